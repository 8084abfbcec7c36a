/*
 * Checks PopuwListViewAdapter3 with SunyesMaxGamePreset entries: the count follows the list, and
 * each row's tv_popuw_list_view_item shows its preset's name. After refresh with a new list, the
 * count changes, and a row passed back in as convertView is rebound to the new name.
 */
package com.qx.qgbox.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qx.qgbox.entitys.SunyesMaxGamePreset;
import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PopuwListViewAdapter3Test {
    @Test
    public void listsPresetNamesAndRefreshes() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PopuwListViewAdapter3 adapter = new PopuwListViewAdapter3(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new SunyesMaxGamePreset("Game A"), new SunyesMaxGamePreset("Game B"))));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, parent);
        assertEquals("Game B", ((TextView) row.findViewById(R.id.tv_popuw_list_view_item)).getText().toString());

        // A recycled row shows the new list's name.
        adapter.refresh(new ArrayList<>(Arrays.asList(new SunyesMaxGamePreset("Game C"))));
        assertEquals(1, adapter.getCount());
        // Passing the old row in tests the reuse path; its text must change from Game B to Game C.
        View again = adapter.getView(0, row, parent);
        assertEquals("Game C", ((TextView) again.findViewById(R.id.tv_popuw_list_view_item)).getText().toString());
    }
}
