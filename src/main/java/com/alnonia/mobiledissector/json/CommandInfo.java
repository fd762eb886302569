package com.alnonia.mobiledissector.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 记录下来的命令（JSON数组）
 */
public class CommandInfo extends JSONArray {

	public CommandInfo() {
	}

	public CommandInfo(String json) throws JSONException {
		super(json);
	}
}
