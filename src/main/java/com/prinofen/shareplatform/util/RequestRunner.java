package com.prinofen.shareplatform.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prinofen.shareplatform.json.handle.TaskHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把请求送到服务器，在主线程把结果交给TaskHandler。
 * 服务器地址取自设置 prinofen.server，超时（毫秒）取自 prinofen.timeout。
 */
public class RequestRunner extends Thread {

	private static final String TAG = "RequestRunner";

	private final String path;

	private final Map<String, String> params;

	private final TaskHandler<?> handler;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private RequestRunner(String path, Map<String, String> params, TaskHandler<?> handler) {
		this.path = path;
		this.params = params;
		this.handler = handler;
	}

	public static void post(String path, Map<String, String> params, TaskHandler<?> handler) {
		new RequestRunner(path, params, handler).start();
	}

	@Override
	public void run() {
		try {
			final String body = send();
			mainHandler.post(new Runnable() {
				public void run() {
					deliver(handler, body);
				}
			});
		} catch (SocketTimeoutException e) {
			Log.i(TAG, path + " timed out");
			mainHandler.post(new Runnable() {
				public void run() {
					handler.onTimeOut();
				}
			});
		} catch (IOException e) {
			Log.i(TAG, path + " failed: " + e);
			mainHandler.post(new Runnable() {
				public void run() {
					handler.onFailed();
				}
			});
		}
	}

	private static <T> void deliver(TaskHandler<T> handler, String body) {
		handler.onSuccess(handler.parseResult(body));
	}

	private String send() throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		int timeout = Integer.getInteger("prinofen.timeout", 15000);
		URL url = new URL(System.getProperty("prinofen.server", "http://open.prinofen.example") + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
