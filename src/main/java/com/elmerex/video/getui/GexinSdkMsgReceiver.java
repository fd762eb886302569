/*
 * Receives push SDK broadcasts and taps on the notifications this class posts. A payload broadcast
 * is parsed as JSON into an id, a title and a summary, packed into a Message and handed to
 * getuiHandler. The handler posts a notification through either the legacy path or the compat
 * builder, depending on SDK level. Each notification carries a broadcast PendingIntent with the
 * custom click action and the raw payload as eventStr, so tapping it comes back into onReceive. A
 * tap is forwarded to native code when the activity is running; otherwise the payload is written
 * to a file and the application handler is messaged. Resource ids, the notification manager and
 * clientId live in static fields shared by all instances.
 */
package com.elmerex.video.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.VenusApplication;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 BroadcastReceiver，编写一个接收个推消息的类。处理个推广播Intent。
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {

    /**
     * Value of Message.what that getuiHandler treats as a request to show a notification; payload
     * broadcasts send it.
     */
    public static final int MSG_ID_NOTIFICATION_GeTui = 0;
    /**
     * Client id most recently reported by the SDK through action 10002 or 10005; it stays empty
     * until one arrives.
     */
    public static String clientId = "";
    static final String notificationType = "strNotificationType";
    /**
     * Created on the first notification and reused afterwards by both notification paths.
     */
    private static NotificationManager m_NotificationManager = null;
    /**
     * Resource ids resolved by name on first use. A zero drawable id means the lookup has not
     * succeeded yet, so it is retried on the next notification.
     */
    static int m_res_drawable_notification = 0;
    static int m_res_id_notification_Time = 0;
    static int m_res_id_notification_title = 0;
    static int m_res_id_notification_text = 0;
    static int m_res_layout_notification_view = 0;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that first
     * loads this class, and its messages are handled there in order.
     */
    public static Handler getuiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Log.d("abc", "appointmentHandler::handleMessage ");

            switch (msg.what) {
                case MSG_ID_NOTIFICATION_GeTui:
                    // msgId 转为通知 ID，解析失败时使用默认值
                    String mid = msg.getData().getString("msgId");

                    // Fallback id for when msgId is missing or not numeric. For example, msgId
                    // "42" gives id 42, while "" or "abc" gives 818, so all such notifications
                    // share one id and replace one another.
                    int nid = 818;
                    try {
                        nid = Integer.parseInt(mid);
                    } catch (Exception e) {
                        Log.d("nid exception", "");
                        e.printStackTrace();
                    }

                    String contentTitle = msg.getData().getString("title");
                    String contentText = msg.getData().getString("summary");
                    String eventStr = msg.getData().getString("data");
                    // Below API 14 the notification is drawn with the custom layout; from 14 on
                    // the compat builder is used.
                    int sdk = Util.GetSDK();
                    if (sdk < 14) {
                        Log.d("sdk==", sdk + "");
                        ShowNotificationLowversion(nid, contentTitle, contentText, eventStr);
                    } else
                        ShowNotification(nid, contentTitle, contentText, eventStr);
                    break;
            }
        }
    };

    /**
     * 处理通知点击广播及个推 SDK 广播
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A tap on a posted notification: this action matches the Intent built in ShowNotification
        // and ShowNotificationLowversion.
        if (intent.getAction().equals("com.fenmevik.zjsjt.notificationGetui")) {
            String str = intent.getStringExtra("eventStr");
            Log.d("abc", "$$$ click Getui eventStr == " + str);
            // The event reaches native code directly only when an activity instance exists and the
            // running flag is set.
            if (VenusActivity.getInstance() != null && VenusApplication.bAppActivityIsRunning) {
                Log.d("abc", "getui bAppActivityIsRunning==true=");
                // Window state is reduced to 1 or 0 and prefixed to the payload; for example,
                // state 1 and payload P send "1;P" as event 12.
                int state = VenusActivity.sys_window_state == 1 ? 1 : 0;
                VenusActivity.getInstance().nativesendeventstring(12, state + ";" + str);
                VenusApplication.startAppActivity(0);
            } else {
                Log.d("abc", "getui bAppActivityIsRunning=@@@=false=");
                // 将数据写入文件
                writeToFile(str);
                // With no running activity, the payload is kept in getuipush.txt and message 5 is
                // posted to the application handler instead of calling native code.
                Message msgStart = new Message();
                msgStart.what = 5;
                VenusApplication.applicationHandler.sendMessage(msgStart);
            }

        } else {
            // Any other action is read as an SDK broadcast whose extras carry an integer action
            // code.
            Bundle bundle = intent.getExtras();
            Log.d("abc", "$$$ GexinSdkDemo onReceive() action=" + bundle.getInt("action"));

            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    if (payload != null) {
                        // Bytes are decoded with the platform default charset.
                        String data = new String(payload);
                        Log.d("abc", "$$$GexinSdkDemo Got Payload:" + data);

                        String mId = "";
                        String title = "";
                        String summary = "";
                        JSONObject obj = null;
                        // Fields are read in order, so a payload missing Title still yields its
                        // MsgId while title and summary stay empty; invalid JSON leaves all three
                        // empty.
                        try {
                            obj = new JSONObject(data);
                            mId = obj.getString("MsgId");
                            title = obj.getString("Title");
                            summary = obj.getString("Summary");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message m = new Message();
                        m.what = MSG_ID_NOTIFICATION_GeTui;
                        Bundle b = new Bundle();
                        b.putString("msgId", mId);
                        b.putString("title", title);
                        b.putString("summary", summary);
                        // The full payload text travels on as the notification's click event
                        // string.
                        b.putString("data", data);

                        m.setData(b);

                        // Posting through the handler moves notification creation onto the
                        // handler's thread.
                        getuiHandler.sendMessage(m);
                    }
                    break;

                case 10002:
                    // 获取ClientID(CID)
                    clientId = bundle.getString("clientid");
                    Log.d("abc", "$$$GexinSdkDemo GotClientID==" + clientId);
                    break;

                case 10005:
                    // Overwrites the same static clientId as code 10002, so the latest report
                    // wins.
                    clientId = bundle.getString("clientid");
                    Log.d("abc", "$$$GexinSdkDemo CHECK_CLIENTID==" + clientId);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Builds the notification with NotificationCompat for API 14 and up, and always returns true.
     */
    private static boolean ShowNotification(int nID, String showTitle, String showContent, String eventString) {

        Intent intent = new Intent("com.fenmevik.zjsjt.notificationGetui");
        intent.putExtra("eventStr", eventString);

        // nID is also the PendingIntent request code, so each notification id keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the eventStr extra when an id is reused.
        PendingIntent pIntent = PendingIntent.getBroadcast(VenusApplication.getInstance().getApplicationContext(), nID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // getIdentifier returns 0 for an unknown name, so a missing notification drawable makes
        // this block run again on each call.
        if (m_res_drawable_notification == 0) {
            String pkgName = VenusApplication.getInstance().getPackageName();
            m_res_drawable_notification = VenusApplication.getInstance().getResources().getIdentifier("notification", "drawable", pkgName);
            m_res_id_notification_Time = VenusApplication.getInstance().getResources().getIdentifier("notification_Time", "id", pkgName);
            m_res_id_notification_title = VenusApplication.getInstance().getResources().getIdentifier("notification_title", "id", pkgName);
            m_res_id_notification_text = VenusApplication.getInstance().getResources().getIdentifier("notification_text", "id", pkgName);
            m_res_layout_notification_view = VenusApplication.getInstance().getResources().getIdentifier("notification_view", "layout", pkgName);
        }


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(VenusApplication.getInstance().getApplicationContext());

        //设置属性
        mBuilder.setSmallIcon(m_res_drawable_notification);
        mBuilder.setContentTitle(showTitle);
        mBuilder.setContentText(showContent);

        mBuilder.setContentIntent(pIntent);

        //设置该通知优先级
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        // Big text style lets the full summary show when the notification is expanded, beyond the
        // single line set by setContentText.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(showContent);
        mBuilder.setStyle(bigTextStyle);


        Notification m_notification = mBuilder.build();

        // Assigning defaults replaces whatever the builder set, leaving only lights and sound;
        // auto-cancel removes the notification once it is tapped.
        m_notification.defaults = Notification.DEFAULT_LIGHTS;
        m_notification.defaults |= Notification.DEFAULT_SOUND;
        m_notification.flags |= Notification.FLAG_AUTO_CANCEL;

        //时间格式化
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String strTime = formatter.format(new Date());

        // The builder may produce no content view, so the time is written only when one exists.
        if (m_notification.contentView != null) {
            m_notification.contentView.setTextViewText(m_res_id_notification_Time, strTime);
        }


        if (m_NotificationManager == null) {
            m_NotificationManager = (NotificationManager) VenusApplication.getInstance().getSystemService(VenusApplication.NOTIFICATION_SERVICE);
        }

        // Posting with an id that is already shown replaces that notification.
        m_NotificationManager.notify(nID, m_notification);

        return true;
    }


    /**
     * Builds a notification for API levels below 14 from the notification_view layout, filling the
     * time, title and text views itself; always returns true.
     */
    private static boolean ShowNotificationLowversion(int nID, String showTitle, String showContent, String eventString) {

        Intent intent = new Intent("com.fenmevik.zjsjt.notificationGetui");
        intent.putExtra("eventStr", eventString);

        PendingIntent pIntent = PendingIntent.getBroadcast(VenusApplication.getInstance().getApplicationContext(), nID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (m_res_drawable_notification == 0) {
            String pkgName = VenusApplication.getInstance().getPackageName();
            m_res_drawable_notification = VenusApplication.getInstance().getResources().getIdentifier("notification", "drawable", pkgName);
            m_res_id_notification_Time = VenusApplication.getInstance().getResources().getIdentifier("notification_Time", "id", pkgName);
            m_res_id_notification_title = VenusApplication.getInstance().getResources().getIdentifier("notification_title", "id", pkgName);
            m_res_id_notification_text = VenusApplication.getInstance().getResources().getIdentifier("notification_text", "id", pkgName);
            m_res_layout_notification_view = VenusApplication.getInstance().getResources().getIdentifier("notification_view", "layout", pkgName);
        }
        Notification m_notification = new Notification(m_res_drawable_notification, showTitle, System.currentTimeMillis());
        m_notification.contentIntent = pIntent;

        // The custom layout replaces the standard content view, which is why the three text views
        // are set below.
        m_notification.contentView = new RemoteViews(VenusApplication.getInstance().getPackageName(), m_res_layout_notification_view);

        m_notification.defaults = Notification.DEFAULT_LIGHTS;
        m_notification.defaults |= Notification.DEFAULT_SOUND;
        m_notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //时间格式化
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String strTime = formatter.format(new Date());


        m_notification.contentView.setTextViewText(m_res_id_notification_Time, strTime);
        m_notification.contentView.setTextViewText(m_res_id_notification_title, showTitle);
        m_notification.contentView.setTextViewText(m_res_id_notification_text, showContent);
        m_notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (m_NotificationManager == null) {
            m_NotificationManager = (NotificationManager) VenusApplication.getInstance().getSystemService(VenusApplication.NOTIFICATION_SERVICE);
        }

        m_NotificationManager.notify(nID, m_notification);

        return true;
    }


    /**
     * Deletes and recreates the file before writing, so it holds only the latest event string even
     * though the writer opens in append mode. Any I/O error is only printed.
     */
    private void writeToFile(String data) {
        File file = new File(VenusApplication.appAbsPath, "getuipush.txt");
        Log.d("abc", "getuipush write: " + file.getAbsolutePath());
        Log.d("abc", data);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileWriter fw = new FileWriter(file, true);
            try {
                fw.write(data);
            } finally {
                // Closing in finally releases the file even if the write throws.
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
