/*
 * Round-trips the editor's slot tables for both scenes through the pad's map format. Each test
 * fills 966-slot DataSaver tables and stores them in MyApplication as scenes 0 and 1. It encodes
 * them with AnalyseDataUtil.changeDataToByteArray or its portrait form, then decodes scene 0 with
 * AnalyseDataUtil and scene 1 with AnalyseDataUtilS1; the decoders put new tables into
 * MyApplication. The encoder takes the screen's two sides, the format version, maxKey, maxMacro
 * and maxMacroPoint. The decoder takes the target screen size, limits, version and a scene index.
 * The tests check every slot band, position scaling, and what the limits leave out.
 */
package com.qx.qgbox.utils;

import static org.junit.Assert.assertEquals;

import com.qx.qgbox.activity.MyApplication;
import com.qx.qgbox.gamepad.DataSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyseDataUtilTest {

    /**
     * Slots the test does not set keep DataSaver's defaults. assertSlots still compares them, so a
     * decoder that fills an empty slot fails the test.
     */
    private static DataSaver[] empty() {
        DataSaver[] d = new DataSaver[966];
        for (int i = 0; i < d.length; i++) {
            d[i] = new DataSaver();
        }
        return d;
    }

    /**
     * Returns the slot so the caller can also set fields this helper does not cover, such as
     * view_joystick and turb_speed.
     */
    private static DataSaver set(DataSaver[] d, int slot, int property, String name, int x, int y, int radius, int block, int reverse) {
        d[slot].property = property;
        d[slot].name = name;
        d[slot].x = x;
        d[slot].y = y;
        d[slot].radius = radius;
        d[slot].block = block;
        d[slot].reverse = reverse;
        return d[slot];
    }

    /**
     * Compares only these nine fields, but over all 966 slots. The slot number goes in the message
     * so a failure names the slot.
     */
    private static void assertSlots(DataSaver[] expected, DataSaver[] actual) {
        assertEquals(966, actual.length);
        for (int i = 0; i < 966; i++) {
            DataSaver e = expected[i], a = actual[i];
            String at = "slot " + i;
            assertEquals(at, e.property, a.property);
            assertEquals(at, e.name, a.name);
            assertEquals(at, e.x, a.x);
            assertEquals(at, e.y, a.y);
            assertEquals(at, e.radius, a.radius);
            assertEquals(at, e.block, a.block);
            assertEquals(at, e.reverse, a.reverse);
            assertEquals(at, e.view_joystick, a.view_joystick);
            assertEquals(at, e.turb_speed, a.turb_speed);
        }
    }

    @Test
    public void everyBandOfBothScenesComesBack() {
        // The bands are used as base plus position: 38, 70, 102 and so on up to 518, then 934,
        // each 32 apart. Entries below 38 have no base.
        DataSaver[] s0 = empty();
        set(s0, 0, -1, "A", 100, 200, 0, 0, 0);// 加号面板放的键只有名称和位置
        set(s0, 38 + 4, 1, "L1", 300, 400, 50, 0, 3);
        set(s0, 70 + 1, 2, "B", 310, 410, 1, 0, 1);
        set(s0, 102 + 2, 3, "X", 320, 420, 20, 0, 0);
        set(s0, 134 + 3, 4, "Y", 330, 430, 0, 0, 0);
        set(s0, 166 + 3, 4, "Y", 340, 440, 0, 0, 0);
        set(s0, 198 + 6, 5, "UP", 350, 450, 0, 0, 0);
        set(s0, 230 + 6, 5, "UP", 360, 460, 0, 0, 0);
        set(s0, 262 + 5, 6, "R1", 370, 470, 0, 3, 2);
        set(s0, 294 + 14, 7, "L2", 1560, 720, 0, 3, 0);
        set(s0, 326, 8, "A", 380, 480, 0, 0, 0);
        set(s0, 358 + 7, 9, "DOWN", 390, 490, 6, 2, 0);
        set(s0, 390 + 7, 9, "DOWN", 414, 514, 6, 2, 0);
        set(s0, 422 + 8, 10, "LEFT", 400, 500, 2, 0, 0);
        set(s0, 454 + 9, 13, "RIGHT", 410, 510, 16, 5, 0);
        set(s0, 486 + 9, 13, "RIGHT", 510, 610, 16, 5, 0);
        set(s0, 518 + 9, 13, "RIGHT", 1170, 540, 10, 255, 0);
        // Only this slot carries view_joystick and turb_speed, so the round trip must keep both
        // extra fields for the band at 934.
        DataSaver gun = set(s0, 934 + 12, 14, "L3", 420, 520, 10, 20, 0);
        gun.view_joystick = "JOYSTICK1";
        gun.turb_speed = 7;
        set(s0, 16, 0, "jl", 430, 530, 280, 0, 0);
        set(s0, 17, 0, "jr", 2000, 800, 0, 2, 0);
        set(s0, 22, 12, "JOYSTICK1", 440, 540, 280, 0, 70);
        set(s0, 23, 11, "JOYSTICK2", 2339, 1079, 3, 0, 0);
        DataSaver[] s1 = empty();
        set(s1, 1, -1, "B", 500, 600, 0, 0, 0);
        set(s1, 26, 12, "JOYSTICK5", 0, 0, 280, 0, 70);
        // Both scenes go into MyApplication because one encode call writes them both into a single
        // array, which each decoder then reads.
        MyApplication.setMdatasaverScenes0(s0);
        MyApplication.setMdatasaverScenes1(s1);

        // changeData passes the shorter side first for landscape
        byte[] data = AnalyseDataUtil.changeDataToByteArray(1080, 2340, 6, 100, 4, 15);
        // Version 6 is written at [3], and [4] is 0 for this landscape call; the portrait test
        // expects 1 there.
        assertEquals(6, data[3]);
        assertEquals(0, data[4]);
        assertEquals(0x9C, data[9] & 0xFF);// L2, read by CommonUtils.checkComKey
        assertEquals(3, data[21]);

        // The data is decoded onto the same 2340x1080 screen with maxKey 100 and the same macro
        // limits, so every set slot is expected to come back unchanged.
        AnalyseDataUtil.initMdatasaverByByteArray(data, 2340, 1080, 4, 15, 6, 100, 0);
        AnalyseDataUtilS1.initMdatasaverByByteArray(data, 2340, 1080, 4, 15, 6, 100, 1);
        assertSlots(s0, MyApplication.getMdatasaverScenes0());
        assertSlots(s1, MyApplication.getMdatasaverScenes1());

        // before version 5 the code is read at [23]
        MyApplication.setMdatasaverScenes0(s0);
        data = AnalyseDataUtil.changeDataToByteArray(1080, 2340, 4, 0, 4, 15);
        assertEquals(4, data[3]);
        assertEquals(0x9C, data[23] & 0xFF);
        assertEquals(3, data[21]);
    }

    @Test
    public void positionsFollowTheScreenAndOrientation() {
        DataSaver[] s0 = empty();
        set(s0, 0, -1, "A", 540, 2000, 0, 0, 0);
        set(s0, 1, -1, "B", 1080, 0, 0, 0, 0);
        MyApplication.setMdatasaverScenes0(s0);
        MyApplication.setMdatasaverScenes1(empty());
        // portrait: changeData passes the longer side first; x runs along the shorter side
        byte[] data = AnalyseDataUtil.changeDataToByteArrayPortraitScreen(2340, 1080, 7, 100, 0, 0);
        assertEquals(1, data[4]);
        AnalyseDataUtil.initMdatasaverByByteArrayPortraitScreen(data, 720, 1280, 0, 0, 7, 100, 0);
        DataSaver[] d = MyApplication.getMdatasaverScenes0();
        assertEquals(360, d[0].x);
        assertEquals(1094, d[0].y);
        // B sits on the right edge at the top, so it maps to the new edges exactly: (720, 0).
        assertEquals(720, d[1].x);
        assertEquals(0, d[1].y);

        set(s0, 0, -1, "A", 2340, 540, 0, 0, 0);
        MyApplication.setMdatasaverScenes0(s0);
        data = AnalyseDataUtil.changeDataToByteArray(1080, 2340, 7, 100, 0, 0);
        // In landscape, A at (2340, 540) scales to 3120x1440: x = 2340 * 3120 / 2340 = 3120 and y
        // = 540 * 1440 / 1080 = 720.
        AnalyseDataUtil.initMdatasaverByByteArray(data, 3120, 1440, 0, 0, 7, 100, 0);
        d = MyApplication.getMdatasaverScenes0();
        assertEquals(3120, d[0].x);
        assertEquals(720, d[0].y);
    }

    @Test
    public void whatExceedsThePadsLimitsIsLeftOut() {
        DataSaver[] s0 = empty();
        // Three plain keys K0 to K2, at x 0, 10 and 20, already use part of the key limit before
        // the paired and banded keys below.
        for (int i = 0; i < 3; i++) {
            set(s0, i, -1, "K" + i, 10 * i, 10, 0, 0, 0);
        }
        set(s0, 134, 4, "A", 50, 50, 0, 0, 0);// 一对只算一个键
        set(s0, 166, 4, "A", 60, 60, 0, 0, 0);
        set(s0, 262, 6, "A", 70, 70, 0, 2, 0);// (6 - 3) - 2/2 = 2 = maxKey
        set(s0, 422, 10, "B", 80, 80, 2, 0, 0);// over maxKey
        // Each macro has a head at 454 or 455 and links 32 and 64 slots further on. The last
        // link's block is 255.
        for (int head = 454; head <= 455; head++) {// 宏不算键
            set(s0, head, 13, "M", 90, 90, 16, 5, 0);
            set(s0, head + 32, 13, "M", 91, 91, 16, 5, 0);
            set(s0, head + 64, 13, "M", 92, 92, 16, 255, 0);
        }
        DataSaver[] s1 = empty();
        set(s1, 0, -1, "A", 100, 100, 0, 0, 0);// scene 0 used the keys up
        MyApplication.setMdatasaverScenes0(s0);
        MyApplication.setMdatasaverScenes1(s1);

        // The encoder gets maxKey 2, maxMacro 1 and maxMacroPoint 2. The decoders below get no
        // macro limits and maxKey 100, so anything missing was dropped during encoding.
        byte[] data = AnalyseDataUtil.changeDataToByteArray(1080, 2340, 6, 2, 1, 2);
        AnalyseDataUtil.initMdatasaverByByteArray(data, 2340, 1080, 0, 0, 6, 100, 0);
        AnalyseDataUtilS1.initMdatasaverByByteArray(data, 2340, 1080, 0, 0, 6, 100, 1);
        DataSaver[] d0 = MyApplication.getMdatasaverScenes0();
        assertEquals(70, d0[262].x);
        // A slot that was dropped reads back with x -1.
        assertEquals(-1, d0[422].x);
        assertEquals(60, d0[166].x);
        // The key budget is shared by both scenes, so scene 1's only key is dropped.
        assertEquals(-1, MyApplication.getMdatasaverScenes1()[0].x);
        // maxMacro 1: the second macro is gone; maxMacroPoint 2: the first ends at its second link
        assertEquals(90, d0[454].x);
        // The second link becomes the last one kept, so it gets block 0xFF in place of the block
        // that the dropped link at 518 had.
        assertEquals(0xFF, d0[486].block);
        assertEquals(-1, d0[518].x);
        assertEquals(-1, d0[455].x);
        assertEquals(-1, d0[487].x);
        assertEquals(5, s0[486].block);// the editor's table is not changed

        // before version 5 the limit is 24 keys
        MyApplication.setMdatasaverScenes0(s0);
        // s0 is put back first because decoding left a different table in MyApplication. With
        // version 4, maxKey 2 is not applied, so B at 422 is kept.
        data = AnalyseDataUtil.changeDataToByteArray(1080, 2340, 4, 2, 0, 0);
        AnalyseDataUtil.initMdatasaverByByteArray(data, 2340, 1080, 0, 0, 4, 2, 0);
        assertEquals(80, MyApplication.getMdatasaverScenes0()[422].x);
    }
}
