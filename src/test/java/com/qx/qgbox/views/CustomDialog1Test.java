package com.qx.qgbox.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talralix.bykomsa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomDialog1Test {

    @Test
    public void buttonsCallTheirListenersAndATextlessButtonIsHidden() {
        Context ctx = RuntimeEnvironment.getApplication();
        final ArrayList<Integer> clicks = new ArrayList<>();
        final DialogInterface[] clicked = new DialogInterface[1];
        CustomDialog1 dialog = new CustomDialog1.Builder(ctx)
                .setTitle("title")
                .setMessage("message")
                .setPositiveButton("ok", (d, which) -> {
                    clicks.add(which);
                    clicked[0] = d;
                })
                .setNegativeButton("cancel", (d, which) -> clicks.add(which))
                .create();

        dialog.findViewById(R.id.btn_dialog1_positive).performClick();
        dialog.findViewById(R.id.btn_dialog1_negative).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
        assertSame(dialog, clicked[0]);

        CustomDialog1 okOnly = new CustomDialog1.Builder(ctx)
                .setMessage("message")
                .setPositiveButton("ok", (d, which) -> { })
                .create();
        assertEquals(View.VISIBLE, okOnly.findViewById(R.id.btn_dialog1_positive).getVisibility());
        assertEquals(View.GONE, okOnly.findViewById(R.id.btn_dialog1_negative).getVisibility());
    }
}
