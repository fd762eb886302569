package com.prinofen.shareplatform.func.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.elmerex.video.host.PrinofenServer;
import com.prinofen.shareplatform.listener.IShareplatformAuthListener;
import com.prinofen.shareplatform.model.LoginResult;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest {
	private PrinofenServer server;
	private final List<String> outcomes = new ArrayList<String>();
	private final IShareplatformAuthListener listener = new IShareplatformAuthListener() {
		public void onCompleted(LoginResult result) {
			outcomes.add("token " + result.access_token);
		}

		public void onFailure(String reason) {
			outcomes.add("failure " + reason);
		}
	};

	@Before
	public void start() throws Exception {
		server = new PrinofenServer(0, "mary@example.com:abc123", "13800138000:secret");
		// The app reads the server address from this property; stop clears it so later tests do
		// not inherit it.
		System.setProperty("prinofen.server", server.url());
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("prinofen.server");
		System.clearProperty("prinofen.timeout");
	}

	/**
	 * Polls up to 500 times, 20 ms apart (about 10 s), running queued main-looper tasks each round
	 * so that callbacks posted from network threads get to run. The final assert fails if the
	 * condition never held.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	static void click(View view) {
		// Unlike performClick, this throws when the view cannot be clicked, so a click on a hidden
		// layout fails the test instead of doing nothing.
		shadowOf(view).checkedPerformClick();
	}

	private String savedToken() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("FX", 0).getString("access_token", null);
	}

	@Test
	public void signsInByPasswordThenBySmsCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LoginFuncEntry.login(app, listener);
		// login starts LocalLogin through an intent; the activity is built from that intent, as
		// the app would start it.
		final LocalLogin login = Robolectric.buildActivity(LocalLogin.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, login.smsLayout.getVisibility());
		login.accountEdit.setText("mary@example.com");
		login.passwordEdit.setText("abc123");
		// Child 2 of accountLayout is the password sign-in button, so this depends on the layout's
		// child order.
		click(login.accountLayout.getChildAt(2));
		waitFor(() -> outcomes.size() == 1);
		assertEquals("token " + savedToken(), outcomes.get(0));
		assertTrue(login.isFinishing());

		// Built without calling login again; its result still reaches the listener from the first
		// login, so outcomes grows to two.
		final LocalLogin sms = Robolectric.buildActivity(LocalLogin.class).setup().get();
		click(sms.smsTab);
		assertEquals(View.GONE, sms.accountLayout.getVisibility());
		sms.phoneEdit.setText("13900139000");
		click(sms.getCodeButton);
		// After a code is sent, the button is disabled and counts down from 60.
		waitFor(() -> "重新获取(60)".contentEquals(sms.getCodeButton.getText()) && !sms.getCodeButton.isEnabled());
		// Advancing the main looper's clock by 30 s moves the countdown from 60 to 30.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("重新获取(30)", sms.getCodeButton.getText().toString());
		sms.codeEdit.setText(server.codeFor("13900139000"));
		click(sms.smsLayout.getChildAt(3));
		waitFor(() -> outcomes.size() == 2);
		assertEquals("token " + savedToken(), outcomes.get(1));
		// Another 31 s takes the countdown past zero, which enables the button again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(sms.getCodeButton.isEnabled());
	}

	@Test
	public void refusesBadInputAndTellsServerErrors() throws Exception {
		// Setting the listener directly avoids the start intent that login would need.
		LoginFuncEntry.loginListener = listener;
		final LocalLogin login = Robolectric.buildActivity(LocalLogin.class).setup().get();
		View passwordLogin = login.accountLayout.getChildAt(2);
		click(passwordLogin);
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		login.accountEdit.setText("mary");
		login.passwordEdit.setText("abc123");
		click(passwordLogin);
		// Both toasts are asserted without waiting, so these inputs are refused before any request
		// is made.
		assertEquals("账号错误", ShadowToast.getTextOfLatestToast());
		login.accountEdit.setText("13800138000");
		click(passwordLogin);
		// This account's password is "secret", so the server refuses abc123.
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Nothing ever accepts on this socket, so no answer arrives and the request ends at the
		// 300 given in prinofen.timeout.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("prinofen.server", "http://127.0.0.1:" + silent.getLocalPort());
		System.setProperty("prinofen.timeout", "300");
		click(passwordLogin);
		waitFor(() -> "连接服务器超时".equals(ShadowToast.getTextOfLatestToast()));
		// With the socket closed, the next attempt is refused outright, which gives a different
		// toast.
		silent.close();
		click(passwordLogin);
		waitFor(() -> "连接服务器失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, login.retryView.getVisibility());
		// Across all of these failed attempts, exactly one failure reaches the listener.
		assertEquals("[failure error]", outcomes.toString());

		System.setProperty("prinofen.server", server.url());
		click(login.smsTab);
		// Ten digits, one short of a phone number.
		login.phoneEdit.setText("1390013900");
		click(login.getCodeButton);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		login.phoneEdit.setText("13900139000");
		click(login.smsLayout.getChildAt(3));
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// This server answers every request with pass False, so sending the code fails and no
		// countdown starts.
		HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"pass\":\"False\",\"info\":1}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		System.setProperty("prinofen.server", "http://127.0.0.1:" + refusing.getAddress().getPort());
		click(login.getCodeButton);
		waitFor(() -> "验证码发送失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.getCodeButton.isEnabled());
		refusing.stop(0);
		System.setProperty("prinofen.server", server.url());
		click(login.getCodeButton);
		waitFor(() -> server.codeFor("13900139000") != null);
		// The leading "1" makes the code wrong.
		login.codeEdit.setText("1" + server.codeFor("13900139000"));
		click(login.smsLayout.getChildAt(3));
		waitFor(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
		// The failed SMS sign-in adds nothing, so only the earlier failure is in outcomes.
		assertEquals(1, outcomes.size());
	}
}
