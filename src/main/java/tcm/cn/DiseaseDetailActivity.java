/*
 * Shows one disease record that DiseaseMainActivity passes as a serialized DiseaseItem under the
 * "diseaseItem" extra. It fills the syndrome, treatment, medicine formula and symptoms rows, and
 * each row has a button that copies its text to the clipboard. A star button marks the record's id
 * as a favourite: onCreate reads the id list from AppSettings under "diseaseListFavourite" into a
 * field, and each toggle writes it back. A banner ad is requested first, and the close menu action
 * finishes the activity.
 */
package tcm.cn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class DiseaseDetailActivity extends AppCompatActivity {
   private String disease;
   private String syndrome;
   private String id;
   private String disease_sub_type;
   private String treatment;
   private String medicine_formula;
   /**
    * The record being shown; set in onCreate from the intent and read again later by the copy and
    * star click handlers.
    */
   DiseaseItem diseaseItem;
   /**
    * In-memory copy of the saved favourite ids. The star handler and removeFavourite change it and
    * then save it whole, so it must be loaded in onCreate before any click.
    */
   List<String> diseaseListFavourite;

   public DiseaseDetailActivity() {
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(R.menu.disease_detail_activity_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Every item is reported as handled by the return below; only action_close has an effect,
      // finishing the activity.
      if (item.getItemId() == R.id.action_close) {
         this.finish();
      }

      return true;
   }

   void addBanner() {
      AdView adView = this.findViewById(R.id.adView);
      AdRequest adRequest = (new AdRequest.Builder()).build();

      // A failure to load the ad is printed and ignored, so the screen still builds without a
      // banner.
      try {
         adView.loadAd(adRequest);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_disease_detail);
      this.addBanner();
      // The cast matches what DiseaseMainActivity puts under the same key; every later step reads
      // fields of this object.
      this.diseaseItem = (DiseaseItem)this.getIntent().getSerializableExtra("diseaseItem");
      this.disease = this.diseaseItem.getDisease();
      this.syndrome = this.diseaseItem.getSyndrome();
      this.disease_sub_type = this.diseaseItem.getDisease_sub_type();
      this.treatment = this.diseaseItem.getTreatment();
      this.medicine_formula = this.diseaseItem.getMedicine_formula();
      // The title is the app name, a colon and the disease name.
      this.setTitle(this.getResources().getString(R.string.app_name) + ": " + this.disease);
      Log.i("Disease", this.diseaseItem.getDisease());
      Log.i("Syndrome", this.diseaseItem.getSyndrome());
      Log.i("Id", this.diseaseItem.getId());
      Log.i("Disease_sub_type", this.diseaseItem.getDisease_sub_type());
      Log.i("Treatment", this.diseaseItem.getTreatment());
      Log.i("Medicine_formula", this.diseaseItem.getMedicine_formula());
      TextView textViewSyndrome = this.findViewById(R.id.textViewSyndrome);
      textViewSyndrome.setText(this.diseaseItem.getSyndrome());
      ImageButton imageButtonCopySyndrome = this.findViewById(R.id.imageButtonCopySyndrome);
      imageButtonCopySyndrome.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Copies the syndrome as plain text labelled "message", replacing the current primary
            // clip; the treatment and formula buttons below do the same with their own text.
            ClipboardManager clipboard = (ClipboardManager)DiseaseDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("message", DiseaseDetailActivity.this.diseaseItem.getSyndrome());
            clipboard.setPrimaryClip(clip);
         }
      });
      TextView textViewTreatment = this.findViewById(R.id.textViewTreatment);
      textViewTreatment.setText(this.diseaseItem.getTreatment());
      ImageButton imageButtonCopyTreatment = this.findViewById(R.id.imageButtonCopyTreatment);
      imageButtonCopyTreatment.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager)DiseaseDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("message", DiseaseDetailActivity.this.diseaseItem.getTreatment());
            clipboard.setPrimaryClip(clip);
         }
      });
      TextView textViewMedicalFormula = this.findViewById(R.id.textViewMedicalFormula);
      textViewMedicalFormula.setText(this.diseaseItem.getMedicine_formula());
      ImageButton imageButtonCopyMedicalFormula = this.findViewById(R.id.imageButtonCopyMedicalFormula);
      imageButtonCopyMedicalFormula.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager)DiseaseDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("message", DiseaseDetailActivity.this.diseaseItem.getMedicine_formula());
            clipboard.setPrimaryClip(clip);
         }
      });
      TextView textViewSymptoms = this.findViewById(R.id.textViewSymptoms);
      TableRow tableRowSymptoms = this.findViewById(R.id.tableRowSymptoms);
      ImageButton imageButtonCopySymptoms = this.findViewById(R.id.imageButtonCopySymptoms);
      imageButtonCopySymptoms.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager)DiseaseDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the raw symptoms, without the line breaks added below for display.
            ClipData clip = ClipData.newPlainText("message", DiseaseDetailActivity.this.diseaseItem.getSymptoms());
            clipboard.setPrimaryClip(clip);
         }
      });
      // Wrap the symptoms text with a line break every 15 characters
      String temp = this.diseaseItem.getSymptoms();
      if (temp != null) {
         if (temp.length() > 15) {
            temp = temp.substring(0, 15) + "\n" + temp.substring(15, temp.length());
         }

         // Each check runs on the already-wrapped string, so the offset grows by 16: 15 characters
         // plus the inserted break. A 40-character text becomes lines of 15, 15 and 10. After the
         // seventh break, at offset 111, the rest stays on one line.
         if (temp.length() > 31) {
            temp = temp.substring(0, 31) + "\n" + temp.substring(31, temp.length());
         }

         if (temp.length() > 47) {
            temp = temp.substring(0, 47) + "\n" + temp.substring(47, temp.length());
         }

         if (temp.length() > 63) {
            temp = temp.substring(0, 63) + "\n" + temp.substring(63, temp.length());
         }

         if (temp.length() > 79) {
            temp = temp.substring(0, 79) + "\n" + temp.substring(79, temp.length());
         }

         if (temp.length() > 95) {
            temp = temp.substring(0, 95) + "\n" + temp.substring(95, temp.length());
         }

         if (temp.length() > 111) {
            temp = temp.substring(0, 111) + "\n" + temp.substring(111, temp.length());
         }

         textViewSymptoms.setText(temp);
      } else {
         // With no symptoms the whole row is hidden rather than left empty.
         tableRowSymptoms.setVisibility(View.GONE);
      }

      ImageButton ibFavourite = this.findViewById(R.id.ibFavourite);
      // Ids saved by earlier toggles, or an empty list if nothing has been saved yet.
      this.diseaseListFavourite = AppSettings.readList(this.getApplicationContext(), "diseaseListFavourite");

      try {
         for(int i = 0; i < this.diseaseListFavourite.size(); ++i) {
            // Any matching id turns the star yellow; with no match the star keeps the image the
            // layout gives it.
            if (this.diseaseListFavourite.get(i).equals(this.diseaseItem.getId())) {
               ibFavourite.setImageResource(R.drawable.star_yellow);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      ibFavourite.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ImageButton im = (ImageButton)v;
            Drawable.ConstantState current = im.getDrawable().getConstantState();
            Drawable.ConstantState transparent = DiseaseDetailActivity.this.getResources().getDrawable(R.drawable.star_transparent).getConstantState();
            // The star's state is read back from its drawable. If it shares its constant state
            // with star_transparent, the record is not a favourite and the click adds it; any
            // other image counts as a favourite and the click removes it.
            if (current.equals(transparent)) {
               im.setImageResource(R.drawable.star_yellow);
               // The id is appended and the whole list is saved at once through
               // AppSettings.writeList.
               DiseaseDetailActivity.this.diseaseListFavourite.add(DiseaseDetailActivity.this.diseaseItem.getId());
               AppSettings.writeList(DiseaseDetailActivity.this.getApplicationContext(), DiseaseDetailActivity.this.diseaseListFavourite, "diseaseListFavourite");
            } else {
               im.setImageResource(R.drawable.star_transparent);
               // removeFavourite saves the list itself.
               DiseaseDetailActivity.this.removeFavourite(DiseaseDetailActivity.this.diseaseItem.getId());
            }

         }
      });
   }

   /**
    * Removes every entry equal to id and saves after each removal; the index steps back after a
    * removal, so an entry right after a removed duplicate is checked too.
    */
   void removeFavourite(String id) {
      for(int i = 0; i < this.diseaseListFavourite.size(); ++i) {
         if (this.diseaseListFavourite.get(i).equals(id)) {
            // The post-decrement passes the current index to remove(int). With [a, x, x, b] and id
            // x, index 1 is removed twice in a row, leaving [a, b].
            this.diseaseListFavourite.remove(i--);
            AppSettings.writeList(this.getApplicationContext(), this.diseaseListFavourite, "diseaseListFavourite");
         }
      }

   }
}
