/*
 * Built from one element of the server's data array; optString gives an empty string for a missing
 * field, so the getters never return null.
 */
package com.qx.qgbox.entitys;

import org.json.JSONObject;

/**
 * 服务器上的一个固件版本：版本号、zip 下载地址、中英文更新说明
 */
public class FWInfo {
	private String versionCode;
	private String url;
	private String content;
	private String english_content;

	public FWInfo(JSONObject json) {
		this.versionCode = json.optString("versionCode");
		this.url = json.optString("url");
		this.content = json.optString("content");
		this.english_content = json.optString("english_content");
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getEnglish_content() {
		return english_content;
	}
}
