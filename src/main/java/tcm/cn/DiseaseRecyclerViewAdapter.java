/*
 * Binds a list to RecyclerView rows; its first entry is a title row and every other entry is a
 * DiseaseItem. Position 0 gets the title layout and is never bound. Other positions get the
 * disease layout, with treatment and medicine formula text broken onto extra lines, and the item
 * is stored as the row's tag for DiseaseMainActivity's tap handler.
 */
package tcm.cn;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiseaseRecyclerViewAdapter extends RecyclerView.Adapter {
   private static final int ITEM_TITLE = 0;
   private static final int ITEM_DISEASE = 1;
   private List<Object> recyclerItems = new ArrayList<>();
   private Context context;

   public DiseaseRecyclerViewAdapter(List<Object> recyclerItems, Context context) {
      this.recyclerItems = recyclerItems;
      this.context = context;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View v;
      // Both layouts use DiseaseViewHolder; the type comes from getItemViewType, so only position
      // 0 is a title.
      if (viewType != ITEM_TITLE) {
         v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.disease_item_layout, viewGroup, false);
         return new DiseaseViewHolder(v);
      } else {
         v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.disease_title_layout, viewGroup, false);
         return new DiseaseViewHolder(v);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      Log.i("onBindViewHolder :", i + "");
      // Position 0 is the null title entry and is skipped; all other entries are cast to
      // DiseaseItem.
      if (i != 0) {
         DiseaseViewHolder diseaseViewHolder = (DiseaseViewHolder)viewHolder;
         DiseaseItem item = (DiseaseItem)this.recyclerItems.get(i);
         diseaseViewHolder.syndrome.setText(item.getSyndrome());
         if (item.getDisease_sub_type() != null && !item.getDisease_sub_type().equals("")) {
            diseaseViewHolder.diseaseSubType.setText(item.getDisease() + " - " + item.getDisease_sub_type());
         } else {
            diseaseViewHolder.diseaseSubType.setText(item.getDisease());
         }

         String temp;
         if (item.getTreatment() != null) {
            temp = item.getTreatment();
            // Each full-width comma (U+FF0C) becomes a line break. If there is none and the text
            // is longer than four characters, one break goes after the fourth, so "abcdef" shows
            // as "abcd" and "ef".
            temp = temp.replace("\uff0c", "\n");
            if (!temp.contains("\n")) {
               if (temp.length() > 4) {
                  temp = temp.substring(0, 4) + "\n" + temp.substring(4, temp.length());
               }
            }

            diseaseViewHolder.treatment.setText(temp);
         }

         if (item.getMedicine_formula() != null) {
            temp = item.getMedicine_formula();
            // Formula text longer than eight characters is broken once, after the eighth; nothing
            // past that is wrapped.
            if (temp.length() > 8) {
               temp = temp.substring(0, 8) + "\n" + temp.substring(8, temp.length());
            }

            diseaseViewHolder.medicine_formula.setText(temp);
         }

         // DiseaseMainActivity's tap listener reads this tag to open the detail screen.
         diseaseViewHolder.itemView.setTag(item);
      }
   }

   @Override
   public int getItemCount() {
      return this.recyclerItems.size();
   }

   @Override
   public int getItemViewType(int position) {
      return position == 0 ? ITEM_TITLE : ITEM_DISEASE;
   }

   public static class DiseaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      private TextView syndrome;
      private TextView diseaseSubType;
      private TextView treatment;
      private TextView medicine_formula;

      public DiseaseViewHolder(View itemView) {
         super(itemView);
         this.syndrome = itemView.findViewById(R.id.syndrome);
         this.diseaseSubType = itemView.findViewById(R.id.disease_sub_type);
         this.treatment = itemView.findViewById(R.id.treatment);
         this.medicine_formula = itemView.findViewById(R.id.medicine_formula);
         itemView.setOnClickListener(this);
      }

      @Override
      public void onClick(View v) {
      }
   }
}
