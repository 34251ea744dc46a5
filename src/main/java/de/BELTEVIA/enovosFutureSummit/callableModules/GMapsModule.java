/*
 * Handles the "gmaps" key: start stores the destination and, when online, asks a GPSlocator for
 * the current position. The locator then calls startWithGPSKoords, which opens Google Maps
 * directions from that position to the destination.
 */
package de.BELTEVIA.enovosFutureSummit.callableModules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import de.BELTEVIA.enovosFutureSummit.GPSModules.GPSlocator;
import de.BELTEVIA.enovosFutureSummit.GPSModules.GPSlocatorObserverInterface;

public class GMapsModule implements ModuleInterface, GPSlocatorObserverInterface {
	final String urlKey="gmaps";
	GPSlocator locator;
	String destination;
	static String loc;
	private Activity activity;

	public GMapsModule(Activity activity) {
		// Set before the locator is built, because the GPSlocator constructor reads it through
		// getActivity.
		this.activity=activity;
		locator= new GPSlocator(this, true);
	}

	@Override
	public String getURLKey() {
		return urlKey;
	}

	@Override
	public boolean interceptUrlLoading() {
		return true;
	}

	public String toString(){
		return urlKey;
	}


	@Override
	public void start(String[] args) {
			destination=args[1];
			if(locator.isOnline()){
				locator.getPosition();
			}else{
				Log.i("GPS & INTERNET", "disabled!");
			}
	}

	@SuppressWarnings("unused")
	private boolean CheckEnableGPS(){
		return 	((LocationManager)activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public void startWithGPSKoords(String loc) {
		// The destination comes from the last start call; for example loc "49.6,6.1" and
		// destination "Paris" give saddr=49.6,6.1&daddr=Paris&dirflg=w.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?saddr="+loc+"&daddr="+destination+"&dirflg=w"));
		activity.startActivity(intent);

	}

	public Activity getActivity() {
		return activity;
	}

}
