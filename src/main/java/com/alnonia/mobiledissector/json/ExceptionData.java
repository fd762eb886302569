package com.alnonia.mobiledissector.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送给调试服务器的异常信息
 */
public class ExceptionData extends JSONObject {

	public void setMessage(String message) throws JSONException {
		put("message", message);
	}

	public void setLevel(String level) throws JSONException {
		put("level", level);
	}

	public void setType(String type) throws JSONException {
		put("type", type);
	}

	public void setStackTrace(String stackTrace) throws JSONException {
		put("stacktrace", stackTrace);
	}
}
