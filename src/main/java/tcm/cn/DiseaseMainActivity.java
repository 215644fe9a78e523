/*
 * Lists the records of one disease, named by the "disease_name" extra. readLine loads the
 * comma-separated lines of an asset file into diseaseList and saves them through AppSettings.
 * onCreate then keeps the lines whose first field equals that name, parses each into a DiseaseItem
 * and hands them to DiseaseRecyclerViewAdapter behind a null title entry. A tap on a row opens
 * DiseaseDetailActivity with that item.
 */
package tcm.cn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DiseaseMainActivity extends AppCompatActivity {
   /**
    * Adapter data: index 0 is null for the title row and every later index holds a DiseaseItem.
    * The adapter relies on this layout.
    */
   private List<Object> recyclerItems = new ArrayList<>();
   public RecyclerView recyclerView;
   public DiseaseRecyclerViewAdapter diseaseRecyclerViewAdapter;
   /**
    * Raw asset lines that contain at least one comma, filled by readLine.
    */
   List<String> diseaseList;

   public DiseaseMainActivity() {
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.disease_main_activity_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_close) {
         this.finish();
      }

      return true;
   }

   void addBanner() {
      AdView adView = this.findViewById(R.id.adView);
      AdRequest adRequest = (new AdRequest.Builder()).build();

      try {
         adView.loadAd(adRequest);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_disease_main);
      this.addBanner();
      String disease_name = this.getIntent().getStringExtra("disease_name");
      this.setTitle(this.getResources().getString(R.string.app_name) + ": " + disease_name);
      // Loads diseaseList; the filter loop below reads it.
      this.readLine();
      this.recyclerView = this.findViewById(R.id.recyclerView);
      this.recyclerView.setHasFixedSize(true);
      this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
      // First entry is the title row
      this.recyclerItems.add(null);

      for (String record : this.diseaseList) {
         String[] split = record.split(",");
         // A record is "name,fields", with the fields split on '/': index 0 is the syndrome, 1 the
         // id, 3 the sub type, 4 the treatment, 5 the medicine formula and 6 the symptoms. For
         // example "A,s/7/x/t/r/m" gives syndrome s, id 7, sub type t, treatment r and formula m.
         String[] split2 = split[1].split("/");
         if (split[0].equals(disease_name)) {
            DiseaseItem diseaseItem = new DiseaseItem(split[0], split2[0], split2[1]);
            if (split2[3] != null) {
               diseaseItem.setDisease_sub_type(split2[3]);
            }

            if (split2[4] != null) {
               diseaseItem.setTreatment(split2[4]);
            }

            if (split2[5] != null) {
               diseaseItem.setMedicine_formula(split2[5]);
            }

            // A record with only six '/' fields has no index 6. The exception is printed and the
            // item is still added, with null symptoms.
            try {
               if (split2[6] != null) {
                  diseaseItem.setSymptoms(split2[6]);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            Log.i("Disease", diseaseItem.getDisease());
            Log.i("Syndrome", diseaseItem.getSyndrome());
            Log.i("Id", diseaseItem.getId());
            Log.i("Disease_sub_type", diseaseItem.getDisease_sub_type());
            Log.i("Treatment", diseaseItem.getTreatment());
            Log.i("Medicine_formula", diseaseItem.getMedicine_formula());
            this.recyclerItems.add(diseaseItem);
         }
      }

      // The adapter receives this same list object and reads from it directly.
      this.diseaseRecyclerViewAdapter = new DiseaseRecyclerViewAdapter(this.recyclerItems, this);
      this.recyclerView.setAdapter(this.diseaseRecyclerViewAdapter);

      try {
         this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
               // Rows carry their DiseaseItem as the view tag, which the adapter sets. The title
               // row has no tag, so a tap on it does nothing.
               DiseaseItem item = (DiseaseItem)view.getTag();
               if (item == null) {
                  return;
               }
               Intent i = new Intent(DiseaseMainActivity.this, DiseaseDetailActivity.class);
               // The item is sent serialized under "diseaseItem", the key DiseaseDetailActivity
               // reads.
               i.putExtra("diseaseItem", item);
               DiseaseMainActivity.this.startActivityForResult(i, 1000);
            }
         }));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   void readLine() {
      try {
         InputStream is = this.getAssets().open(this.getResources().getString(R.string.neike_file));
         InputStreamReader isr = new InputStreamReader(is);
         BufferedReader reader = new BufferedReader(isr);
         this.diseaseList = new ArrayList<>();

         String line;
         while((line = reader.readLine()) != null && !line.contains("@@TheEnd@@")) {
            String[] split = line.split(",");

            try {
               if (split[1] != null) {
                  this.diseaseList.add(line);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            Log.i("TAG channel", line);
         }

         AppSettings.writeList(this.getApplicationContext(), this.diseaseList, "diseaseList");
         reader.close();
         isr.close();
         is.close();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Turns taps on RecyclerView rows into onItemClick calls with the tapped child view and its
    * adapter position.
    */
   public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
      private OnItemClickListener mListener;
      private GestureDetector mGestureDetector;

      RecyclerItemClickListener(Context context, OnItemClickListener listener) {
         this.mListener = listener;
         this.mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
               return true;
            }
         });
      }

      @Override
      public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
         View childView = view.findChildViewUnder(e.getX(), e.getY());
         if (childView != null && this.mListener != null && this.mGestureDetector.onTouchEvent(e)) {
            this.mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
         }

         // Returning false means the RecyclerView never takes over the gesture, so scrolling and
         // child touches carry on as usual.
         return false;
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      }

      @Override
      public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
      }

      public interface OnItemClickListener {
         void onItemClick(View view, int position);
      }
   }
}
