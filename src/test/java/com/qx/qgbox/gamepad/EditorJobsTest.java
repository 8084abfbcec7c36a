/*
 * Opens the key-map editor from its button under Robolectric and checks that the dialog is showing
 * and that the map infos were read without error.
 */
package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest extends EditorTestBase {
    @Test
    public void editThePadsMap() {
        open(R.id.btn_edit_pad_map);
        assertNotNull(editor());
        assertTrue(editor().isShowing());
        assertTrue(gpsetupdialog.isMapInfosSuccess);
    }
}
