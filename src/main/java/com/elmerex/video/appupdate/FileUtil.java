package com.elmerex.video.appupdate;

import android.os.Environment;

import com.elmerex.video.Util;

import java.io.File;

public class FileUtil {

	// the .apk that UpdateService downloads into
	public static File updateFile = null;

	public static void createFile(String appName) {
		File updateDir = new File(Environment.getExternalStorageDirectory(), "download");
		if (!updateDir.exists() && !updateDir.mkdirs()) {
			Util.Trace("FileUtil::createFile cannot make " + updateDir);
		}
		updateFile = new File(updateDir, appName + ".apk");
	}
}
