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

@RunWith(RobolectricTestRunner.class)
public class JoystickSetupDialogTest {
    @Test
    public void joystickTypeSetsPropertyAndItsFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View main = activity.getWindow().getDecorView();
        DataSaver[] table = new DataSaver[27];
        for (int i = 0; i < table.length; i++) {
            table[i] = new DataSaver();
        }
        // JOYSTICK2 如 gonedone 所放：圆形，半径 280，70
        DataSaver js = table[23];
        js.property = 12; js.name = "JOYSTICK2"; js.x = 900; js.y = 500; js.radius = 280; js.reverse = 70;

        // 四键：property 11，档位存在 radius，block/reverse 为 0
        JoystickSetupDialog dialog = new JoystickSetupDialog(activity, table, 23, 0, main, 23);
        dialog.showAtLocation(main, Gravity.CENTER, 0, 0);
        View root = dialog.getContentView();
        root.findViewById(R.id.joy_type_four).performClick();
        ((SeekBar) root.findViewById(R.id.joy_level)).setProgress(4);
        root.findViewById(R.id.joy_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(11, js.property);
        assertEquals(5, js.radius);
        assertEquals(0, js.block);
        assertEquals(0, js.reverse);

        // 圆形：property 12，半径(至少 1)和灵敏度
        dialog = new JoystickSetupDialog(activity, table, 23, 1, main, 23);
        root = dialog.getContentView();
        root.findViewById(R.id.joy_type_round).performClick();
        ((SeekBar) root.findViewById(R.id.joy_radius)).setProgress(0);
        ((SeekBar) root.findViewById(R.id.joy_reverse)).setProgress(40);
        root.findViewById(R.id.joy_btn_ok).performClick();
        assertEquals(12, js.property);
        assertEquals(1, js.radius);
        assertEquals(0, js.block);
        assertEquals(40, js.reverse);
        assertEquals("JOYSTICK2", js.name);
        assertEquals(900, js.x);
    }
}
