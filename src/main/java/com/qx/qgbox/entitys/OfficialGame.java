/*
 * Reads gameId and name from one JSON object; missing fields become 0 and an empty string.
 */
package com.qx.qgbox.entitys;

import org.json.JSONObject;

/**
 * 服务器官方游戏列表中的一项
 */
public class OfficialGame {
	private int gameId;
	private String name;

	public OfficialGame(JSONObject json) {
		this.gameId = json.optInt("gameId");
		this.name = json.optString("name");
	}

	public int getGameId() {
		return gameId;
	}

	public String getName() {
		return name;
	}
}
