/*
 * Handles screen cutouts: one method detects a cutout and the other lets a window lay out into it.
 * Both branch on the SDK level and do nothing on older systems.
 */
package com.qx.qgbox.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏、水滴屏(异形屏)适配
 */
public class NotchSizeUtil {

    /** 屏幕是否有刘海(DisplayCutout，API 28 起)；更早的系统为 false */
    public static boolean hasNotchInScreen(Context context) {
        // From Q the display itself reports the cutout, so any Context works. On P only an
        // Activity's root insets carry it, and those are null before the window is attached, which
        // gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            return display != null && display.getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    /** 让窗口内容延伸到刘海区(短边) */
    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The attributes are read, changed and written back, because the new mode takes effect
            // only through setAttributes.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }
}
