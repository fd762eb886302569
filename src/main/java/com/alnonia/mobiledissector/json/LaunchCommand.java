package com.alnonia.mobiledissector.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动信息
 */
public class LaunchCommand extends JSONObject {

	public LaunchCommand(String json) throws JSONException {
		super(json);
	}
}
