/*
 * Decodes one mapping byte array for scene 1. Both methods pass their arguments unchanged to
 * AnalyseDataUtil.decode and store the result with MyApplication.setMdatasaverScenes1, replacing
 * what scene 1 held before. They differ only in the boolean given to decode: false for the plain
 * call and true for the portrait-screen call.
 */
package com.qx.qgbox.utils;

import com.qx.qgbox.activity.MyApplication;

/**
 * 场景1的解析：与 AnalyseDataUtil 相同的映射数据(见其说明)，结果存入 MyApplication 场景1。
 */
public class AnalyseDataUtilS1 {

    public static void initMdatasaverByByteArray(byte[] data, float wp, float hp, int maxMacro, int maxMacroPoint,
                                                 int mapVersion, int maxKey, int scene) {
        MyApplication.setMdatasaverScenes1(AnalyseDataUtil.decode(data, false, wp, hp, maxMacro, maxMacroPoint,
                mapVersion, maxKey, scene));
    }

    public static void initMdatasaverByByteArrayPortraitScreen(byte[] data, float wp, float hp, int maxMacro,
                                                               int maxMacroPoint, int mapVersion, int maxKey, int scene) {
        MyApplication.setMdatasaverScenes1(AnalyseDataUtil.decode(data, true, wp, hp, maxMacro, maxMacroPoint,
                mapVersion, maxKey, scene));
    }
}
