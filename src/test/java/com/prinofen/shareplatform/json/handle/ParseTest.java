package com.prinofen.shareplatform.json.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prinofen.shareplatform.model.PrinofenContactEntity;
import com.prinofen.shareplatform.model.PrinofenFeedEntity;
import com.prinofen.shareplatform.model.PrinofenGroupFriendsEntity;
import com.prinofen.shareplatform.model.UserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseTest {
	@Test
	public void parsesEachAnswerAndGivesNullForAMalformedOne() {
		// The callbacks are empty because only parseResult is exercised here.
		PrinofenFeedHandler feed = new PrinofenFeedHandler() {
			public void onFailed() {}
			public void onTimeOut() {}
			public void onSuccess(PrinofenFeedEntity result) {}
		};
		// Whitespace around the JSON is accepted.
		assertEquals("feed7", feed.parseResult(" {\"id\":\"feed7\"}\n").id);
		// Truncated JSON gives null rather than throwing.
		assertNull(feed.parseResult("{\"id\":"));

		PrinofenFriendsListTaskHandler friends = new PrinofenFriendsListTaskHandler() {
			public void onFailed() {}
			public void onTimeOut() {}
			public void onSuccess(List<PrinofenContactEntity> result) {}
		};
		List<PrinofenContactEntity> list = friends.parseResult("[{\"userId\":\"13800138000\",\"nickname\":\"Li\"}]");
		assertEquals("13800138000 Li", list.get(0).userId + " " + list.get(0).nickname);
		// An error object where a list is expected gives null.
		assertNull(friends.parseResult("{\"error\":\"invalid token\"}"));

		PrinofenGroupFriendsListTaskHandler groups = new PrinofenGroupFriendsListTaskHandler() {
			public void onFailed() {}
			public void onTimeOut() {}
			public void onSuccess(List<PrinofenGroupFriendsEntity> result) {}
		};
		List<PrinofenGroupFriendsEntity> group = groups.parseResult(
				"[{\"groupName\":\"家人\",\"friends\":[{\"userId\":\"1\",\"nickname\":\"Mum\"}]}]");
		assertEquals("家人 Mum", group.get(0).groupName + " " + group.get(0).friends.get(0).nickname);
		// A truncated array gives null as well, even though the nested friends list goes through
		// the same parse.
		assertNull(groups.parseResult("[{\"groupName\":"));

		UserInfoHandler user = new UserInfoHandler() {
			public void onFailed() {}
			public void onTimeOut() {}
			public void onSuccess(UserInfo result) {}
		};
		UserInfo info = user.parseResult("{\"nickname\":\"Li\",\"portraitTiny\":\"t\",\"portraitMiddle\":\"m\",\"portraitLarge\":\"l\"}");
		assertEquals("Li t m l", info.nickname + " " + info.portraitTiny + " " + info.portraitMiddle + " " + info.portraitLarge);
		// Input that is not JSON at all gives null.
		assertNull(user.parseResult("<html>"));
	}
}
