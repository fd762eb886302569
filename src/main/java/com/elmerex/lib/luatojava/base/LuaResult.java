package com.elmerex.lib.luatojava.base;

import org.json.JSONException;
import org.json.JSONObject;

public class LuaResult {

	public enum Status {
		OK, INVALID_ACTION, JSON_EXCEPTION
	}

	private final Status status;
	private final String message;

	public LuaResult(Status status) {
		this(status, "");
	}

	public LuaResult(Status status, String message) {
		this.status = status;
		this.message = message;
	}

	public String getJSONString() {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status.ordinal());
			json.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
