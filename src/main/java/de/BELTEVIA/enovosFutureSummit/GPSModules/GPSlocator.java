/*
 * Gets one position fix and hands it as a "latitude,longitude" string to an observer, whose
 * Activity backs the dialog and the system services. getPosition runs only when isOnline is true
 * and passes a callback to GPSLocatorLogic. That callback stores the fix and notifies the
 * observer.
 */
package de.BELTEVIA.enovosFutureSummit.GPSModules;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;

import de.BELTEVIA.enovosFutureSummit.R;
import de.BELTEVIA.enovosFutureSummit.callableModules.ModuleInterface;

public class GPSlocator {
	private GPSlocatorObserverInterface obs;
	private Activity activity;
	/**
	 * Static, so getLoc returns the last fix from any instance, or null before the first fix.
	 */
	private static String loc;
	private boolean displayLoadingBar=false;


	public GPSlocator(GPSlocatorObserverInterface obs){
		this.obs=obs;
		this.activity=obs.getActivity();
	}

	public GPSlocator(ModuleInterface obs,boolean showProgressBar){
		if(obs instanceof GPSlocatorObserverInterface){
			this.obs=(GPSlocatorObserverInterface)obs;
			this.activity=this.obs.getActivity();
		}
		displayLoadingBar=showProgressBar;
	}

	public String getLoc(){
		return loc;
	}

	public void getPosition(){
		if(isOnline()){
			// Created even when it stays hidden so the callback can reach it; it is shown and
			// dismissed only when displayLoadingBar is set.
			final ProgressDialog pbarDialog = new ProgressDialog(activity);
			if(displayLoadingBar){
				pbarDialog.setMessage(activity.getString(R.string.fetchGPSData) );
				pbarDialog.show();
			}

			GPSLocatorLogic.LocationResult locationResult = new GPSLocatorLogic.LocationResult(){
				@Override
				public void gotLocation(Location location){
					//Got the location!
					if(location!=null){
						loc=location.getLatitude()+","+location.getLongitude();
						obs.startWithGPSKoords(loc);
					}
					if(displayLoadingBar){
						pbarDialog.dismiss();
					}
				}
			};
			new GPSLocatorLogic().getLocation(activity, locationResult);
		}
	}

	public boolean isOnline(){
		ConnectivityManager cm =(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when an active network exists and is connected or connecting.
		return (cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isConnectedOrConnecting());
	}
}
