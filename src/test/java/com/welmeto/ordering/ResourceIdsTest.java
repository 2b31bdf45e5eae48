/*
 * Compares fixed numeric resource ids with the app's linked resources at run time. R.id.ALT must
 * equal its fixed value, and Resources must give each fixed number the expected entry name or
 * type. If linking moves an id, this test fails.
 */
package com.welmeto.ordering;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ids that app.ui.ids.ViewIds, app.res.Dimens and app.res.Drawables fix are the linked resources' ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void fixedIdsNameTheSameResourcesAtRunTime() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Checks the generated constant first, then the resource table, so the compiled view and
        // the run-time view agree.
        assertEquals(0x7f090000, R.id.ALT);
        assertEquals("ALT", res.getResourceEntryName(0x7f090000));
        assertEquals("abc_action_bar_content_inset_material", res.getResourceEntryName(2131099742));
        assertEquals("dimen", res.getResourceTypeName(2131099742));
        assertEquals("drawable", res.getResourceTypeName(0x7f070008));
    }
}
