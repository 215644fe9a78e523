/*
 * Runs as a Robolectric test but walks the app screen by screen. Each step builds the next
 * activity from the intent the previous one recorded through its shadow. When a name or row starts
 * nothing, the walk prints a message and stops. The print methods walk each screen's view tree to
 * standard output.
 */
package tcm.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: launches MainActivity as the launcher does and prints
 * its screen; with -Ddisease=NAME taps that name and prints the list screen, and with -Drow=N as
 * well taps row N there and prints the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   @Test
   public void run() {
      // An explicit launcher intent, so MainActivity gets the same intent the home screen would
      // send.
      Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("tcm.cn", "tcm.cn.MainActivity");
      MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
      print(main);
      String disease = System.getProperty("disease");
      if (disease == null) {
         return;
      }
      ListView listView = (ListView)main.findViewById(R.id.listView);
      // Every item equal to the name is clicked; readNames keeps names distinct, so at most one
      // matches.
      for (int i = 0; i < listView.getCount(); ++i) {
         if (listView.getItemAtPosition(i).equals(disease)) {
            listView.performItemClick(listView.getChildAt(i), i, i);
         }
      }
      // Null here means no listed name equalled the property.
      Intent next = shadowOf(main).getNextStartedActivity();
      if (next == null) {
         System.out.println("No disease named " + disease);
         return;
      }
      DiseaseMainActivity list = Robolectric.buildActivity(DiseaseMainActivity.class, next).setup().get();
      print(list);
      String row = System.getProperty("row");
      if (row == null) {
         return;
      }
      // row must be a whole number below the count of laid-out rows; other text makes parseInt
      // throw, and a higher index gives no child to tap.
      tap(list.recyclerView, list.recyclerView.getChildAt(Integer.parseInt(row)));
      next = shadowOf(list).getNextStartedActivity();
      if (next == null) {
         System.out.println("Row " + row + " opens nothing");
         return;
      }
      print(Robolectric.buildActivity(DiseaseDetailActivity.class, next).setup().get());
   }

   /** Touches the middle of a row of the RecyclerView, as a finger would. */
   static void tap(RecyclerView recyclerView, View row) {
      // getLeft and getTop are in the RecyclerView's own coordinates, which its dispatchTouchEvent
      // expects: a row at top 96 and height 48 gives y = 120.
      float x = row.getLeft() + row.getWidth() / 2f;
      float y = row.getTop() + row.getHeight() / 2f;
      long now = SystemClock.uptimeMillis();
      // A down then an up at the same point and time, with no move between, so the row is tapped
      // and not scrolled.
      recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
      recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
   }

   static void print(Activity activity) {
      System.out.println("== " + activity.getTitle());
      // android.R.id.content holds only the activity's layout, so the title is printed on its own
      // line above.
      print(activity.findViewById(android.R.id.content));
   }

   /** Prints each shown text; a list prints one line a row, with its number. */
   private static void print(View view) {
      // Lists are tested before the general ViewGroup case so each laid-out row prints on one
      // numbered line instead of one line per text.
      if (view instanceof RecyclerView || view instanceof ListView) {
         ViewGroup list = (ViewGroup)view;
         for (int i = 0; i < list.getChildCount(); ++i) {
            System.out.println("  [" + i + "] " + texts(list.getChildAt(i)));
         }
      } else if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
            print(((ViewGroup)view).getChildAt(i));
         }
      } else if (view instanceof TextView && view.isShown()) {
         System.out.println(texts(view));
      }
   }

   private static String texts(View view) {
      if (view instanceof ViewGroup) {
         StringBuilder s = new StringBuilder();
         for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
            // Children join with " | "; unlike print, this includes hidden views, and a view with
            // no text adds an empty part.
            s.append(i == 0 ? "" : " | ").append(texts(((ViewGroup)view).getChildAt(i)));
         }
         return s.toString();
      }
      // Line breaks become " / " so a row stays on one line: "辛凉解表\n疏风清热" prints as "辛凉解表 / 疏风清热".
      return view instanceof TextView ? ((TextView)view).getText().toString().replace("\n", " / ") : "";
   }
}
