/*
 * Converts an image Uri from a picker into a file path, either by its scheme or by a MediaStore
 * query, and reports whether an activity is still visible. Both helpers are static and keep no
 * state.
 */
package com.qx.qgbox.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 选图返回的 Uri 转文件路径；界面是否在前台
 */
public class MarkUtils {

    /**
     * 图片选择器返回的 Uri -> 文件路径。file:// 取路径；content:// 查 MediaStore 的 DATA 列。
     * 取不到时返回 null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                // Any exception from the provider is logged and ends in null, and the finally
                // closes the cursor on every path, including the early return of the column value.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the row has no DATA column, and that case also
                    // falls through to null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                MyLog.i("MarkUtils", "getFilePathByUri " + uri + " failed: " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * activity 是否在前台：没有结束/销毁，且它的窗口已显示(onStop 后系统把 DecorView 设为不可见)
     */
    public static boolean isForeground(Activity activity) {
        // These checks come before the window is read, so a finishing activity reports false even
        // while its DecorView is still shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return activity.getWindow().getDecorView().isShown();
    }
}
