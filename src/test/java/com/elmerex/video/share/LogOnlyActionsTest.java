package com.elmerex.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elmerex.video.host.Engine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogOnlyActionsTest extends ShareTestBase {
	@Test
	public void answerOkAndReportNothing() throws Exception {
		// Each row is an action name followed by its arguments. These actions only answer the
		// caller and never message the listener.
		Object[][] calls = { { "shareByShortMessage", 1, "10086", "title", "text", "" }, { "shareByTencentWeibo", 1, "text", "" },
				{ "shareByQQ", 1, "text", "", "title", "http://example.com" },
				{ "shareByQZone", 1, "title", "http://example.com", "text", "site", "http://example.com", "" },
				{ "shareByYiXin", 1, "title", "desc", "", "http://example.com", 0 }, { "authByQQ" } };
		for (Object[] c : calls) {
			// Null means listener "L" heard nothing, so the latest nativeAsyncRet of any handle
			// must be the status-0 reply to "c".
			assertNull(call((String) c[0], Arrays.copyOfRange(c, 1, c.length)));
			assertEquals("nativeAsyncRet c {\"status\":0,\"message\":\"\"}", Engine.last("nativeAsyncRet"));
		}
	}
}
