/*
 * Builds MainActivity under Robolectric and checks its title, the distinct disease names in file
 * order, and that clicking a name starts DiseaseMainActivity with it as the "disease_name" extra.
 */
package tcm.cn;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
   @Test
   public void listsEachDiseaseOnceAndATapOpensItsList() {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      ListView listView = (ListView)activity.findViewById(R.id.listView);

      assertEquals("中医参考: 内科", activity.getTitle().toString());
      // Only two rows, although 感冒 alone has several records: repeated names are dropped.
      assertEquals(2, listView.getCount());
      assertEquals("感冒", listView.getItemAtPosition(0));
      assertEquals("咳嗽", listView.getItemAtPosition(1));
      shadowOf(listView).performItemClick(1);
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(DiseaseMainActivity.class.getName(), started.getComponent().getClassName());
      assertEquals("咳嗽", started.getStringExtra("disease_name"));
   }
}
