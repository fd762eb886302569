package com.mellador.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DefaultPlayerTest {
	private final List<String> heard = new ArrayList<String>();
	private Player player;

	// events as text: "s<status>", "d<duration>", "t<sec>", "b<percent>", "<w>x<h>"
	static void record(List<String> heard, PlayerEvent e) {
		if (e instanceof PlayerStatusEvent) heard.add("s" + ((PlayerStatusEvent) e).getStatus());
		if (e instanceof PlayerGetDurationEvent) heard.add("d" + ((PlayerGetDurationEvent) e).getDuration());
		if (e instanceof PlayerTimeEvent) heard.add("t" + ((PlayerTimeEvent) e).getPassSec());
		if (e instanceof PlayerBufferPercentEvent) heard.add("b" + ((PlayerBufferPercentEvent) e).getPercent());
		if (e instanceof PlayerVideoSizeEvent) heard.add(((PlayerVideoSizeEvent) e).getWidth() + "x" + ((PlayerVideoSizeEvent) e).getHeight());
	}

	private MediaInfo open(String url, int durationMs) {
		// Duration in milliseconds with no preparation delay, so a single idle finishes preparing.
		MediaInfo info = new MediaInfo(durationMs, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
		Context context = RuntimeEnvironment.getApplication();
		player = PlayerFactory.getPlayerInstance(context, null, false, 0, true);
		player.init(new SurfaceView(context), "", "agent", 0, 0, 0, 0, 35);
		player.addPlayerEventListener(e -> record(heard, e));
		return info;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void destroy() {
		// Destroying after each test releases the player even when an assertion fails.
		player.destroy();
	}

	@Test
	public void playsAUrlFromOpenToClose() {
		open("http://media.example/a.mp4", 90000);
		// The second argument is the start position in seconds, so 2 s are passed right after
		// opening.
		player.start("http://media.example/a.mp4", 2);
		idle();
		// 90000 ms is reported as 90 s.
		assertEquals(90, player.getDuration());
		assertEquals(2, player.getPassedSec());
		player.pause();
		player.play();
		player.seekTo(40);
		idle();
		assertEquals(40, player.getPassedSec());
		// the host's buffer and size callbacks
		((DefaultPlayer) player).onBufferingUpdate(null, 60);
		((DefaultPlayer) player).onVideoSizeChanged(null, 640, 360);
		assertEquals(60, player.getBufferPercentage());
		assertEquals(640, player.getwidth());
		assertEquals(360, player.getheight());
		player.stop();
		assertEquals(Player.EPlayerStatus_Stopped, player.getPlayerStatus());
		player.close();
		// Order: s1, s2, d90, s4, then t2 for the start position, s5/s4 for pause and play, t40
		// for the seek, buffer and size, s6 on stop (the stopped status), s0 on close.
		assertEquals(Arrays.asList("s1", "s2", "d90", "s4", "t2", "s5", "s4", "t40", "b60", "640x360", "s6", "s0"), heard);
	}

	@Test
	public void urlThatFailsToOpenEndsInError() {
		open("http://media.example/a.mp4", 1000);
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://media.example/gone.mp4"), new IOException("404"));
		// Opening throws, so only s1 then s8 are heard and the duration stays 0.
		player.start("http://media.example/gone.mp4", 0);
		idle();
		assertEquals(Arrays.asList("s1", "s8"), heard);
		assertEquals(0, player.getDuration());
	}

	@Test
	public void playbackEndsFinishedOrInErrorAndBuffersOnUnderrun() {
		MediaInfo info = open("http://media.example/a.mp4", 10000);
		// A 500 ms stall at 1 s gives s3 then s4. Eleven seconds covers the 10 s clip plus the
		// stall, ending in s7.
		info.scheduleBufferUnderrunAtOffset(1000, 500);
		player.start("http://media.example/a.mp4", 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals(Arrays.asList("s1", "s2", "d10", "s4", "s3", "s4", "s7"), heard);
		heard.clear();
		// An error 500 ms into replay takes the player from s4 straight to s8.
		info.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		player.play();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("s4", "s8"), heard);
	}
}
