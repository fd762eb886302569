package com.mellador.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.SurfaceView;

import com.mellador.media.host.ShadowWonderPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WonderPlayerTest {
	private final List<String> heard = new ArrayList<String>();
	private Player player;

	@Before
	public void open() {
		// The duration and size given here are what getDuration and getwidth are asserted to
		// return below.
		ShadowWonderPlayer.addMedia("http://media.example/live", 30, 1280, 720);
		Context context = RuntimeEnvironment.getApplication();
		player = PlayerFactory.getPlayerInstance(context, null, false, 0, false);
		assertTrue(player.init(new SurfaceView(context), "", "agent", 0, WonderPlayer.RENDER_CANVAS, 0, 0, 35));
	}

	@After
	public void destroy() {
		player.destroy();
	}

	@Test
	public void nativePlayerTakesTheCallsAndItsEventsReachTheListeners() {
		player.addPlayerEventListener(e -> DefaultPlayerTest.record(heard, e));
		// Starting at second 3 is why getPassedSec reads 3 before any seek.
		player.start("http://media.example/live", 3);
		assertEquals(30, player.getDuration());
		assertEquals(3, player.getPassedSec());
		assertEquals(100, player.getBufferPercentage());
		assertEquals(1280, player.getwidth());
		player.pause();
		assertEquals(Player.EPlayerStatus_Paused, player.getPlayerStatus());
		player.play();
		player.seekTo(12);
		assertEquals(12, player.getPassedSec());
		player.stop();
		player.close();
		// The whole list is compared, so the size and buffer events and every status change must
		// arrive in exactly this order.
		assertEquals(Arrays.asList("s1", "1280x720", "b100", "s4", "s5", "s4", "s6", "s0"), heard);
	}

	@Test
	public void removedListenerHearsNothingMore() {
		List<String> other = new ArrayList<String>();
		PlayerEventListener removed = e -> DefaultPlayerTest.record(other, e);
		player.addPlayerEventListener(removed);
		player.addPlayerEventListener(e -> DefaultPlayerTest.record(heard, e));
		player.start("http://media.example/live", 0);
		// Removed after start but before pause, so this listener keeps the four start events and
		// misses only the pause one.
		player.removePlayerEventListener(removed);
		player.pause();
		assertEquals(Arrays.asList("s1", "1280x720", "b100", "s4"), other);
		assertEquals(Arrays.asList("s1", "1280x720", "b100", "s4", "s5"), heard);
	}
}
