package com.qx.qgbox.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qx.qgbox.entitys.FWInfo;
import com.talralix.bykomsa.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FwListItemsAdapterTest {

    @Test
    public void setItemsCheckedLeavesOnlyThatVersionChecked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ArrayList<FWInfo> list = new ArrayList<>();
        for (String v : new String[]{"1.02", "1.03", "1.01"}) {
            list.add(new FWInfo(new JSONObject().put("versionCode", v)));
        }
        ArrayList<Boolean> checked = new ArrayList<>(Arrays.asList(false, true, false));
        FwListItemsAdapter adapter = new FwListItemsAdapter(ctx, new ArrayList<FWInfo>(), new ArrayList<Boolean>());
        adapter.refresh(list, checked);
        final boolean[] redrawn = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });

        adapter.setItemsChecked(2);

        // the screen's own state list follows, and the rows are redrawn
        assertEquals(Arrays.asList(false, false, true), checked);
        assertTrue(redrawn[0]);
        ListView parent = new ListView(ctx);
        for (int i = 0; i < list.size(); i++) {
            android.view.View row = adapter.getView(i, null, parent);
            assertEquals(list.get(i).getVersionCode(), ((TextView) row.findViewById(R.id.tv_fw_version)).getText().toString());
            assertEquals(i == 2, ((RadioButton) row.findViewById(R.id.rb_fw_checked)).isChecked());
        }
    }
}
