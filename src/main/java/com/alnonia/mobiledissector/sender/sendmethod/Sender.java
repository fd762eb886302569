/*
 * Sends a tracker record to every configured server URL at once, starting one new thread per URL.
 * sendRecord either treats an expired record as already delivered or stamps its send time and
 * posts its JSON. Each thread posts the body as form-style text. The first 200 response hands the
 * content to SendSuccessProvider. A missing URL list or a non-timeout error hands it to
 * SendFailedProvider, and such thread errors are also reported through ExceptionSender.
 * _threadCount is shared between the threads and counts the posts that have not yet succeeded.
 */
package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;

import com.alnonia.mobiledissector.json.Record;
import com.alnonia.mobiledissector.util.ConfigService;
import com.alnonia.mobiledissector.util.TrackerLog;

import java.net.SocketTimeoutException;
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

/**
 * 发送的具体实现，负责组合Json和post消息
 */
public class Sender
{
	private Context _context;

    //多线程的个数
	private int _threadCount;
	
	public Sender(Context context)
	{
		_context = context;
	}

	/**
	 * The decrement is synchronized on this instance, the same lock that sendSuccess already
	 * holds, so calling it from there nests without blocking.
	 */
	private final synchronized void subThreadCount()
	{
		_threadCount--;
	}
	
	/**
	 * Returns as soon as the threads are started; results arrive later on those threads through
	 * sendSuccess or SendFailed.
	 */
	private void post(final String bodyContent)
	{
		List<String> urls = ConfigService.getInstance().getServerUrl();
        if(urls == null)
        {
            TrackerLog.e("[Sender.post]", "Can't get receive server url!");
            SendFailed(bodyContent);
            return;
        }

		// Reset on each post to the number of URLs, so the check in sendSuccess starts from a
		// fresh count.
		_threadCount = urls.size();		
		for (final String url : urls)
		{
            try
            {
                new Thread()
                {
                    public void run()
                    {
                        HttpPost httpRequest = new HttpPost(url);

                        HttpParams httpParams = new BasicHttpParams();
                        int timeoutConnection = 3000;
                        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                        int timeoutSocket = 3000;
                        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
                        HttpClient httpClient = new DefaultHttpClient(httpParams);
                        try
                        {
                            // The JSON is appended after the fixed "json=" key without URL
                            // encoding and is sent as UTF-8 text.
                            StringEntity se1 = new StringEntity("v=1.3.0.0&json=" + bodyContent, "UTF-8");
                            TrackerLog.d("GSTracker", bodyContent);

                            //发送httpRequest
                            httpRequest.setEntity(se1);
                            HttpResponse httpResponse = httpClient.execute(httpRequest);

                            //判断http回复状态
                            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                            {
                                sendSuccess(bodyContent, url);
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
                            // The failure provider runs once per failing URL, so if two URLs fail
                            // the same content reaches SendFailed twice.
                            SendFailed(bodyContent);
                            //发送异常信息
                            ExceptionSender exSender = new ExceptionSender(_context);
                            exSender.handleError(ex.getLocalizedMessage(), "ERROR", ex, _context);
                            //输出异常日志
                            TrackerLog.e("GSTracker", ex.getMessage());
                        }
                        finally
                        {
                            httpClient.getConnectionManager().shutdown();
                        }
                    }
                }.start();
            }
            catch (Exception ex)
            {
                SendFailed(bodyContent);
            }
		}
	}

	/**
	 * Only the first success acts. With three URLs, _threadCount starts at 3, and the first
	 * success lowers it to 2, which equals 3 - 1, so the provider is called; later successes give
	 * 1 and then 0 and do nothing. The size in the check is read again from ConfigService at that
	 * moment.
	 */
	private synchronized void sendSuccess(String content, String url)
	{
		subThreadCount();
		if(_threadCount == ConfigService.getInstance().getServerUrl().size() - 1){
			TrackerLog.d("GSTracker", url + "发送成功");
			SendSuccessProvider provider = new SendSuccessProvider(_context);
			provider.sendSuccess(content);	
		}
	}
	
	private void SendFailed(String content)
	{
		SendFailedProvider provider = new SendFailedProvider(_context);
		provider.sendFailed(content);
	}
	
	/**
	 * An expired record goes straight to SendSuccessProvider and is never posted, so it leaves the
	 * send path as if it had been delivered. Otherwise the send time is set before the record is
	 * turned into JSON, so the posted body carries it. A JSONException from these steps is logged
	 * and the record is still posted.
	 */
	public void sendRecord(Record record)
	{
		String bodyContent = record.toString();
		try
		{
			if(record.isExpired())
			{
				SendSuccessProvider provider = new SendSuccessProvider(_context);
				provider.sendSuccess(bodyContent);
				return;
			}

			record.setRecordSendTime();
		}
		catch(JSONException ex)
		{
			TrackerLog.e("GSTracker", ex.getMessage());
		}

		bodyContent = record.recordToJSON();
		post(bodyContent);
	}
}
