package com.elmerex.video.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmerex.video.VenusActivity;
import com.elmerex.video.luatojava.LuaManager;
import com.fenmevik.zjsjt.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	private final byte[] apk = new byte[50000];
	private HttpServer server;
	private Application app;

	@Before
	public void serveTheApk() throws Exception {
		// A fixed seed gives the same 50000 bytes on every run, so the downloaded file can be
		// compared byte for byte.
		new java.util.Random(7).nextBytes(apk);
		// Port 0 takes any free loopback port, and url() reads it back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/zjsjt.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		server.start();
		app = RuntimeEnvironment.getApplication();
		Robolectric.setupActivity(VenusActivity.class);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	// the engine's appUpdate; the service that it starts runs; its notification while downloading
	private Notification start(String url) {
		LuaManager.getInstance().callLua("Utils", "appUpdate", "[\"" + url + "\"]", "u");
		// The engine call posts to the main thread, and idling runs it so the service intent gets
		// started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedService();
		// Started services do not run by themselves here, so the service is built and handed the
		// intent directly.
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// 0x65 is the id the update service posts its notification under.
		return shadowOf(nm).getNotification(0x65);
	}

	private View shown(Notification n) {
		return n.contentView.apply(app, new FrameLayout(app));
	}

	private String text(Notification n, int id) {
		return ((TextView) shown(n).findViewById(id)).getText().toString();
	}

	// lets the download thread end and its messages reach the notification
	private String await(Notification n) throws InterruptedException {
		// While the text still shows the downloading label, wait up to 400 × 25 ms = 10 s, idling
		// so posted updates land.
		for (int i = 0; i < 400 && text(n, R.id.showNoitficationProcessContent).equals("下载zjsjt"); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return text(n, R.id.showNoitficationProcessContent);
	}

	@Test
	public void downloadsIntoUpdateFileAndOffersTheInstall() throws Exception {
		Notification n = start(url("/zjsjt.apk"));
		assertEquals("0%", text(n, R.id.processpercent));
		assertEquals("下载成功，点击安装", await(n));
		assertEquals("100%", text(n, R.id.processpercent));
		assertEquals(100, ((ProgressBar) shown(n).findViewById(R.id.progressbar)).getProgress());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "download/zjsjt.apk"), FileUtil.updateFile);
		assertArrayEquals(apk, Files.readAllBytes(FileUtil.updateFile.toPath()));
		// After a finished download, a click installs the file through ACTION_VIEW with the
		// package-archive type.
		Intent install = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(FileUtil.updateFile), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void notFoundOrUnreachableEndsInTheFailureNotification() throws Exception {
		assertEquals("zjsjt下载失败", await(start(url("/missing.apk"))));
		int closed;
		// Binding port 0 and then closing the socket leaves a port with nothing listening, for the
		// unreachable case.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		assertEquals("zjsjt下载失败", await(start("http://127.0.0.1:" + closed + "/zjsjt.apk")));
	}

	@Test
	public void aClickWhileDownloadingBringsTheAppUp() throws Exception {
		Notification n = start(url("/zjsjt.apk"));
		// A click before the download ends brings the app up instead of an installer.
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(VenusActivity.class.getName(), started.getComponent().getClassName());
		// Wait for the download to end so its thread does not outlive the test.
		await(n);
	}
}
