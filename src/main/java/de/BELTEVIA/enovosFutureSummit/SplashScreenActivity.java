/*
 * Shows a full-screen splash that closes itself about four seconds after an online resume. Through
 * its result, it tells Main whether the network was there on the first attempt. When offline on
 * resume, it shows a prompt and stays open. A later online resume then starts the timer and
 * reports RESULT_OK instead of RESULT_FIRST_USER. Back is ignored, so only the timer closes the
 * screen.
 */
package de.BELTEVIA.enovosFutureSummit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {

	protected void finishSplashScreen() {
		Log.v(TAG, "Finishing.");
		finish();
	}

	static final String TAG = "SplashScreenActivity";
	/**
	 * Main passes this code to startActivityForResult and matches it in onActivityResult.
	 */
	static final int reqestCode = 1337;
	private Intent resultIntent;
	/**
	 * Cleared by the first offline resume and never set back, so any later online resume reports
	 * RESULT_OK.
	 */
	private boolean firstAttempt=true;
	private SplashScreenActivity sSA;

	  //---------------------------------------------------------------
	  //-- Prüft, ob der Zugriff auf das Netz funktioniert
	  //---------------------------------------------------------------  
	  public boolean isOnline() {
		  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);       
		  return cm.getActiveNetworkInfo() != null &&   
	            cm.getActiveNetworkInfo().isConnectedOrConnecting();
	  }

	// Disable Back button
	@Override  
	public void onBackPressed() {   
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sSA = this;
		resultIntent = new Intent();
		super.onCreate(savedInstanceState);

		// full screen view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ndw_splashscreen_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(!isOnline()){
			showDialog();
			firstAttempt = false;
			// This stays the result until an online resume replaces it.
			setResult(Activity.RESULT_CANCELED, resultIntent);
		}
		else {
			final int warteZeit = 4;
			// The finally block calls finishSplashScreen even when the sleep is interrupted. Each
			// online resume starts its own thread.
			final Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						Log.v(TAG, "Sleep for " + warteZeit + " Secounds.");
						Thread.sleep(warteZeit * 1000);
					} catch (InterruptedException e) {
						Log.v(TAG, "Exception cought while sleeping.");
						e.printStackTrace();
					} finally {
						Log.v(TAG, "Woke up!");
						finishSplashScreen();
					}
				}
			});
			t.start();
			// The result is set right after the thread starts, well before the four-second sleep
			// ends and finish runs.
			if (firstAttempt) {
				setResult(Activity.RESULT_FIRST_USER, resultIntent);
			} else {
				setResult(Activity.RESULT_OK, resultIntent);
			}
		}
	}
	
	private void showDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(sSA);
		alert.setMessage(R.string.turnOnInternet);
		alert.setPositiveButton(R.string.turnOnInternetAnswerOk, new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				moveTaskToBack(true);	
			}
		});
		alert.show();
	}
}
