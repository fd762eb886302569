package com.elmerex.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeixinShareTest extends ShareTestBase {
	@Test
	public void sharesText() throws Exception {
		assertEquals("wechat;9;onComplete", call("shareByWeixin", 1, "title", "desc", "", ""));
	}

	@Test
	public void sharesALocalImageToMomentsAsAPage() throws Exception {
		// A local image goes with a page URL.
		assertEquals("wechat;9;onComplete", call("shareByWeixinFriends", 2, "title", "desc", image(), "http://example.com/v"));
	}

	@Test
	public void sharesAnImageUrl() throws Exception {
		// The image is given as a URL, not a local file.
		assertEquals("wechat;9;onComplete", call("shareByWeixin", 2, "title", "desc", "http://example.com/a.png", ""));
	}

	@Test
	public void authSignsOutFirstSoTheClosedSignInIsReportedAsAuthorizing() throws Exception {
		// Auth answers onCancel right away, so coming back has nothing left to report.
		assertEquals("wechat;1;onCancel", call("authByWechat"));
		assertNull(resume());
	}

	@Test
	public void aMissingImageIsNotSharedAndComingBackReportsCancel() throws Exception {
		// The call itself answers nothing. The cancel, with code 1, only comes on returning to the
		// app.
		assertNull(call("shareByWeixinFriends", 2, "title", "desc", "/no/such.png", "http://example.com/v"));
		assertEquals("wechat;1;onCancel", resume());
	}
}
