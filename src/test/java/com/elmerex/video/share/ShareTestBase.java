package com.elmerex.video.share;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sharesdk.framework.ShareSDK;

import com.elmerex.video.VenusActivity;
import com.elmerex.video.host.Engine;
import com.elmerex.video.luatojava.LuaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Starts the app with fresh share singletons, the engine's ShareObserver listener being "L".
public abstract class ShareTestBase {
	protected ActivityController<VenusActivity> app;

	@Before
	public void startApp() throws Exception {
		// Share singletons and the ShareSDK platform map are cleared so a session or saved
		// authorization from an earlier test can't change results.
		for (Class<?> c : new Class<?>[] { ShareObserver.class, WeixinManager.class, SinaWeiboManager.class,
				RenrenManager.class, YouDaoManager.class, EvernoteManager.class, QQConnect.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// mTencent is a static field of its own, so the "instance" loop doesn't reset it.
		QQConnect.mTencent = null;
		Field platforms = ShareSDK.class.getDeclaredField("platforms");
		platforms.setAccessible(true);
		((Map<?, ?>) platforms.get(null)).clear();
		app = Robolectric.buildActivity(VenusActivity.class).setup();
		// Registers "L" as the listener handle that heard() looks for.
		LuaManager.getInstance().callLua("ShareObserver", "setListen", "[]", "L");
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the engine calls ShareObserver; gives what the listener then hears
	protected String call(String action, Object... args) throws Exception {
		// Cleared so heard() only sees what this action causes.
		Engine.clear();
		// Arguments go as a JSON array. The reply handle "c" is kept apart from the listener
		// handle "L".
		LuaManager.getInstance().callLua("ShareObserver", action, new JSONArray(Arrays.asList(args)).toString(), "c");
		return heard();
	}

	// the user comes back to the app
	protected String resume() throws Exception {
		Engine.clear();
		// Pausing then resuming stands for leaving the app and coming back.
		app.pause().resume();
		return heard();
	}

	// the listener's message, waiting a little for answers from other threads; null when none came
	protected String heard() throws Exception {
		// Waits up to 50 × 10 ms = 0.5 s. The offset 17 skips "nativeAsyncRet L ", leaving the
		// JSON payload.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String ret = Engine.last("nativeAsyncRet L ");
			if (ret != null) {
				return new JSONObject(ret.substring(17)).getString("message");
			}
			Thread.sleep(10);
		}
		return null;
	}

	protected static String image() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
		FileOutputStream out = new FileOutputStream(file);
		// Only the first four bytes of the PNG signature, so the file is 4 bytes long.
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		return file.getPath();
	}

	protected static String inAnHour() {
		// 3,600,000 ms is one hour past the current epoch time.
		return String.valueOf(System.currentTimeMillis() + 3600000);
	}
}
