/*
 * Checks under Robolectric that AppSettings reads back a stored list in the order written, reads
 * an unknown key as an empty list, and leaves no keys from a longer earlier list after a shorter
 * one is written over it.
 */
package tcm.cn;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
   @Test
   public void listsReadBackInOrderWithoutStaleKeys() {
      Context context = RuntimeEnvironment.getApplication();
      assertEquals(Collections.emptyList(), AppSettings.readList(context, "never"));

      AppSettings.writeList(context, Arrays.asList("c", "a", "b"), "list");
      assertEquals(Arrays.asList("c", "a", "b"), AppSettings.readList(context, "list"));
      AppSettings.writeList(context, Arrays.asList("z"), "list");
      assertEquals(Arrays.asList("z"), AppSettings.readList(context, "list"));
      // Each list is stored as one entry per index plus a size entry, so writing one element over
      // three must remove list_1 and list_2.
      assertEquals(new HashSet<>(Arrays.asList("list_0", "list_size")),
            context.getSharedPreferences("Radio20191020tcm.cn", 0).getAll().keySet());
   }
}
