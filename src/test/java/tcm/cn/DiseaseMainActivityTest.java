/*
 * Runs DiseaseMainActivity under Robolectric for a name passed as "disease_name" and checks its
 * rows against the bundled asset. It also checks the "diseaseList" setting the screen stores, and
 * which rows start DiseaseDetailActivity when tapped, with what record.
 */
package tcm.cn;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseMainActivityTest {
   /**
    * Package-private so DiseaseDetailActivityTest can open the list screen the same way.
    */
   static DiseaseMainActivity start(String disease) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseMainActivity.class).putExtra("disease_name", disease);
      return Robolectric.buildActivity(DiseaseMainActivity.class, intent).setup().get();
   }

   private static String text(View row, int id) {
      return ((TextView)row.findViewById(id)).getText().toString();
   }

   @Test
   public void listsTheRecordsOfTheNamedDisease() {
      DiseaseMainActivity activity = start("感冒");

      assertEquals("中医参考: 感冒", activity.getTitle().toString());
      assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
      // 感冒 yields four items in the adapter; rows 2 and 3 are checked through laid-out child
      // views, so they must fit on the test screen.
      assertEquals(4, activity.diseaseRecyclerViewAdapter.getItemCount());
      View row = activity.recyclerView.getChildAt(2);
      assertEquals("风热犯表证", text(row, R.id.syndrome));
      // The sub-type column joins name and sub-type with " - "; row 3 shows the name alone.
      assertEquals("感冒 - 风热感冒", text(row, R.id.disease_sub_type));
      assertEquals("辛凉解表\n疏风清热", text(row, R.id.treatment));
      // Treatment and formula come back with line breaks inserted; the formula here breaks after 8
      // characters.
      assertEquals("银翘散合葱豉桔梗\n汤", text(row, R.id.medicine_formula));
      row = activity.recyclerView.getChildAt(3);
      assertEquals("感冒", text(row, R.id.disease_sub_type));
      assertEquals("清暑祛湿\n解表", text(row, R.id.treatment));
      // The stored list is checked by count and by the start of its fourth entry, a 咳嗽 record with
      // id 4, so it is not limited to the shown disease.
      assertEquals(4, AppSettings.readList(activity, "diseaseList").size());
      assertTrue(AppSettings.readList(activity, "diseaseList").get(3).startsWith("咳嗽,风寒袭肺证/4/"));
   }

   @Test
   public void aTappedRowOpensItsRecordAndTheTitleRowNothing() {
      DiseaseMainActivity activity = start("咳嗽");

      Start.tap(activity.recyclerView, activity.recyclerView.getChildAt(0));
      // getNextStartedActivity takes and removes the next recorded start, so null means tapping
      // row 0 started nothing.
      assertNull(shadowOf(activity).getNextStartedActivity());
      Start.tap(activity.recyclerView, activity.recyclerView.getChildAt(1));
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(DiseaseDetailActivity.class.getName(), started.getComponent().getClassName());
      DiseaseItem item = (DiseaseItem)started.getSerializableExtra("diseaseItem");
      // The record arrives as a Serializable extra; id, sub-type and symptoms show the whole item
      // was passed.
      assertEquals(Arrays.asList("4", "外感咳嗽", "咳嗽声重，气急，咽痒，咳痰稀薄色白"), Arrays.asList(item.getId(), item.getDisease_sub_type(), item.getSymptoms()));
   }
}
