package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;
import android.os.Build;

import com.alnonia.mobiledissector.json.Header;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.TrackerLog;

/**
 * 生成记录的头：应用、设备和当前会话
 */
public class HeaderProvider {

	public static Header getHeader(Context context) {
		Header header = new Header();
		try {
			header.put("app", context.getPackageName());
			header.put("appversion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			header.put("device", Build.MANUFACTURER + " " + Build.MODEL);
			header.put("os", "Android " + Build.VERSION.RELEASE);
			header.put("sessionid", new WrapCache(context).readSessionID());
		} catch (Exception ex) {
			TrackerLog.e("GSTracker", ex.getMessage());
		}
		return header;
	}
}
