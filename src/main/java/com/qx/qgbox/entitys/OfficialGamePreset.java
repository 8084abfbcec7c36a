/*
 * Immutable record filled by FirstPageActivityT.showOfficialPresets from the server's preset list
 * and handed to the editor through MyApplication. Fields absent from the JSON arrive as 0 or empty
 * strings. Being Serializable, it can also be put into an Intent or Bundle.
 */
package com.qx.qgbox.entitys;

import java.io.Serializable;

/**
 * 官方游戏配置：游戏、包名、图片地址和配置文件(.ini / .txt)的下载地址
 */
public class OfficialGamePreset implements Serializable {
	private static final long serialVersionUID = 1L;

	private int gameId;
	private String gameName;
	private String appPackageName;
	private String germany_pic;
	private String presetUrl;
	private String presetTxtFileUrl;

	public OfficialGamePreset(int gameId, String gameName, String appPackageName, String germany_pic,
			String presetUrl, String presetTxtFileUrl) {
		this.gameId = gameId;
		this.gameName = gameName;
		this.appPackageName = appPackageName;
		this.germany_pic = germany_pic;
		this.presetUrl = presetUrl;
		this.presetTxtFileUrl = presetTxtFileUrl;
	}

	public int getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public String getAppPackageName() {
		return appPackageName;
	}

	public String getGermany_pic() {
		return germany_pic;
	}

	public String getPresetUrl() {
		return presetUrl;
	}

	public String getPresetTxtFileUrl() {
		return presetTxtFileUrl;
	}
}
