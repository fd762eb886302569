package com.elmerex.video.sysplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.AbsoluteLayout;

import com.elmerex.video.VenusActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SysPlayerTest {
	private static final String URL = "http://127.0.0.1/film.mp4";
	private VenusActivity venus;
	private SysPlayerObserver player;
	private ShadowMediaPlayer media;

	@Before
	public void createThePlayer() throws Exception {
		// Cleared so getInstance builds a new observer bound to this test's activity.
		Field instance = SysPlayerObserver.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		venus = Robolectric.setupActivity(VenusActivity.class);
		// A 120000 ms clip with a 100 ms preparation delay, matching the 120 s total and 2 s
		// position asserted later.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(120000, 100));
		// Keeps the shadow of the player the observer creates, for info events and the final state
		// check.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> media = shadow);
		player = SysPlayerObserver.getInstance(venus);
		assertTrue(player.InitObserver("sys"));
		// Choosing "sys" sets the activity's player type to 9.
		assertEquals(9, venus.mediaplayerType);
		// This window is what turning full screen off must restore.
		assertTrue(player.Create(10, 20, 320, 180));
	}

	private void assertPlaced(int left, int top, int width, int height) {
		AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) venus.getSurfaceView().getLayoutParams();
		assertEquals(venus.rootLayout, venus.getSurfaceView().getParent());
		assertEquals(left + "," + top + " " + width + "x" + height, p.x + "," + p.y + " " + p.width + "x" + p.height);
	}

	private void openWithSurface() {
		// The fake surface is never created by itself, so its callbacks are fired by hand before
		// UpdateSurface and Open.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(venus.getSurfaceView()).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		assertTrue(player.UpdateSurface());
		assertTrue(player.Open(URL, 0, 1));
	}

	@Test
	public void opensPlaysPausesSeeksGoesFullScreenStopsAndIsReleased() {
		openWithSurface();
		// Nothing is prepared yet, so the total time is still 0.
		assertEquals(0, player.GetTotalTime());
		// 2100 ms covers the 100 ms preparation plus 2 s of playback, giving 2 s played of 120 s
		// (120000 ms).
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(4, player.GetStatus());
		assertEquals(2, player.GetCurTime());
		assertEquals(120, player.GetTotalTime());
		// Seek takes seconds, so 60 reads back as 60.
		assertTrue(player.Seek(60));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60, player.GetCurTime());
		assertTrue(player.Pause());
		assertEquals(5, player.GetStatus());
		assertTrue(player.Play());
		assertEquals(4, player.GetStatus());
		player.FullScreen(true);
		// Full screen fills the render area from 0,0.
		assertPlaced(0, 0, venus.javaGetRenderWidth(), venus.javaGetRenderHeight());
		player.FullScreen(false);
		assertPlaced(10, 20, 320, 180);
		player.MoveWindow(40, 50, 160, 90);
		// The move only takes effect once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertPlaced(40, 50, 160, 90);
		assertTrue(player.Stop());
		assertEquals(6, player.GetStatus());
		player.DeInitObserver();
		// DeInitObserver must release the player, leaving it in END.
		assertEquals(ShadowMediaPlayer.State.END, media.getState());
	}

	@Test
	public void bufferingIsAStatusAPausedPlayerStopsAndTheToggleReopensTheLastMedia() throws Exception {
		openWithSurface();
		// A buffering-start info event turns into status 3.
		media.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(3, player.GetStatus());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue(player.Pause());
		assertTrue(player.Stop());
		assertEquals(6, player.GetStatus());
		// playerSwitchStopOpen is reached through the private field. After a stop it reopens the
		// last URL, back to status 4.
		Field sys = SysPlayerObserver.class.getDeclaredField("player");
		sys.setAccessible(true);
		((SysPlayer) sys.get(player)).playerSwitchStopOpen();
		assertEquals(4, player.GetStatus());
		player.DeInitObserver();
	}

	@Test
	public void noPlayBeforeTheSurfaceAndNoOpenOfAnUnreachableUrl() {
		// Play fails while no surface exists.
		assertFalse(player.Play());
		// Setting this data source throws, so Open must return false.
		ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1:1/none.mp4"), new IOException("refused"));
		assertFalse(player.Open("http://127.0.0.1:1/none.mp4", 0, 1));
		player.DeInitObserver();
	}
}
