/*
 * Builds the server request URLs from one base path: fixed endpoints as constants and
 * parameterised ones as query strings. Text values pass through encode, which applies UTF-8 form
 * encoding, while int values are appended as plain digits.
 */
package com.qx.qgbox.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 服务器接口地址
 */
public class HttpUrlConfig {
    private static final String BASE_URL = "http://gamepad-server.example/service/open/";

    /** 官方游戏列表 */
    public static final String GET_OFFICIAL_GAME_LIST = BASE_URL + "games/getOfficialGameList";

    /** 平台支持的机型列表 */
    public static String getGetDeviceModelUrl(int platform) {
        return BASE_URL + "games/getDeviceModelList?platform=" + platform;
    }

    /** 官方预设(机型、位置、分辨率)的下载地址查询 */
    public static String getOfficialFileDownloadRul(int platform, int deviceType, String model, String location, String resolution) {
        // Each text argument must be non-null, because URLEncoder.encode throws on null. A space
        // becomes "+", so a model "A 1" is sent as "A+1".
        return BASE_URL + "games/getOfficialPreset?platform=" + platform + "&deviceType=" + deviceType
                + "&model=" + encode(model) + "&location=" + encode(location) + "&resolution=" + encode(resolution);
    }

    /** 平台的官方游戏预设列表(addGamePreset 上传的)，填 bluetoothdevmanager.mOfficialGamePresetList */
    public static String getOfficialGamePresetListUrl(int platform) {
        return BASE_URL + "games/getGamePresetList?platform=" + platform;
    }

    /** 分享码对应预设的下载地址查询 */
    public static String getShareFileDownloadUrl(String code) {
        return BASE_URL + "games/getSharePreset?shareCode=" + encode(code);
    }

    /** 固件列表(第 n 页)：type "0" 为设备模式 0，"1" 为其他模式 */
    public static String getUrlByPname(String type, String projectName, String pid, String vid, int n, String filter) {
        // Appends the page number to the full list query, so page 2 ends the URL with "&page=2".
        return getUrlByPname(type, projectName, pid, vid, filter) + "&page=" + n;
    }

    /** 固件列表(全部) */
    public static String getUrlByPname(String type, String projectName, String pid, String vid, String filter) {
        return BASE_URL + "firmware/getFirmwareList?type=" + encode(type) + "&projectName=" + encode(projectName)
                + "&pid=" + encode(pid) + "&vid=" + encode(vid) + "&filter=" + encode(filter);
    }

    private static String encode(String value) {
        try {
            // Every Java platform must support UTF-8, so the catch exists only to satisfy the
            // checked exception.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
