/*
 * Converts between the two scene key tables and the map bytes exchanged with the pad. encode runs
 * both scenes through limit, writes a zeroed header and then the records, and fills in the header
 * once the total length is known. decode always reads records from byte 24, walking scene 0 before
 * scene 1 because scene 1's records follow. Both public init methods store the decoded table as
 * scene 0 whatever scene they read.
 */
package com.qx.qgbox.utils;

import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.gamepad.DataSaver;

import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 映射数据：两个场景的按键表(MyApplication 场景0/1，各 966 个 DataSaver) 与发给手柄的字节互相转换。
 * 本类解析到场景0，AnalyseDataUtilS1 解析到场景1。
 * <p>
 * Layout (multi-byte values big-endian):
 * <pre>
 * [0]      0x4D (map)            [1..2]  length of the whole map
 * [3]      format version (mapVersion)
 * [4]      orientation: 0 landscape, 1 portrait
 * [5..6]   records of scene 0    [7..8]  records of scene 1
 * [9]      combination main key of scene 0 (slot 294+b, property 7): its input-report code, 0 = none
 * [21]     that key's block      [23]    the same code again (read there by versions below 5)
 * other header bytes up to [23] are 0
 * [24..]   records, scene 0 then scene 1, by slot, one per non-empty slot (x != -1):
 *          slot(2) property(1, signed) x(2) y(2) radius(2) block(2) reverse(2) name(1 length + UTF-8),
 *          slots 934..965 (property 14) also view_joystick(1 length + UTF-8) and turb_speed(2).
 * </pre>
 * x and y are signed 16-bit values in 1/8192 of the screen side (landscape: x along the longer side;
 * portrait: x along the shorter side), so another resolution gets the same relative places.
 * <p>
 * The pad's limits are applied as the editor counts them (gpsetupdialog.isMostKey /
 * isMaxMacroKeyNum), scene 0 first, by slot: keys (every non-empty slot but property 13; a pair of
 * property 4, 5 or 9 counts once; 3 free) up to maxKey (24 below version 5); macros (property-13 heads
 * in 454..485 with their chain of links 32 apart) up to maxMacro and maxMacroPoint links each (0 or
 * less = no limit); a cut chain ends with block 0xFF. What exceeds them is not encoded.
 */
public class AnalyseDataUtil {
    static final int LENGTH = 966;
    static final int HEAD = 24;
    private static final int UNIT = 8192;// 屏幕一边的长度
    private static final int COM_KEY = 294;// 组合主键 294..325
    private static final int MACRO = 454;// 宏按键第一节 454..485
    private static final int MACRO_LINK = 486;// 宏按键后续节 486..933
    private static final int GUN = 934;// 压枪 934..965
    /** Input-report code of each base key 0..15 (A, B, X, Y, L1, R1, UP, DOWN, LEFT, RIGHT, START, SELECT, L3, R3, L2, R2) */
    private static final int[] KEY_CODES = {0xA6, 0xA4, 0xA2, 0xA0, 0x9E, 0x9A, 0xAE, 0xAC, 0xAA, 0xA8, 0, 0,
            0x96, 0x94, 0x9C, 0x98};

    public static byte[] changeDataToByteArray(int wp, int hp, int mapVersion, int maxKey, int maxMacro, int maxMacroPoint) {
        return encode(false, wp, hp, mapVersion, maxKey, maxMacro, maxMacroPoint);
    }

    public static byte[] changeDataToByteArrayPortraitScreen(int wp, int hp, int mapVersion, int maxKey, int maxMacro, int maxMacroPoint) {
        return encode(true, wp, hp, mapVersion, maxKey, maxMacro, maxMacroPoint);
    }

    public static void initMdatasaverByByteArray(byte[] data, float wp, float hp, int maxMacro, int maxMacroPoint,
                                                 int mapVersion, int maxKey, int scene) {
        MyApplication.setMdatasaverScenes0(decode(data, false, wp, hp, maxMacro, maxMacroPoint, mapVersion, maxKey, scene));
    }

    public static void initMdatasaverByByteArrayPortraitScreen(byte[] data, float wp, float hp, int maxMacro,
                                                               int maxMacroPoint, int mapVersion, int maxKey, int scene) {
        MyApplication.setMdatasaverScenes0(decode(data, true, wp, hp, maxMacro, maxMacroPoint, mapVersion, maxKey, scene));
    }

    /**
     * Both scenes of MyApplication to map bytes. wp and hp are the screen's sides in either order.
     * Null when there is no scene or no screen size.
     */
    static byte[] encode(boolean portrait, int wp, int hp, int mapVersion, int maxKey, int maxMacro, int maxMacroPoint) {
        DataSaver[][] scenes = {MyApplication.getMdatasaverScenes0(), MyApplication.getMdatasaverScenes1()};
        if ((scenes[0] == null && scenes[1] == null) || wp <= 0 || hp <= 0) {
            // Without at least one scene and a positive screen size there is nothing to scale, so
            // the result is null.
            return null;
        }
        // In landscape, the longer side is the x unit. For example, on 2400x1080, x = 1200 encodes
        // as 1200 * 8192 / 2400 = 4096.
        float xs = portrait ? Math.min(wp, hp) : Math.max(wp, hp);
        float ys = portrait ? Math.max(wp, hp) : Math.min(wp, hp);
        DataSaver[][] kept = limit(scenes, mapVersion, maxKey, maxMacro, maxMacroPoint);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zeroed header keeps unused bytes 0. Its fields are written at the end, once the
        // record counts and total length are known.
        out.write(new byte[HEAD], 0, HEAD);
        int[] count = new int[2];
        for (int s = 0; s < 2; s++) {
            for (int i = 0; i < LENGTH; i++) {
                DataSaver d = kept[s][i];
                if (d == null) {
                    continue;
                }
                count[s]++;
                put16(out, i);
                // write(int) keeps the low 8 bits, so a negative property is stored as a
                // two's-complement byte and read back signed.
                out.write(d.property);
                put16(out, Math.round(d.x * UNIT / xs));
                put16(out, Math.round(d.y * UNIT / ys));
                put16(out, d.radius);
                put16(out, d.block);
                put16(out, d.reverse);
                putString(out, d.name);
                if (i >= GUN) {
                    putString(out, d.view_joystick);
                    put16(out, d.turb_speed);
                }
            }
        }
        byte[] data = out.toByteArray();
        data[0] = 0x4D;
        // This is the length of the whole map, header included, high byte first.
        data[1] = (byte) (data.length >> 8);
        data[2] = (byte) data.length;
        data[3] = (byte) mapVersion;
        data[4] = (byte) (portrait ? 1 : 0);
        data[5] = (byte) (count[0] >> 8);
        data[6] = (byte) count[0];
        data[7] = (byte) (count[1] >> 8);
        data[8] = (byte) count[1];
        // The first base key whose combination slot in kept scene 0 holds property 7 wins. Scene 1
        // combinations never reach the header.
        for (int b = 0; b < KEY_CODES.length; b++) {
            DataSaver d = kept[0][COM_KEY + b];
            if (d != null && d.property == 7) {
                data[9] = (byte) KEY_CODES[b];
                data[21] = (byte) d.block;
                data[23] = (byte) KEY_CODES[b];
                break;
            }
        }
        return data;
    }

    /**
     * Scene {@code scene} of the map bytes, as a new array of 966 slots. wp and hp are the screen's
     * sides in either order. The limits were applied when encoding; records after the end of the data
     * are missing.
     */
    static DataSaver[] decode(byte[] data, boolean portrait, float wp, float hp, int maxMacro, int maxMacroPoint,
                              int mapVersion, int maxKey, int scene) {
        float xs = portrait ? Math.min(wp, hp) : Math.max(wp, hp);
        float ys = portrait ? Math.max(wp, hp) : Math.min(wp, hp);
        DataSaver[] result = new DataSaver[LENGTH];
        for (int i = 0; i < LENGTH; i++) {
            result[i] = new DataSaver();// 空位
        }
        ByteBuffer buf = ByteBuffer.wrap(data);
        try {
            buf.position(HEAD);
            // Scene 1's records follow scene 0's, so scene 0 is parsed to move the position
            // forward and then discarded.
            for (int s = 0; s <= scene; s++) {
                // The absolute getShort reads the record count without moving the position.
                int n = buf.getShort(5 + 2 * s) & 0xFFFF;
                for (int k = 0; k < n; k++) {
                    int slot = buf.getShort() & 0xFFFF;
                    DataSaver d = new DataSaver();
                    d.property = buf.get();
                    // This reverses the scaling in encode. For example, 4096 * 2400 / 8192 gives
                    // 1200.
                    d.x = Math.round(buf.getShort() * xs / UNIT);
                    d.y = Math.round(buf.getShort() * ys / UNIT);
                    // These values are signed 16-bit, so anything stored above 32767 comes back
                    // negative.
                    d.radius = buf.getShort();
                    d.block = buf.getShort();
                    d.reverse = buf.getShort();
                    d.name = getString(buf);
                    if (slot >= GUN) {
                        d.view_joystick = getString(buf);
                        d.turb_speed = buf.getShort();
                    }
                    // A record whose slot is 966 or more is still read in full, so the following
                    // records stay aligned, but it is not stored.
                    if (s == scene && slot < LENGTH) {
                        result[slot] = d;
                    }
                }
            }
        } catch (BufferUnderflowException | IndexOutOfBoundsException | IllegalArgumentException e) {
            MyLog.i("my_tag", "---map data ends early: " + data.length);
        }
        return result;
    }

    /**
     * The slots of both scenes that the pad's limits allow (see the class comment); null for an empty
     * or dropped slot. A scene may be null.
     */
    static DataSaver[][] limit(DataSaver[][] scenes, int mapVersion, int maxKey, int maxMacro, int maxMacroPoint) {
        // Versions below 5 ignore maxKey and allow 24 keys.
        int keyLimit = mapVersion >= 5 ? maxKey : 24;
        // The counters span both scenes, so scene 0 uses up the limits first.
        int all = 0, mul = 0, macros = 0;
        DataSaver[][] kept = new DataSaver[2][LENGTH];
        for (int s = 0; s < 2; s++) {
            DataSaver[] d = scenes[s];
            if (d == null) {
                continue;
            }
            for (int i = 0; i < LENGTH; i++) {
                if (d[i].x == -1 || (i >= MACRO_LINK && i < GUN)) {
                    continue;// 宏的后续节随第一节处理
                }
                if (i >= MACRO && i < MACRO_LINK && d[i].property == 13) {
                    // A maxMacro of 0 or less places no limit on the number of macros.
                    if (maxMacro > 0 && macros >= maxMacro) {
                        continue;
                    }
                    macros++;
                    int n = 0, p = i;
                    // The walk follows links 32 apart and stops at an empty link, at 934, or at
                    // maxMacroPoint. For example, with a limit of 3 and links at 486, 518 and 550,
                    // it keeps 454, 486 and 518.
                    while (p < GUN && d[p].x != -1 && (maxMacroPoint <= 0 || n < maxMacroPoint)) {
                        kept[s][p] = d[p];
                        n++;
                        p += 32;
                    }
                    if (p < GUN && d[p].x != -1) {// 截断的宏以最后保留的一节结尾
                        // This copies the slot so that marking the end with block 0xFF leaves the
                        // caller's table unchanged.
                        kept[s][p - 32] = copy(d[p - 32]);
                        kept[s][p - 32].block = 0xFF;
                    }
                    continue;
                }
                // 成对的键(属性4、5、9: 134/166, 198/230, 358/390)一起保留或舍弃
                boolean first = (i >= 134 && i < 166) || (i >= 198 && i < 230) || (i >= 358 && i < 390);
                boolean second = (i >= 166 && i < 198) || (i >= 230 && i < 262) || (i >= 390 && i < 422);
                // A second key whose first key is present was already counted and kept together
                // with it.
                if (second && d[i - 32].x != -1) {
                    continue;
                }
                int partner = first && d[i + 32].x != -1 ? i + 32 : -1;
                int newAll = all, newMul = mul;
                for (int q : new int[]{i, partner}) {
                    if (q == -1) {
                        continue;
                    }
                    if (d[q].property != 13) {
                        newAll++;
                    }
                    if (d[q].property == 4 || d[q].property == 5 || d[q].property == 9) {
                        newMul++;
                    }
                }
                // Three keys are free and each pair counts once. For example, with a limit of 24,
                // newAll = 30 and newMul = 6 give 27 - 3 = 24, so the key is kept.
                if ((newAll - 3) - newMul / 2 > keyLimit) {
                    continue;
                }
                all = newAll;
                mul = newMul;
                kept[s][i] = d[i];
                if (partner != -1) {
                    kept[s][partner] = d[partner];
                }
            }
        }
        return kept;
    }

    /**
     * The fields are copied one by one, and the name strings are shared between the original and
     * the copy.
     */
    public static DataSaver copy(DataSaver d) {
        DataSaver c = new DataSaver();
        c.property = d.property;
        c.name = d.name;
        c.x = d.x;
        c.y = d.y;
        c.radius = d.radius;
        c.block = d.block;
        c.reverse = d.reverse;
        c.view_joystick = d.view_joystick;
        c.turb_speed = d.turb_speed;
        return c;
    }

    private static void put16(ByteArrayOutputStream out, int v) {
        // Only the low 16 bits are written, high byte first. For example, 300 becomes 0x01 0x2C
        // and -1 becomes 0xFF 0xFF.
        out.write(v >> 8);
        out.write(v);
    }

    private static void putString(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // A single byte holds the UTF-8 byte count, which is not the character count.
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    private static String getString(ByteBuffer buf) {
        // The length byte is read unsigned, so it ranges over 0..255.
        byte[] b = new byte[buf.get() & 0xFF];
        buf.get(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
