/* Stand-in for the Baidu location SDK's listener (the real SDK jar replaces it on a device). */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
