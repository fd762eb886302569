package com.alnonia.mobiledissector.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录的头：应用、设备和会话
 */
public class Header extends JSONObject {

	public Header() {
	}

	public Header(String json) throws JSONException {
		super(json);
	}
}
