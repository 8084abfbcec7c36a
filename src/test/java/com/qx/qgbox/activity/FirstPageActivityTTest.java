/*
 * Checks that the first page's preset list follows the ToppGamePreset database: after one row of
 * type 1 is added, the page must show one more item than before, with the new app name as the last
 * item.
 */
package com.qx.qgbox.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.qx.qgbox.db.DBManagerTopp;
import com.qx.qgbox.entitys.ToppGamePreset;
import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstPageActivityTTest {
    @Test
    public void startsAndListsSavedPresets() {
        DBManagerTopp db = new DBManagerTopp(RuntimeEnvironment.getApplication());
        // Counted first because the database helper can still hold rows from earlier tests in the
        // same run.
        int before = db.queryAll(1).size();
        db.addToppGamePreset(new ToppGamePreset("/p/a.txt", "Game A", "pkg.a", 1, "", ""));
        FirstPageActivityT activity = Robolectric.buildActivity(FirstPageActivityT.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_presets);
        assertEquals(before + 1, list.getAdapter().getCount());
        assertEquals("Game A", list.getAdapter().getItem(before));
    }
}
