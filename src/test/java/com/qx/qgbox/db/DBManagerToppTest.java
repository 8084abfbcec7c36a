/*
 * Tests DBManagerTopp's add, query, update and delete of ToppGamePreset rows, which are kept apart
 * by device type. setUp first deletes every row of types 0 and 1 by its SQL id, so each test
 * starts empty even though the helper is shared. The preset helper derives every path from the
 * name, so a wrong field shows which row came back.
 */
package com.qx.qgbox.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qx.qgbox.entitys.ToppGamePreset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBManagerToppTest {
    private DBManagerTopp db;

    @Before
    public void setUp() {
        db = new DBManagerTopp(RuntimeEnvironment.getApplication());
        // the helper is a singleton: rows of earlier tests in this run are still there
        for (int type = 0; type <= 1; type++) {
            for (ToppGamePreset p : db.queryAll(type)) {
                db.delete(p.getSqlId());
            }
        }
    }

    private ToppGamePreset preset(String name, String time, int type) {
        ToppGamePreset p = new ToppGamePreset("/p/" + name + ".txt", name, "pkg." + name, type, "/i/" + name, "/s/" + name);
        // The add time is set explicitly because the order queryAll returns is checked against it.
        p.setAddTime(time);
        return p;
    }

    @Test
    public void addQueryUpdateDelete() {
        db.addToppGamePreset(preset("later", "2026-01-02", DBManagerTopp.DEVICE_TYPE_GP));
        db.addToppGamePreset(preset("earlier", "2026-01-01", DBManagerTopp.DEVICE_TYPE_GP));
        db.addToppGamePreset(preset("other", "2026-01-01", DBManagerTopp.DEVICE_TYPE_SP));

        ArrayList<ToppGamePreset> all = db.queryAll(DBManagerTopp.DEVICE_TYPE_GP);
        assertEquals(2, all.size());
        // queryAll orders by add time: the row with the older time comes first, even though it was
        // added second.
        assertEquals("earlier", all.get(0).getAppName());
        assertEquals("pkg.earlier", all.get(0).getAppPackageName());

        ToppGamePreset found = db.queryByGame("later", DBManagerTopp.DEVICE_TYPE_GP);
        assertEquals("/p/later.txt", found.getPresetPath());
        assertEquals("/s/later", found.getGameScreenshotPath());

        db.updateByGameName("later", "/p/new.txt", DBManagerTopp.DEVICE_TYPE_GP);
        assertEquals("/p/new.txt", db.queryByGame("later", DBManagerTopp.DEVICE_TYPE_GP).getPresetPath());
        // the other device type keeps its row untouched
        db.updateByGameName("other", "/p/x.txt", DBManagerTopp.DEVICE_TYPE_GP);
        assertEquals("/p/other.txt", db.queryByGame("other", DBManagerTopp.DEVICE_TYPE_SP).getPresetPath());

        ToppGamePreset changed = preset("earlier", "2026-02-01", DBManagerTopp.DEVICE_TYPE_GP);
        changed.setIconPath("/i/changed");
        // The object form updates the row with the same name, add time and icon included, so
        // earlier now sorts after later.
        db.updateByGameName(changed);
        all = db.queryAll(DBManagerTopp.DEVICE_TYPE_GP);
        assertEquals("later", all.get(0).getAppName());
        assertEquals("/i/changed", all.get(1).getIconPath());

        db.delete(all.get(0).getSqlId());
        all = db.queryAll(DBManagerTopp.DEVICE_TYPE_GP);
        assertEquals(1, all.size());
        assertEquals("earlier", all.get(0).getAppName());
        // Deleting by id removed only that GP row; the SP row added at the start remains.
        assertTrue(db.queryAll(DBManagerTopp.DEVICE_TYPE_SP).size() == 1);
    }
}
