/*
 * Stand-in for the device's position and the geocoding service behind android.location.Geocoder: place() sets the
 * running app's last known network location and the address that ShadowHostGeocoder gives for that point.
 */
package com.elmerex.video.host;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.elmerex.video.VenusApplication;

import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

public class HostLocation {
	private static HostLocation instance = null;

	public static HostLocation getInstance() {
		if (instance == null) {
			instance = new HostLocation();
		}
		return instance;
	}

	public void place(String latitude, String longitude, String city, String province) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(longitude));
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) VenusApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		Address address = new Address(Locale.CHINA);
		address.setLatitude(location.getLatitude());
		address.setLongitude(location.getLongitude());
		address.setLocality(city);
		address.setAdminArea(province);
		ShadowHostGeocoder.addresses.add(address);
	}
}
