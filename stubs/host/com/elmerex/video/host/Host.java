/*
 * The Android host's permission state: what the user has granted the app or not.
 * Robolectric's PackageManager counts every permission the app requests as granted,
 * so a refused one is taken out of the app's requested permissions until it is granted.
 */
package com.elmerex.video.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

public class Host {
	public static void grant(String... permissions) {
		set(permissions, true);
	}

	public static void deny(String... permissions) {
		set(permissions, false);
	}

	private static void set(String[] permissions, boolean granted) {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		List<String> names = new ArrayList<String>(Arrays.asList(info.requestedPermissions));
		for (String permission : permissions) {
			names.remove(permission);
			if (granted) {
				names.add(permission);
			}
		}
		info.requestedPermissions = names.toArray(new String[0]);
		info.requestedPermissionsFlags = new int[names.size()];
	}
}
