package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListAdapterTest {
    @Test
    public void selectLeavesExactlyThatItemSelected() {
        List<Setupitem> list = new ArrayList<Setupitem>();
        for (int i = 0; i < 4; i++) {
            list.add(new Setupitem("op" + i));
        }
        list.get(0).setSelected(true);// 打开窗口时预选的一项
        ListAdapter adapter = new ListAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(list);

        adapter.select(2);
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals("item " + i, i == 2, ((Setupitem) adapter.getItem(i)).isSelected());
        }
    }
}
