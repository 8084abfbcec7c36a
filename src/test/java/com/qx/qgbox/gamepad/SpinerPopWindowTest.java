package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinerPopWindowTest {
    @Test
    public void clickingAnItemClosesTheMenuAndReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = {-1};
        SpinerPopWindow menu = new SpinerPopWindow(activity);
        menu.refreshData(Arrays.asList("scene 0", "scene 1", "sync", "share"), 0);
        menu.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                clicked[0] = pos;
            }
        });
        menu.showAsDropDown(activity.getWindow().getDecorView(), 0, 0);
        assertTrue(menu.isShowing());

        ListView list = menu.getContentView().findViewById(R.id.spiner_listview);
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);

        assertEquals(2, clicked[0]);
        assertFalse(menu.isShowing());
    }
}
