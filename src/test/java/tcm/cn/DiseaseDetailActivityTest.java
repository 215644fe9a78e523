/*
 * Drives DiseaseDetailActivity under Robolectric with a DiseaseItem that start builds and passes
 * as the "diseaseItem" extra. The tests check the title and shown fields, the line breaks put into
 * the symptoms, and the symptoms row hidden when symptoms are null. They also check each copy
 * button writing its own field to the clipboard. The star toggles id "1" in the
 * "diseaseListFavourite" list, and the close menu item finishes this screen and the list screen.
 */
package tcm.cn;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiseaseDetailActivityTest {
   /**
    * Every call builds a fresh activity for a record with id "1"; setup() takes it through create,
    * start and resume.
    */
   private static DiseaseDetailActivity start(String symptoms) {
      DiseaseItem item = new DiseaseItem("感冒", "风寒束表证", "1");
      item.setDisease_sub_type("风寒感冒");
      item.setTreatment("辛温解表，宣肺散寒");
      item.setMedicine_formula("荆防败毒散");
      item.setSymptoms(symptoms);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiseaseDetailActivity.class).putExtra("diseaseItem", item);
      return Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
   }

   private static String text(DiseaseDetailActivity activity, int id) {
      return ((TextView)activity.findViewById(id)).getText().toString();
   }

   /**
    * Two getDrawable calls return different Drawable objects even for one resource, so equal
    * constant states are the check for the same image.
    */
   private static boolean shows(ImageButton button, int drawable) {
      return button.getDrawable().getConstantState().equals(button.getResources().getDrawable(drawable).getConstantState());
   }

   @Test
   public void showsTheFieldsAndBreaksTheSymptoms() {
      DiseaseDetailActivity activity = start("恶寒重，发热轻，无汗，头痛，肢节酸疼，鼻塞声重，时流清涕，喉痒，咳嗽");

      assertEquals("中医参考: 感冒", activity.getTitle().toString());
      assertEquals("风寒束表证", text(activity, R.id.textViewSyndrome));
      assertEquals("辛温解表，宣肺散寒", text(activity, R.id.textViewTreatment));
      assertEquals("荆防败毒散", text(activity, R.id.textViewMedicalFormula));
      assertEquals("恶寒重，发热轻，无汗，头痛，肢\n节酸疼，鼻塞声重，时流清涕，喉\n痒，咳嗽", text(activity, R.id.textViewSymptoms));
      assertEquals(View.VISIBLE, activity.findViewById(R.id.tableRowSymptoms).getVisibility());
      // Null symptoms remove the row from layout (GONE), not just leave it empty.
      assertEquals(View.GONE, start(null).findViewById(R.id.tableRowSymptoms).getVisibility());
   }

   @Test
   public void eachCopyButtonCopiesItsField() {
      DiseaseDetailActivity activity = start("恶寒重");
      ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
      int[] buttons = {R.id.imageButtonCopySyndrome, R.id.imageButtonCopyTreatment, R.id.imageButtonCopyMedicalFormula, R.id.imageButtonCopySymptoms};
      String[] copied = {"风寒束表证", "辛温解表，宣肺散寒", "荆防败毒散", "恶寒重"};

      for (int i = 0; i < buttons.length; ++i) {
         activity.findViewById(buttons[i]).performClick();
         // Each click replaces the primary clip, so reading item 0 right after it checks that one
         // button alone.
         assertEquals(copied[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
      }
   }

   @Test
   public void theStarAddsAndRemovesEveryEntryOfTheId() {
      ImageButton star = (ImageButton)start(null).findViewById(R.id.ibFavourite);
      // Robolectric starts each test with empty preferences, so id "1" is not yet a favourite.
      assertTrue(shows(star, R.drawable.star_transparent));
      star.performClick();
      assertTrue(shows(star, R.drawable.star_yellow));
      assertEquals(Collections.singletonList("1"), AppSettings.readList(star.getContext(), "diseaseListFavourite"));

      // With "1" stored twice, the star shows yellow, and one click removes both copies, leaving
      // only "2".
      AppSettings.writeList(star.getContext(), Arrays.asList("1", "1", "2"), "diseaseListFavourite");
      star = (ImageButton)start(null).findViewById(R.id.ibFavourite);
      assertTrue(shows(star, R.drawable.star_yellow));
      star.performClick();
      assertTrue(shows(star, R.drawable.star_transparent));
      assertEquals(Collections.singletonList("2"), AppSettings.readList(star.getContext(), "diseaseListFavourite"));
   }

   @Test
   public void closeFinishesBothScreens() {
      // Uses the list screen's helper from DiseaseMainActivityTest, which is package-private for
      // this reuse.
      DiseaseMainActivity list = DiseaseMainActivityTest.start("感冒");
      shadowOf(list).clickMenuItem(R.id.action_close);
      assertTrue(list.isFinishing());
      DiseaseDetailActivity detail = start(null);
      shadowOf(detail).clickMenuItem(R.id.action_close);
      assertTrue(detail.isFinishing());
   }
}
