/*
 * Posts exception reports to a fixed debug-report endpoint, at most once per content within a day.
 * handleError builds an ExceptionData JSON from a throwable and posts it, and send posts a list of
 * stored reports. Before each post the code checks WrapCache's log of sent hashes. A 200 response
 * records the content's hash and removes it from the pending exception list, a non-timeout failure
 * adds it to that list with a cap of ten, and a timeout is only logged, which leaves the list
 * unchanged.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;

import com.alnonia.mobiledissector.json.ExceptionData;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.BasicHelper;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;

public class ExceptionSender
{
	private Context _context;
	
	public ExceptionSender(Context context)
	{
		_context = context;
	}
	
	/**
	 * Blocks the caller for the HTTP round trip, with limits of 3000 ms to connect and 3000 ms per
	 * socket read. Content already sent successfully within 24 hours is skipped and no request is
	 * made.
	 */
	private void post(String content)
	{
		if(!isExceptionSend(content)){
			HttpPost httpRequest = new HttpPost("http://debugreport.tracker.example/");
			String send = content;
			TrackerLog.d("GSTracker", content);

			HttpParams httpParams = new BasicHttpParams();
			int timeoutConnection = 3000;
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
			int timeoutSocket = 3000;
			HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			try
			{
				StringEntity se1 = new StringEntity(send, "UTF-8");
				httpRequest.setEntity(se1);
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				// A non-200 response neither marks success nor queues the content, so the pending
				// list stays as it was.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
					SendSuccess(content);
				}
			}
			catch (ConnectTimeoutException e)
			{
				TrackerLog.e("ERROR", e.getMessage());
			}
			catch (SocketTimeoutException e)
			{
				TrackerLog.e("ERROR", e.getMessage());
			}
			catch (Exception ex)
			{
				SendFailed(content);
			}
			finally
			{
				// Shutting down the connection manager releases this per-call client's connections
				// on every path.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
	
	/**
	 * Adds the content to the stored pending list unless it is already present or the list already
	 * holds ten entries. The list is rewritten either way.
	 */
	private void SendFailed(String content){
		WrapCache cache = new WrapCache(_context);
		ArrayList<String> trackerExceptions = cache.readTrackerException();
		if(!trackerExceptions.contains(content))
		{
			if(trackerExceptions.size() < 10)
				trackerExceptions.add(content);
		}
		
		cache.WriteAllTrackerException(trackerExceptions);
	}
	
	private boolean isExceptionSend(String content){
		WrapCache cache = new WrapCache(_context);
		return cache.containsSendSuccessfulException(content);
	}

    /**
     * Records the content's hash first, so a later post of the same content is skipped. It then
     * removes the content from the pending list and deletes the key entirely once the list is
     * empty.
     */
    private void SendSuccess(String content) {
		WrapCache cache = new WrapCache(_context);
		ArrayList<String> trackerExceptions = cache.readTrackerException();
		cache.writeSendSuccessfulExceptionMD5(content);
		if(trackerExceptions.contains(content)){
			int index = trackerExceptions.indexOf(content);
			trackerExceptions.remove(index);
			if(trackerExceptions.size() > 0){
				cache.WriteAllTrackerException(trackerExceptions);
			}else{
				cache.removeKey("trackerexception");
			}
		}

    }
	
	/**
	 * Any exception from building or posting the report is logged and swallowed, including the one
	 * raised by a null throwable, so reporting an error never throws to the caller.
	 */
	public void handleError(String message, String errorLevel, Throwable errorExeception, Context context)
	{
		ExceptionData edata = new ExceptionData();
		
		try {
			edata.setMessage(message);
			edata.setLevel(errorLevel);
			edata.setType(errorExeception.getClass().getName());
			edata.setStackTrace(BasicHelper.getStackTraceMessage(errorExeception));
			post(edata.toString());
		} catch (JSONException ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
		}
		catch (Exception ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
		}
	}

	/**
	 * Posts each entry in order on the calling thread; each success removes that entry from the
	 * stored pending list as the loop runs.
	 */
	public void send(List<String> exceptions) {
		for (String content : exceptions) {
			post(content);
		}
	}
}
