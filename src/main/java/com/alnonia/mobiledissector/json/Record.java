package com.alnonia.mobiledissector.json;

import com.alnonia.mobiledissector.util.TrackerLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条记录：头和命令；创建超过七天的记录已过期，不再发送
 */
public class Record extends JSONObject {

	private static final long EXPIRE_TIME = 1000L * 3600 * 24 * 7;

	public Record() {
		try {
			put("createtime", System.currentTimeMillis());
		} catch (JSONException ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
		}
	}

	public Record(String json) throws JSONException {
		super(json);
	}

	public void setCommands(CommandInfo commands) {
		try {
			put("commands", commands);
		} catch (JSONException ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
		}
	}

	public void setHeader(Header header) {
		try {
			put("header", header);
		} catch (JSONException ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
		}
	}

	public String getSessionId() throws JSONException {
		return getJSONObject("header").getString("sessionid");
	}

	public boolean isExpired() throws JSONException {
		return System.currentTimeMillis() - getLong("createtime") >= EXPIRE_TIME;
	}

	public void setRecordSendTime() throws JSONException {
		put("sendtime", System.currentTimeMillis());
	}

	public String recordToJSON() {
		return toString();
	}
}
