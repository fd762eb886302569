/*
 * Downloads an update package from a URL given in the start intent and shows its progress in a
 * custom notification. onStartCommand stores the URL in a static field, then createNotification
 * builds the notification and createThread starts a background download. The worker thread runs
 * downloadUpdateFile, which posts progress percentages to a Handler made on the starting thread;
 * that Handler updates the notification's RemoteViews. On success the notification opens the saved
 * file as a package install, and on failure it re-broadcasts the click action; both then stop the
 * service.
 */
package com.elmerex.video.appupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.fenmevik.zjsjt.R;
import com.elmerex.video.Util;
import com.elmerex.video.VenusApplication;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service{

	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private RemoteViews remoteViews = null;
	private RemoteViews contentView = null;
	/**
	 * Zero while idle; createNotification sets it to 0x65, and the success, error and default
	 * handler branches put it back to 0.
	 */
	private int notification_id = 0;
	private String app_name ;
	private PendingIntent pendingIntent ;
	private Intent updateIntent;
	private static final int TIMEOUT = 60 * 1000; 
	private static final String TAG = "UpdateService"; 

	private static final int DOWN_ERROR = 0; 
	private static final int DOWN_OK = 1; 
	private static final int DOWN_ING = 2; 
	
	/**
	 * Static, so the worker thread reads whatever URL the latest start command stored.
	 */
	private static String down_url = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
 		// The name is looked up by resource identifier and used both for the target file and for
 		// the notification text.
 		app_name = getResources().getString(getResources().getIdentifier("app_name","string",getPackageName()));
		int result = 0;
		// Without a URL nothing is started and 0 is returned straight away.
		if (intent == null || intent.getStringExtra("app_url") == null ) {
			return result;
		}
		down_url = intent.getStringExtra("app_url");
		Util.Trace("UpdateService=onStartCommand=="+"=down_url===@@@="+down_url);
		// A start that arrives during a running download only replaces down_url. The notification
		// and thread are not rebuilt until the id is back to 0.
		if (notification_id == 0) {
			FileUtil.createFile(app_name);
			createNotification();
			createThread();
		}

		return super.onStartCommand(intent, flags, startId);
	}
	
	public void createThread() {
		// The Handler is bound to the thread that calls createThread, so every notification update
		// below runs there and not on the download thread.
		final Handler handler = new Handler() {
			@SuppressWarnings("deprecation")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_OK:
				Util.Trace("UpdateService=handleMessage=="+"=DOWN_OK===@@@=");
					// The finished file is offered through an ACTION_VIEW intent typed as an
					// Android package archive, which the notification fires when tapped.
					Uri uri = Uri.fromFile(FileUtil.updateFile); 
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					intent.setDataAndType(uri, "application/vnd.android.package-archive"); 
					
					pendingIntent = PendingIntent.getActivity(UpdateService.this, 1, intent,0);
					notification.flags |= Notification.FLAG_AUTO_CANCEL;
					notification.contentIntent = pendingIntent;
					remoteViews.setTextViewText(R.id.processpercent,"100%");
					remoteViews.setProgressBar(R.id.progressbar,100,100,false);
					remoteViews.setTextViewText(R.id.showNoitficationProcessContent, "下载成功，点击安装");
					notificationManager.notify(notification_id, notification);
					stopSelf();
					notification_id = 0;
					break;
				case DOWN_ERROR:
					remoteViews.setTextViewText(R.id.showNoitficationProcessContent, app_name + "下载失败");
					// On failure, tapping the notification sends the same broadcast that
					// createNotification set up.
					pendingIntent = PendingIntent.getBroadcast(VenusApplication.getInstance().getApplicationContext(), 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = pendingIntent;
					notificationManager.notify(notification_id, notification);
					stopSelf();
					notification_id = 0;
					break;
				case  DOWN_ING:
					// obj holds the boxed long from downloadUpdateFile. It is turned into text for
					// the label and parsed back to an int for the bar.
					String count = msg.obj.toString();
					remoteViews.setTextViewText(R.id.processpercent,count+"%");
					remoteViews.setProgressBar(R.id.progressbar, 100, Integer.parseInt(count), false);
					notificationManager.notify(notification_id, notification);
					break;
				default:
					stopSelf();
					notification_id = 0;
					break;
				}
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					long downLoadCount = downloadUpdateFile(down_url, FileUtil.updateFile.toString(),handler);
					Util.Trace("UpdateService=Thread=="+"=downloadSize=@@@="+downLoadCount);
					// downloadUpdateFile returns 100 whenever it finishes without throwing, so
					// this branch runs after every normal completion.
					if (downLoadCount == 100) {
						Util.Trace("UpdateService=Thread=="+"=downloadSize=100=@@@=");
						Message message = new Message();
						message.what = DOWN_OK;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Util.Trace("UpdateService===Exception=@@@===e=============" + e);
					Message message = new Message();
					message.what = DOWN_ERROR;
					handler.sendMessage(message);
				}

			}
		}).start();
	}

	/**
	 * Reads the label from PackageManager and is used only for the notification's ticker text.
	 */
	public String getApplicationName() {  
	    String applicationName;  
		PackageManager packageManager = null;  
	    ApplicationInfo applicationInfo = null;  
	    try {  
	        packageManager = getApplicationContext().getPackageManager();  
	        applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);  
	    } catch (PackageManager.NameNotFoundException e) {  
	        applicationInfo = null;  
	    }  
	    applicationName = (String) packageManager.getApplicationLabel(applicationInfo); 
		Util.Trace("UpdateService===getApplicationName==@@@==applicationName="+applicationName);

	    return applicationName; 		
	}

	public void createNotification() {
		Util.Trace("UpdateService===createNotification333==@@@=");
		notificationManager = (NotificationManager)getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		remoteViews = new RemoteViews(getPackageName(), R.layout.appupdate_notification_process);
		notification = new Notification();  
		notification.icon = getResources().getIdentifier("notification","drawable",getPackageName());
		notification.tickerText = getApplicationName() + "客户端下载"; 
		// The finished notification is set up with this flag too, so tapping it dismisses it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		remoteViews.setTextViewText(R.id.processpercent,"0%");
		remoteViews.setProgressBar(R.id.progressbar,100,0,false);
		remoteViews.setTextViewText(R.id.showNoitficationProcessContent, "下载" + app_name);
		updateIntent = new Intent("com.elmerex.paper.appupdateclick");
		pendingIntent = PendingIntent.getBroadcast(VenusApplication.getInstance().getApplicationContext(), 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = remoteViews;
		notification.contentIntent = pendingIntent;
		// Setting a non-zero id here is what marks a download as running for onStartCommand.
		notification_id = 0x65;
		notificationManager.notify(notification_id, notification); 		
	}

	public long downloadUpdateFile(String down_url, String file, Handler myhandler) throws Exception { 
		int down_step = 1;
		long totalSize;
		long downloadCount = 0; 
		long updateCount = 0; 
		InputStream inputStream = null; 
		OutputStream outputStream = null; 
		HttpURLConnection httpURLConnection = (HttpURLConnection)(new URL(down_url)).openConnection(); 
		httpURLConnection.setConnectTimeout(TIMEOUT); 
		httpURLConnection.setReadTimeout(TIMEOUT);
		// This is -1 when the server sends no length, and then progress reports stop after the
		// first one.
		totalSize = httpURLConnection.getContentLength(); 
		if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) { 
			throw new Exception("fail!"); 
		} 
		
		inputStream = httpURLConnection.getInputStream(); 
		outputStream = new FileOutputStream(file, false);  

	    byte[] buffer = new byte[1024]; 
		int readsize = 0; 
		try {
		while ((readsize = inputStream.read(buffer)) != -1) { 
	    	outputStream.write(buffer, 0, readsize); 
			downloadCount += readsize; // 时时获取下载到的大小 
			// updateCount rises by one step per buffer read, so progress runs behind the true
			// percentage on fast reads. For example, with totalSize 2000, after 1024 bytes (51%)
			// the check 51 - 1 >= 1 raises updateCount only from 1 to 2. The updateCount == 0 test
			// makes the first read always report 1.
			if (updateCount == 0 || totalSize > 0 && (downloadCount * 100 / totalSize) - down_step >= updateCount) { 
				updateCount += down_step;
				Util.Trace("UpdateService=downloadUpdateFile=="+"=updateCount=@@@="+updateCount);
				// 100% is never sent from here. The DOWN_OK branch shows it once the download has
				// finished.
				if (updateCount < 100){
					Message message = new Message();
					message.what = DOWN_ING;
					message.obj = updateCount;
					myhandler.sendMessage(message);
				}
			} 
	  	} 
		} finally {
		if (httpURLConnection != null) { 
			httpURLConnection.disconnect(); 
		} 
		inputStream.close(); 
		outputStream.close(); 
		}
		// The byte count is replaced by a fixed 100, which createThread reads as the success
		// marker.
		downloadCount = 100;
		Util.Trace("UpdateService=downloadUpdateFile=="+"=downloadCount=@@@="+downloadCount);
		
		 	
		return downloadCount; 
	} 
}
