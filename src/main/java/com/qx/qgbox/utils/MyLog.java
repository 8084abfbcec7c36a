/*
 * Writes info-level lines to android.util.Log; a null message prints as "null".
 */
package com.qx.qgbox.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class MyLog {
    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }
}
