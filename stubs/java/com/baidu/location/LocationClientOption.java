/* Stand-in for the Baidu location SDK's options (the real SDK jar replaces it on a device). */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps = false;

	public void setCoorType(String coorType) {
	}

	public void disableCache(boolean disable) {
	}

	public void setAddrType(String addrType) {
	}

	public void setOpenGps(boolean open) {
		openGps = open;
	}

	public void setPriority(int priority) {
	}
}
