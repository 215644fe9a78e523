/*
 * Builds the launcher screen from a text asset. readNames collects the distinct first fields of
 * its records. Those names become the sub-categories of a CategoryItem named by a string resource,
 * and a ListView shows them. A tap sends the chosen name as the "disease_name" extra to
 * DiseaseMainActivity.
 */
package tcm.cn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The launcher: lists each disease name of the asset file once, in file order; a tap opens the
 * list screen for that disease.
 */
public class MainActivity extends AppCompatActivity {
   /**
    * Set once in onCreate before the listener is attached; the click handler reads its name array,
    * so it must stay the array the adapter shows.
    */
   CategoryItem categoryItem;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      // readNames reads the asset on the calling thread; categoryItem must exist before the title
      // and adapter lines below read it.
      this.categoryItem = new CategoryItem(this.getResources().getString(R.string.neike_category), this.readNames());
      this.setTitle(this.getResources().getString(R.string.app_name) + ": " + this.categoryItem.getCategory());
      ListView listView = this.findViewById(R.id.listView);
      listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.categoryItem.getSubCategories()));
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent(MainActivity.this, DiseaseMainActivity.class);
            // The adapter was built from getSubCategories(), so the row position indexes the same
            // order of names.
            i.putExtra("disease_name", MainActivity.this.categoryItem.getSubCategories()[position]);
            MainActivity.this.startActivity(i);
         }
      });
   }

   /** Reads the file as DiseaseMainActivity.readLine does; a record's first field is its name. */
   String[] readNames() {
      // A LinkedHashSet keeps first-seen order and drops repeats: lines "感冒,x", "感冒,y", "咳嗽,z"
      // give [感冒, 咳嗽].
      Set<String> names = new LinkedHashSet<>();

      try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.getAssets().open(this.getResources().getString(R.string.neike_file))))) {
         String line;
         // Reading stops at end of file or at the first line containing the end marker; nothing
         // after the marker is read.
         while((line = reader.readLine()) != null && !line.contains("@@TheEnd@@")) {
            String[] split = line.split(",");
            // A line without a comma yields one field and is skipped; String.split drops trailing
            // empty fields, so "感冒," is skipped too.
            if (split.length > 1) {
               names.add(split[0]);
            }
         }
      } catch (IOException e) {
         // On a read error the names gathered so far are still returned; if the asset cannot be
         // opened the list is empty.
         e.printStackTrace();
      }

      return names.toArray(new String[0]);
   }
}
