/*
 * getLocation keeps the callback and the LocationManager in fields that the one shared listener
 * reads, then registers that listener with each enabled provider. Both providers feed the same
 * listener, so the first fix from either one unregisters it everywhere with a single removeUpdates
 * call before the fix is passed on.
 */
package de.BELTEVIA.enovosFutureSummit.GPSModules;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Asks every enabled provider, GPS and network, for a fix; the first that arrives goes to the
 * LocationResult and ends all updates. With no provider enabled, the result gets null.
 */
public class GPSLocatorLogic {
	private LocationManager lm;
	private LocationResult locationResult;

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	private final LocationListener listener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			lm.removeUpdates(this);
			locationResult.gotLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	public void getLocation(Context context, LocationResult result) {
		// A second call before any fix arrives replaces locationResult, so only the latest caller
		// hears about the fix.
		locationResult = result;
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (!gpsEnabled && !networkEnabled) {
			result.gotLocation(null);
			return;
		}
		if (gpsEnabled) {
			// A minimum time and distance of zero ask for every update the provider produces.
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
		}
		if (networkEnabled) {
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
		}
	}
}
