package com.elmerex.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Sina Weibo, Renren, YouDao and Evernote: sign-in from a saved authorization, text and image shares
@RunWith(RobolectricTestRunner.class)
public class SignInPlatformsTest extends ShareTestBase {
	@Test
	public void sinaWeibo() throws Exception {
		// Without a saved authorization, auth answers onCancel at once.
		assertEquals("SinaWeibo;1;onCancel", call("authBySinaWeibo"));
		call("setAuthInfoBySinaWeibo", "tok", "sec", "u1", inAnHour());
		// The saved token, user id and secret are echoed back. The numeric fields depend on the
		// clock, so only digits are matched.
		assertTrue(call("authBySinaWeibo").matches("SinaWeibo;1;onComplete;tok;null;u1;null;\\d+;\\d+;sec"));
		// Type 1 is text and type 2 text with an image. Shares answer with code 9, auth with code
		// 1.
		assertEquals("SinaWeibo;9;onComplete", call("shareBySinaWeibo", 1, "text", "", "title", "http://example.com"));
		assertEquals("SinaWeibo;9;onComplete", call("shareBySinaWeibo", 2, "text", image(), "title", "http://example.com"));
	}

	@Test
	public void renren() throws Exception {
		assertEquals("RenRen;1;onCancel", call("authByRenren"));
		call("setAuthInfoByRenren", "tok", "sec", "u1", inAnHour());
		assertTrue(call("authByRenren").matches("RenRen;1;onComplete;tok;null;u1;null;\\d+;\\d+;sec"));
		// Empty text and title still complete as long as a URL is given.
		assertEquals("RenRen;9;onComplete", call("shareByRenren", 1, "", "", "", "http://example.com", "comment"));
		assertEquals("RenRen;9;onComplete", call("shareByRenren", 2, "text", image(), "title", "http://example.com", "comment"));
	}

	@Test
	public void youdao() throws Exception {
		assertEquals("youdao;1;onCancel", call("authByYoudao"));
		call("setAuthInfoByYoudao", "tok", "sec", "u1", inAnHour());
		assertTrue(call("authByYoudao").matches("youdao;1;onComplete;tok;null;u1;null;\\d+;\\d+;sec"));
		// YouDao completes with an empty URL and empty last argument.
		assertEquals("youdao;9;onComplete", call("shareByYoudao", 1, "text", "", "title", "", ""));
		assertEquals("youdao;9;onComplete", call("shareByYoudao", 2, "text", image(), "title", "", ""));
	}

	@Test
	public void evernoteKeepsTheNoteStoreUrlWithTheAuthorization() throws Exception {
		assertEquals("evernote;1;onCancel", call("authByEverNote"));
		// Evernote takes one more field, which auth echoes back as the last one.
		call("setAuthInfoByEverNote", "tok", "sec", "u1", inAnHour(), "https://example.com/shard/s1/notestore");
		assertTrue(call("authByEverNote").matches("evernote;1;onComplete;tok;null;u1;null;\\d+;\\d+;sec;https://example.com/shard/s1/notestore"));
		assertEquals("evernote;9;onComplete", call("shareByEverNote", 1, "text", "", "title", "http://example.com"));
		assertEquals("evernote;9;onComplete", call("shareByEverNote", 2, "text", image(), "title", "http://example.com"));
	}

	@Test
	public void anUnknownShareTypeIsToldAndFails() throws Exception {
		call("setAuthInfoBySinaWeibo", "tok", "sec", "u1", inAnHour());
		// Type 3 is neither text nor image, so it shows a toast and answers onError.
		assertEquals("SinaWeibo;9;onError", call("shareBySinaWeibo", 3, "text", "", "title", "http://example.com"));
		assertEquals("this sharetype is not support!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingImageIsToldAndNotShared() throws Exception {
		call("setAuthInfoByRenren", "tok", "sec", "u1", inAnHour());
		// A missing image shows a toast and answers nothing, unlike an unknown type, which answers
		// onError.
		assertNull(call("shareByRenren", 2, "text", "/no/such.png", "title", "http://example.com", "comment"));
		assertEquals("image isn't exists!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anExpiredSavedAuthorizationNeitherSignsInNorShares() throws Exception {
		// The expiry is one second in the past.
		call("setAuthInfoByYoudao", "tok", "sec", "u1", String.valueOf(System.currentTimeMillis() - 1000));
		assertEquals("youdao;1;onCancel", call("authByYoudao"));
		// An expired authorization counts as none: auth cancels and the share fails.
		assertEquals("youdao;9;onError", call("shareByYoudao", 1, "text", "", "title", "", ""));
	}
}
