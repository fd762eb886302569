package com.elmerex.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.tauth.QQSignInPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QQConnectTest extends ShareTestBase {
	@Test
	public void authLeftWithoutAnswerIsReportedAsCancelOnComingBack() throws Exception {
		// Nothing answers the sign-in, so coming back reports onCancel once and a second return
		// hears nothing.
		assertNull(call("authByQQConnect"));
		assertEquals("QQConnect;1;onCancel", resume());
		assertNull(resume());
	}

	@Test
	public void authAnsweredOnTheSignInPageReportsTheAccount() throws Exception {
		assertNull(call("authByQQConnect"));
		assertTrue(QQSignInPage.getInstance().signIn("openid7"));
		// Field 5 is the openid given to the sign-in page. Field 7 is the value the page answers
		// with.
		String[] heard = heard().split(";");
		assertEquals("QQConnect;1;onComplete", heard[0] + ";" + heard[1] + ";" + heard[2]);
		assertEquals("openid7", heard[5]);
		assertEquals("7776000", heard[7]);
		// A completed sign-in leaves the session valid, so coming back reports nothing more.
		assertTrue(QQConnect.mTencent.isSessionValid());
		assertNull(resume());
	}

	@Test
	public void sharesToQQAndQzoneWithTheSavedAuthorization() throws Exception {
		// Token, empty second field, openid, and an expiry one hour ahead in epoch milliseconds.
		call("setAuthInfoByQQConnect", "tok", "", "openid1", inAnHour());
		// The code in the message tells the target apart: 6 for QQ, 7 for Qzone, 9 for Tencent
		// Weibo below.
		assertEquals("QQConnect;6;onComplete", call("shareToQQByQQConnect", 1, "text", image(), "title", "http://example.com"));
		assertEquals("QQConnect;7;onComplete", call("shareToQzoneByQQConnect", 1, "text", image(), "title", "http://example.com"));
	}

	@Test
	public void postsTextAndPictureToTencentWeibo() throws Exception {
		call("setAuthInfoByQQConnect", "tok", "", "openid1", inAnHour());
		assertEquals("QQConnect;9;onComplete", call("shareToTcByQQConnect", 1, "text", "", "", ""));
		assertEquals("QQConnect;9;onComplete", call("shareToTcByQQConnect", 2, "text", image(), "", ""));
		// A picture share with a missing file answers onError here rather than staying silent.
		assertEquals("QQConnect;9;onError", call("shareToTcByQQConnect", 2, "text", "/no/such.png", "", ""));
	}

	@Test
	public void cancelAuthEndsTheSessionSoSharingAsksToSignInAgain() throws Exception {
		call("setAuthInfoByQQConnect", "tok", "", "openid1", inAnHour());
		assertTrue(QQConnect.mTencent.isSessionValid());
		assertNull(call("cancelAuthByQQConnect"));
		assertFalse(QQConnect.mTencent.isSessionValid());
		// Cancelling also empties the saved authorization. A share then has no session and starts
		// sign-in, which coming back reports as onCancel.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("QQConnect_info", 0).getAll().isEmpty());
		assertNull(call("shareToQQByQQConnect", 1, "text", "", "title", "http://example.com"));
		assertEquals("QQConnect;1;onCancel", resume());
	}
}
