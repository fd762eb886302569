/*
 * Plays the native engine's part: starts VenusApplication and VenusActivity under Robolectric,
 * then reads engine calls from the script file named by -Dscript, one a line, and prints every
 * answer and (through Engine) every call that reaches the engine.
 *   lua <plugin> <action> <json-array> [callbackId]
 *   call <target> <method> [args...]      target: activity, a field of VenusActivity, or a class (its getInstance())
 *   permission grant|deny
 *   broadcast <action> [key=value...]     value: int when numeric, bytes:text for a byte array, else a string;
 *                                         a receiver's class name in place of the action sends to it alone
 *   idle [ms]
 * Between the calls it plays the host: it runs the services the app starts, creates the surfaces the
 * app places, its media player opens every url as a one-minute media, and it prints each notification
 * the app shows or changes, as a user sees it.
 */
package com.elmerex.video.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmerex.video.PermissionManager;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.luatojava.LuaManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class EngineConsole {
	private VenusActivity activity;
	private final Set<View> surfaces = new HashSet<View>();
	private final Map<Integer, String> notifications = new HashMap<Integer, String>();

	@Test
	public void run() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity = Robolectric.buildActivity(VenusActivity.class).setup().get();
		// as on a new device, the user has not granted the dangerous permissions yet
		Host.deny(PermissionManager.READ_PHONE_STATE, PermissionManager.CALL_PHONE, PermissionManager.CAMEAR, PermissionManager.AUDIO,
				PermissionManager.STORAGE, PermissionManager.SMS, PermissionManager.LOCATION, PermissionManager.CONTACTS);
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				execute(line);
			} catch (Exception e) {
				System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
			}
			host();
		}
	}

	@SuppressWarnings("unchecked")
	private void host() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent service; (service = shadowOf(activity.getApplication()).getNextStartedService()) != null;) {
			Robolectric.buildService((Class<Service>) Class.forName(service.getComponent().getClassName()), service).create().startCommand(0, 1);
		}
		for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
			View child = activity.rootLayout.getChildAt(i);
			if (child instanceof SurfaceView && surfaces.add(child)) {
				for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) child).getFakeSurfaceHolder().getCallbacks()) {
					callback.surfaceCreated(((SurfaceView) child).getHolder());
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : manager.getActiveNotifications()) {
			Notification notification = posted.getNotification();
			String text = notification.tickerText + " | " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
					+ notification.extras.getCharSequence(Notification.EXTRA_TEXT)
					+ (notification.contentView == null ? "" : " |" + texts(notification.contentView.apply(activity, null)));
			if (!text.equals(notifications.put(posted.getId(), text))) {
				System.out.println("notification " + posted.getId() + ": " + text);
			}
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return " " + ((TextView) view).getText();
		}
		String text = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += texts(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	private void execute(String line) throws Exception {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "lua":
			String rest = line.substring(line.indexOf(words[2], line.indexOf(words[1]) + words[1].length()) + words[2].length()).trim();
			int end = rest.lastIndexOf(']') + 1;
			String callbackId = rest.substring(end).trim();
			System.out.println("answer: " + LuaManager.getInstance().callLua(words[1], words[2], rest.substring(0, end), callbackId));
			break;
		case "call":
			call(words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
			break;
		case "permission":
			answerPermission(words[1].equals("grant"));
			break;
		case "broadcast":
			Intent intent = new Intent(words[1]).setPackage(activity.getPackageName());
			if (words[1].endsWith("Receiver")) {
				intent = new Intent().setClassName(activity, words[1]);
			}
			for (int i = 2; i < words.length; i++) {
				String key = words[i].substring(0, words[i].indexOf('='));
				String value = words[i].substring(key.length() + 1);
				if (value.matches("-?\\d+")) {
					intent.putExtra(key, Integer.parseInt(value));
				} else if (value.startsWith("bytes:")) {
					intent.putExtra(key, value.substring(6).getBytes("UTF-8"));
				} else {
					intent.putExtra(key, value);
				}
			}
			activity.sendBroadcast(intent);
			break;
		case "idle":
			long ms = words.length > 1 ? Long.parseLong(words[1]) : 0;
			for (long waited = 0; waited < ms; waited += 50) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			break;
		default:
			System.out.println("unknown command: " + words[0]);
		}
	}

	private void call(String target, String name, String[] args) throws Exception {
		Object receiver;
		Class<?> type;
		if (target.equals("activity")) {
			receiver = activity;
		} else if (hasField(target)) {
			receiver = VenusActivity.class.getField(target).get(activity);
		} else {
			receiver = instanceOf(Class.forName(target));
		}
		type = receiver.getClass();
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				Object[] values = new Object[args.length];
				for (int i = 0; i < args.length; i++) {
					values[i] = convert(method.getParameterTypes()[i], args[i]);
				}
				System.out.println("return: " + method.invoke(receiver, values));
				return;
			}
		}
		System.out.println("no method " + name + " with " + args.length + " arguments in " + type.getName());
	}

	private boolean hasField(String name) {
		for (Field field : VenusActivity.class.getFields()) {
			if (field.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	// a class's static getInstance(), given the activity for a Context parameter
	private Object instanceOf(Class<?> type) throws Exception {
		for (Method method : type.getMethods()) {
			if (method.getName().equals("getInstance")) {
				Object[] values = new Object[method.getParameterCount()];
				for (int i = 0; i < values.length; i++) {
					values[i] = Context.class.isAssignableFrom(method.getParameterTypes()[i]) ? activity : null;
				}
				return method.invoke(null, values);
			}
		}
		throw new IllegalArgumentException("no getInstance in " + type.getName());
	}

	private Object convert(Class<?> type, String value) {
		if (type == int.class) {
			return Integer.parseInt(value);
		}
		if (type == long.class) {
			return Long.parseLong(value);
		}
		if (type == boolean.class) {
			return Boolean.parseBoolean(value);
		}
		return value;
	}

	// the user answers the newest permission request; a grant stays granted
	private void answerPermission(boolean grant) {
		ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
		if (request == null) {
			System.out.println("no permission request");
			return;
		}
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		if (grant) {
			Host.grant(request.requestedPermissions);
		}
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}
}
