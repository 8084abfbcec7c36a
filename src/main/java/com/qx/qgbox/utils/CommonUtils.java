/*
 * Shared helpers: string checks, lookups in a fixed table of controller keys, firmware version
 * comparison, file copying, icon storage in the app's files directory, and searches in preset
 * lists. The key lookups read four parallel arrays by the same index, so one index ties a key's
 * name, number and both codes together. File helpers log failures through MyLog and return null or
 * nothing instead of throwing. List helpers treat a null list as having no match and return the
 * first match they find.
 */
package com.qx.qgbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qx.qgbox.entitys.ComKey;
import com.qx.qgbox.entitys.OfficialGamePreset;
import com.qx.qgbox.entitys.ToppGamePreset;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：字符串、按键码、固件版本、文件和图标
 */
public class CommonUtils {

    /**
     * 手柄上报的按键：名称、序号(即 gpsetupdialog.keyinfo 中的下标)和两个键码(两者相差 0x3A，任一出现即按下)。
     * 组合键主键的槽位是 294 + 序号。
     */
    private static final String[] KEY_NAMES = {
            "A", "B", "X", "Y", "L1", "R1", "UP", "DOWN", "LEFT", "RIGHT",
            "L3", "R3", "L2", "R2", "M1", "M2", "M3", "M4"};
    /**
     * KEY_NAMES, KEY_IDS, KEY_CODES and KEY_CODES2 are parallel, with 18 entries each, and entry i
     * of every array describes the same key, so an edit must change all four at the same position.
     * Numbers 10, 11, 16 and 17 have no entry, so the lookups below never produce those keys.
     */
    private static final int[] KEY_IDS = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
            12, 13, 14, 15, 18, 19, 20, 21};
    private static final int[] KEY_CODES = {
            0xA6, 0xA4, 0xA2, 0xA0, 0x9E, 0x9A, 0xAE, 0xAC, 0xAA, 0xA8,
            0x96, 0x94, 0x9C, 0x98, 0x92, 0x90, 0x8E, 0x8C};
    private static final int[] KEY_CODES2 = {
            0x6C, 0x6A, 0x68, 0x66, 0x64, 0x60, 0x74, 0x72, 0x70, 0x6E,
            0x5C, 0x5A, 0x62, 0x5E, 0x58, 0x56, 0x54, 0x52};

    /** 非 null 且去掉空白后不为空 */
    public static boolean isStringValid(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 组合键(宏键)主键：把数据中的键码(0..255)换成按键序号和名称；没有对应按键时 _id 为 -1
     */
    public static ComKey checkComKey(int code) {
        ComKey key = new ComKey();
        // Linear scan where the first match wins; a code found in either code array gives that
        // entry's number and name. Otherwise the fields stay as the new ComKey set them.
        for (int i = 0; i < KEY_NAMES.length; i++) {
            if (code == KEY_CODES[i] || code == KEY_CODES2[i]) {
                key._id = KEY_IDS[i];
                key.name = KEY_NAMES[i];
                break;
            }
        }
        return key;
    }

    /** 按键名称 -> 键码(两个键码中的第一个)；不是手柄按键时为 -1 */
    public static int getGPKeyCodeByName(String name) {
        // The name match is exact and case-sensitive, so "a" gives -1, and a null name also gives
        // -1 because equals(null) is false. Only KEY_CODES is consulted, never KEY_CODES2.
        for (int i = 0; i < KEY_NAMES.length; i++) {
            if (KEY_NAMES[i].equals(name)) {
                return KEY_CODES[i];
            }
        }
        return -1;
    }

    /**
     * num 开头的数字是否在 [lo, hi] 内。分辨率写成 "2340x1080" 时取前面的 2340；没有数字时为 false
     */
    public static boolean isInterval(String num, int lo, int hi) {
        if (num == null) {
            return false;
        }
        // Example: " 720p" trims to "720p" and its digit run is "720", so isInterval(" 720p", 480,
        // 1080) is true. "-5" and "x720" start with a non-digit and give false.
        String s = num.trim();
        int end = 0;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return false;
        }
        // A digit run too long for int, such as "99999999999", makes parseInt throw, and the
        // answer is false.
        try {
            int n = Integer.parseInt(s.substring(0, end));
            return n >= lo && n <= hi;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 列表中是否已有相同的字符串 */
    public static boolean isStringInList(String str, ArrayList<String> list) {
        // contains compares with equals, so the match is exact and case-sensitive; a null list
        // gives false.
        return list != null && list.contains(str);
    }

    /** 本地配置列表中是否已有这个名称(appName)的配置 */
    public static boolean isBundingGameName(ArrayList<ToppGamePreset> list, String gameName) {
        if (list == null) {
            return false;
        }
        for (ToppGamePreset preset : list) {
            // Presets with no app name are skipped, and names that differ only in case or spacing
            // count as different.
            if (preset.getAppName() != null && preset.getAppName().equals(gameName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 固件版本 a 是否比 b 新。按 "." 分段逐段比较数值("1.10" 比 "1.9" 新)，缺少的段当作 0，
     * 段中的非数字字符(如 "V")不计
     */
    public static boolean checkFWVersion(String a, String b) {
        // a and b must be non-null because trim is called on them. Example: for a = "V1.10" and b
        // = "1.9.3", the parts are [V1, 10] and [1, 9, 3]. The first parts both read 1, then 10 >
        // 9 returns true before the third part is looked at.
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length ? versionPart(pa[i]) : 0;
            long vb = i < pb.length ? versionPart(pb[i]) : 0;
            // The first differing part decides. Equal versions, including "1.0" against "1", fall
            // through and give false.
            if (va != vb) {
                return va > vb;
            }
        }
        return false;
    }

    private static long versionPart(String part) {
        // Every non-digit is removed, so "V2" reads 2 and "2b3" reads 23. A part with no digits,
        // such as the empty part from "1..2", reads 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return 0;
        }
        return Long.parseLong(digits);
    }

    /** 文件是否存在 */
    public static boolean isFilesExists(String path) {
        return new File(path).exists();
    }

    /** 复制文件 src 到 dst(覆盖)，失败时只记日志 */
    public static void copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // The destination is opened only after the source opened, so a missing source leaves
            // dst untouched.
            out = new FileOutputStream(dst);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            MyLog.i("CommonUtils", "copyFile " + src + " -> " + dst + " failed: " + e);
        } finally {
            // closeQuietly skips a null stream, which covers the case where either open failed.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** 把图标保存为应用 files 目录下的 name.png，返回文件路径；失败时返回 null */
    public static String saveDrawable(Context context, Drawable drawable, String name) {
        File file = new File(context.getFilesDir(), name + ".png");
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is written directly. Any other drawable, or one with no
        // bitmap, is first drawn into a new ARGB bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no natural size, such as a plain color, report -1, so Math.max turns
            // that into a 1 x 1 bitmap instead of letting createBitmap fail.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the caller's drawable, which keeps bounds 0, 0, w, h after this
            // call.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect. An existing name.png is
            // overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            MyLog.i("CommonUtils", "saveDrawable failed: " + e);
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /** 删除 saveDrawable 保存的 name.png */
    public static void delDrawable(Context context, String name) {
        // Builds the same path as saveDrawable, so name must match the one used when saving. A
        // missing file is left alone.
        File file = new File(context.getFilesDir(), name + ".png");
        if (file.exists()) {
            file.delete();
        }
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss"，按文本排序即按时间排序 */
    public static String getCurrentDateTime() {
        // Locale.US keeps the digits ASCII whatever the device language. The time is in the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** 官方配置列表中 gameId 为 id 的配置；没有时为 null */
    public static OfficialGamePreset getGameDownloadOfficialGamePreset(List<OfficialGamePreset> list, int id) {
        if (list == null) {
            return null;
        }
        for (OfficialGamePreset preset : list) {
            // If several presets share this gameId, the first one in list order is returned.
            if (preset.getGameId() == id) {
                return preset;
            }
        }
        return null;
    }

    /** 官方配置列表中 gameId 为 id 的配置的 .ini 下载地址(downloadPresetTo 把它存为 .ini)；没有时为 null */
    public static String getGameDownloadUrl(List<OfficialGamePreset> list, int id) {
        OfficialGamePreset preset = getGameDownloadOfficialGamePreset(list, id);
        return preset == null ? null : preset.getPresetUrl();
    }

    /**
     * Closes c if it was opened. A failing close is ignored because the copy or write has already
     * finished or failed by then.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
