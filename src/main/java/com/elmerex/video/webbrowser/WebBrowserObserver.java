/*
 * Answers action names sent through the LuaContent bridge with a LuaResult. Only webBrowseropenUrl
 * does real work: it ignores args and starts an ACTION_VIEW intent for a fixed URL from the main
 * activity. The other known actions only trace and return OK with an empty message, unknown names
 * return INVALID_ACTION, and isSynch reports false for every action.
 */
package com.elmerex.video.webbrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.elmerex.lib.luatojava.base.LuaContent;
import com.elmerex.lib.luatojava.base.LuaResult;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;

import org.json.JSONArray;

public class WebBrowserObserver extends LuaContent {

	private static WebBrowserObserver instance = null;
	public Context m_context = null;
	public static Intent webintent = null;
	
	private static final String ACTION_ShowWebBrowser = "webshowWebBrowser";
	private static final String ACTION_WebBrowserCreate = "webBrowserCreate";
	private static final String ACTION_WebBrowserOpenUrl = "webBrowseropenUrl";
	private static final String ACTION_OnEventProperty = "onEventProperty";
	private static final String ACTION_OnEventEnd = "onEventEnd";
	private static final String ACTION_WebremoveCookie = "webremoveCookie";
	
	
	/**
	 * The context is copied from the static field when the object is built, so the cached instance
	 * does not see later changes to WebBrowserActivity.webappActivity.
	 */
	public WebBrowserObserver(){
		  
		m_context = WebBrowserActivity.webappActivity;
	}
	
	public static WebBrowserObserver getInstance() {
	        if (instance == null) {
	            instance = new WebBrowserObserver();
	        }
	        return instance;
	    }
	@Override
	public LuaResult execute(String action, JSONArray args, String callbackId) {
		LuaResult.Status status = LuaResult.Status.OK;
		String result = "";
		LuaResult r = new LuaResult(status, result);
		Util.Trace("$$$action ="+action);
		try {
			if (action.equals(ACTION_WebBrowserCreate)) {
				  Util.Trace("action===ACTION_WebBrowserCreate");
			} else if (action.equals(ACTION_WebBrowserOpenUrl)) {
				Util.Trace("$$$action===ACTION_WebBrowserOpenUrl");
				String url = "http://v.youku.com/v_show/id_XMTM2NjkwMzU2NA==.html?f=26166004&ev=2&from=y1.3-idx-uhome-1519-20887.205805-205902.2-1";
				   String extension = MimeTypeMap.getFileExtensionFromUrl(url);
				   // For an extension with no known mapping this gives null, and the intent then
				   // carries only the data URI with no type.
				   String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

				    Intent webIntent = new Intent(Intent.ACTION_VIEW);
				    webIntent.setDataAndType(Uri.parse(url), mimeType);

				    // Starts the viewer from VenusActivity.appActivity rather than m_context.
				    VenusActivity.appActivity.startActivity(webIntent);
			} else if (action.equals(ACTION_ShowWebBrowser)) {
				Util.Trace("action===ACTION_ShowWebBrowser");

			} else if (action.equals(ACTION_WebremoveCookie)) {
				 Util.Trace("action===ACTION_WebremoveCookie");
			
			}else {
				r = new LuaResult(LuaResult.Status.INVALID_ACTION);
			}
		} catch (Exception e) {
			status = LuaResult.Status.JSON_EXCEPTION;
			r = new LuaResult(status, String.valueOf(e));
		}
		return r;
	}


	@Override
	public boolean isSynch(String action) {
		return false;
	}

}
