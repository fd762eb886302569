/*
 * Stand-in for the geocoding service behind android.location.Geocoder: answers from the addresses that
 * HostLocation put on the host, nearest to the point first (Robolectric's own shadow keeps them per Geocoder).
 */
package com.elmerex.video.host;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Geocoder.class)
public class ShadowHostGeocoder {
	static final List<Address> addresses = Collections.synchronizedList(new ArrayList<Address>());

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(final double latitude, final double longitude, int maxResults) {
		List<Address> found = new ArrayList<Address>(addresses);
		Collections.sort(found, new Comparator<Address>() {
			public int compare(Address a, Address b) {
				return Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude));
			}
		});
		return found.subList(0, Math.min(maxResults, found.size()));
	}

	private static double distance(Address a, double latitude, double longitude) {
		return Math.hypot(a.getLatitude() - latitude, a.getLongitude() - longitude);
	}

	@Resetter
	public static void reset() {
		addresses.clear();
	}
}
