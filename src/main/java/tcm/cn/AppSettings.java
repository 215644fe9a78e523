/*
 * Stores and loads lists of strings in the app's private SharedPreferences file, named by a fixed
 * prefix plus the package name. A list under a title is kept as a count key "title_size" plus one
 * key per element, "title_0" onward, so writeList and readList must be given the same title.
 */
package tcm.cn;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class AppSettings {
   private static final String PREF_NAME = "Radio20191020";

   public static void writeList(Context ctx, List<String> newData, String title) {
      SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME + ctx.getPackageName(), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      // The old count drives the removals, so a shorter new list leaves no stale keys: old size 3
      // and new size 2 removes title_0 to title_2, then writes title_0 and title_1. The editor
      // applies removals before puts, so indices in both lists keep the new value.
      int oldSize = prefs.getInt(title + "_size", 0);

      for(int i = 0; i < oldSize; ++i) {
         editor.remove(title + "_" + i);
      }

      for(int i = 0; i < newData.size(); ++i) {
         editor.putString(title + "_" + i, newData.get(i));
      }

      editor.putInt(title + "_size", newData.size());
      editor.commit();
   }

   public static List<String> readList(Context ctx, String title) {
      SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME + ctx.getPackageName(), Context.MODE_PRIVATE);
      // With no saved count the size is 0 and an empty list comes back.
      int size = prefs.getInt(title + "_size", 0);
      List<String> data = new ArrayList<>(size);

      for(int i = 0; i < size; ++i) {
         data.add(prefs.getString(title + "_" + i, null));
      }

      return data;
   }
}
