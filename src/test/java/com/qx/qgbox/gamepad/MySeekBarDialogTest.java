package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;

import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stick window: MySeekBarDialog (old jl/jr) and JoystickSetupDialog (JOYSTICK1..5) keep the type differently. */
@RunWith(RobolectricTestRunner.class)
public class MySeekBarDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View main = activity.getWindow().getDecorView();
    private final DataSaver[] table = new DataSaver[27];

    {
        for (int i = 0; i < table.length; i++) {
            table[i] = new DataSaver();
        }
    }

    @Test
    public void oldStickTypeIsKeptInRadiusAndBlock() {
        // jr 如 gonedone 所放：四键，block 2
        DataSaver jr = table[17];
        jr.property = 0; jr.name = "jr"; jr.x = 900; jr.y = 500; jr.radius = 0; jr.block = 2;

        // 改成圆形摇杆：半径和灵敏度，block 清零；半径 0 存为 1(0 表示四键)
        MySeekBarDialog dialog = new MySeekBarDialog(activity, table, 1, main, 17);
        dialog.showAtLocation(main, Gravity.CENTER, 0, 0);
        View root = dialog.getContentView();
        root.findViewById(R.id.rb_round).performClick();
        ((SeekBar) root.findViewById(R.id.radius_progress)).setProgress(0);
        ((SeekBar) root.findViewById(R.id.reverse_progress)).setProgress(50);
        root.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, jr.radius);
        assertEquals(0, jr.block);
        assertEquals(50, jr.reverse);

        // 再改回四键：radius 0，档位存在 block
        dialog = new MySeekBarDialog(activity, table, 1, main, 17);
        root = dialog.getContentView();
        root.findViewById(R.id.rb_four).performClick();
        ((SeekBar) root.findViewById(R.id.block_progress)).setProgress(3);
        root.findViewById(R.id.btn_yes).performClick();
        assertEquals(0, jr.radius);
        assertEquals(4, jr.block);
        assertEquals(0, jr.reverse);
        assertEquals(0, jr.property);
        assertEquals("jr", jr.name);
        assertEquals(900, jr.x);
    }

    @Test
    public void joystickTypeSetsPropertyAndItsFields() {
        // JOYSTICK2 如 gonedone 所放：圆形，半径 280，70
        DataSaver js = table[23];
        js.property = 12; js.name = "JOYSTICK2"; js.x = 900; js.y = 500; js.radius = 280; js.reverse = 70;

        // 四键：property 11，档位存在 radius，block/reverse 为 0
        JoystickSetupDialog dialog = new JoystickSetupDialog(activity, table, 23, 0, main, 23);
        dialog.showAtLocation(main, Gravity.CENTER, 0, 0);
        View root = dialog.getContentView();
        root.findViewById(R.id.rb_four).performClick();
        ((SeekBar) root.findViewById(R.id.block_progress)).setProgress(4);
        root.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(11, js.property);
        assertEquals(5, js.radius);
        assertEquals(0, js.block);
        assertEquals(0, js.reverse);

        // 圆形：property 12，半径(至少 1)和灵敏度
        dialog = new JoystickSetupDialog(activity, table, 23, 1, main, 23);
        root = dialog.getContentView();
        root.findViewById(R.id.rb_round).performClick();
        ((SeekBar) root.findViewById(R.id.radius_progress)).setProgress(0);
        ((SeekBar) root.findViewById(R.id.reverse_progress)).setProgress(40);
        root.findViewById(R.id.btn_yes).performClick();
        assertEquals(12, js.property);
        assertEquals(1, js.radius);
        assertEquals(0, js.block);
        assertEquals(40, js.reverse);
        assertEquals("JOYSTICK2", js.name);
        assertEquals(900, js.x);
    }
}
