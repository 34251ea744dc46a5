/*
 * Receives the coordinate string from GPSlocator and supplies the Activity it needs.
 */
package de.BELTEVIA.enovosFutureSummit.GPSModules;

import android.app.Activity;

public interface GPSlocatorObserverInterface {
	public void startWithGPSKoords(String loc);
	public Activity getActivity();
}
