/*
 * Hosts the app's single WebView screen. onCreate registers with GCM if no ID is stored, launches
 * the splash screen for a result, then builds the WebViewModel and adds the map and external-link
 * modules. onResume kills the process once a day has passed since creation; otherwise it prompts
 * the user when there is no network. A RESULT_OK from the splash screen reloads the page, and Back
 * walks the WebView history before closing the activity.
 */
package de.BELTEVIA.enovosFutureSummit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;

import de.BELTEVIA.enovosFutureSummit.callableModules.ExternalLinkModule;
import de.BELTEVIA.enovosFutureSummit.callableModules.GMapsModule;

public class Main extends Activity {
		
	static final String TAG = "Main";
    /**
     * This is set in onCreate and stays null until the first Main instance has been created.
     */
    public static Context context;
    WebViewModel model;
    /**
     * Seconds since the epoch at creation, checked against the current time in onResume.
     */
    public int loginTime;
    
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GCMIntentService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
	
  //---------------------------------------------------------------
  //-- Prüft, ob der Zugriff auf das Netz funktioniert
  //---------------------------------------------------------------  
  public boolean isOnline() {
	  ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);       
	  // A null active network means no connection, and the && stops before isConnectedOrConnecting
	  // is called on it.
	  return cm.getActiveNetworkInfo() != null &&   
            cm.getActiveNetworkInfo().isConnectedOrConnecting();
  }
	  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      switch (requestCode) {
          // The splash screen sets RESULT_OK only after an offline resume was followed by an
          // online one. The page that started loading while offline is then reloaded, whereas
          // RESULT_FIRST_USER means the network was there from the start.
          case SplashScreenActivity.reqestCode: {
        	  switch (resultCode){
        	  case Activity.RESULT_OK:{
        		  Log.v(TAG, "RESULT_OK");
        		  model.getWebView().reload();
        		  break;
        	  }
        	  case Activity.RESULT_FIRST_USER:{
        		  Log.v(TAG, "FIRST_USER");
        		  break;
        	  }
        	  }
        	  Log.v(TAG, "ActivityResult: SplashScreen did finish");
      	}
        default:
            break;
      }
  }
    
  @Override
  public void onBackPressed() {
	  WebView wv = model.getWebView();
	  if(wv.canGoBack()){
		  wv.goBack();
	  }	else {
		  finish();
	  }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
    
      setContentView(R.layout.ndw_main_view);

      context = getBaseContext();
      loginTime = (int)(System.currentTimeMillis()/1000);
	    
	  //---------------------------------------------------------------
	  //-- Anmeldung bei GCM
	  //---------------------------------------------------------------
	  GCMRegistrar.checkDevice(this);
	  GCMRegistrar.checkManifest(this);
	  final String regId = GCMRegistrar.getRegistrationId(this);
	  Log.v(TAG, String.format("RegisterID: %s", regId));
	  // An empty ID means the device has not registered yet. The registration finishes later, in
	  // GCMIntentService.onRegistered.
	  if (regId.equals("")) {
		  Log.e(TAG, "Registering" + PushCommonUtilities.SENDER_ID);
		  GCMRegistrar.register(this,PushCommonUtilities.SENDER_ID);
	  } else {
		  Log.v(TAG, "Already registered");
	  }
	   
	  // The splash screen is started before the model is built, so the start page loads behind it.
	  startActivityForResult(new Intent(this, SplashScreenActivity.class), SplashScreenActivity.reqestCode);
	  
	  model = new WebViewModel(this);
	  
	  WebSettings webSettings = model.getWebView().getSettings();
	  // Last setting wins: this replaces the LOAD_NO_CACHE mode the WebViewModel constructor set.
	  webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
	  
	  model.addModule(new GMapsModule(this));
	  model.addModule(new ExternalLinkModule(model.getWebView().getContext()));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 86400 seconds is 24 hours. With loginTime 1000, a resume at second 87401 kills the process,
    // while one at 87400 does not.
    if (this.loginTime+86400<System.currentTimeMillis()/1000){
    	//kill the process
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
    else{
	    if (!isOnline())
	    	showDialog();
    }
    Log.i(TAG, String.valueOf(isMyServiceRunning()));
  }
  
  private void showDialog(){
	  AlertDialog.Builder alert = new AlertDialog.Builder(this);
	  alert.setMessage(R.string.turnOnInternet);
	  alert.setPositiveButton(R.string.turnOnInternetAnswerOk, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// OK only sends the task to the background. If the device is still offline on the next
			// resume, the dialog appears again.
			moveTaskToBack(true);	
		}
	});
	  alert.show();
  }
}
