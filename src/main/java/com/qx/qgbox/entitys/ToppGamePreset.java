/*
 * Plain serializable record for one game preset: preset file path, app name and package name, an
 * int device type, icon and screenshot paths, an add-time string and an int id, each with a getter
 * and setter.
 */
package com.qx.qgbox.entitys;

import java.io.Serializable;

public class ToppGamePreset implements Serializable {


    /**
     * Fixed serialization id, so serialized instances still load after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -8071720013848684193L;
    /**
     * Fields are public as well as wrapped by accessors, so callers can change them without going
     * through the setters.
     */
    public int sqlId;
    public String presetPath;
    public String appName;
    public String appPackageName;
    public int deviceType;
    public String iconPath;
    /**
     * Kept as a plain String, so no date format is checked here.
     */
    public String addTime;
    public String gameScreenshotPath;


    public ToppGamePreset() {
    }

    /**
     * Leaves sqlId at 0 and addTime null; only setSqlId, setAddTime or direct field writes fill
     * them.
     */
    public ToppGamePreset(String presetPath, String appName, String appPackageName, int deviceType, String iconPath, String gameScreenshotPath) {
        this.presetPath = presetPath;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.deviceType = deviceType;
        this.iconPath = iconPath;
        this.gameScreenshotPath = gameScreenshotPath;
    }

    public String getGameScreenshotPath() {
        return gameScreenshotPath;
    }

    public void setGameScreenshotPath(String gameScreenshotPath) {
        this.gameScreenshotPath = gameScreenshotPath;
    }

    public String getPresetPath() {
        return presetPath;
    }

    public void setPresetPath(String presetPath) {
        this.presetPath = presetPath;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }


}
