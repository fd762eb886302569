/*
 * Plays the user on the share platform's login screen (LocalLogin) that the app opened last: types and clicks
 * as a person does, and reads the SMS code from the console's PrinofenServer as a person reads the SMS.
 */
package com.elmerex.video.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prinofen.shareplatform.func.login.LocalLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PrinofenUser {
	public static PrinofenUser getInstance() {
		return new PrinofenUser();
	}

	// the screen's views: tabs, account form, SMS form
	private ViewGroup screen() {
		LocalLogin login = Robolectric.buildActivity(LocalLogin.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		return (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static View child(ViewGroup parent, int form, int index) {
		return ((ViewGroup) parent.getChildAt(form)).getChildAt(index);
	}

	public void signIn(String account, String password) {
		ViewGroup screen = screen();
		((EditText) child(screen, 1, 0)).setText(account);
		((EditText) child(screen, 1, 1)).setText(password);
		shadowOf(child(screen, 1, 2)).checkedPerformClick();
	}

	public void signInBySms(String phone) throws Exception {
		ViewGroup screen = screen();
		shadowOf(child(screen, 0, 1)).checkedPerformClick();
		((EditText) child(screen, 2, 0)).setText(phone);
		shadowOf(child(screen, 2, 2)).checkedPerformClick();
		for (int i = 0; i < 500 && child(screen, 2, 2).isEnabled(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		((EditText) child(screen, 2, 1)).setText(PrinofenServer.getInstance().codeFor(phone));
		shadowOf(child(screen, 2, 3)).checkedPerformClick();
	}
}
