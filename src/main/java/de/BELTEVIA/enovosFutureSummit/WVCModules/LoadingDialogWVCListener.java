/*
 * Shows a "Loading.." progress dialog while a WebView page loads and closes it when the page
 * finishes or fails, logging each event.
 */
package de.BELTEVIA.enovosFutureSummit.WVCModules;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

public class LoadingDialogWVCListener implements WebViewClientObserver {
	static final String TAG = "LoadingDialogWVCListener";
	ProgressDialog dialog;
	Context context;

	public LoadingDialogWVCListener(Context context){
		this.context=context;
		// Built once here, so every page load reuses the same dialog.
		dialog = new ProgressDialog(context);
		dialog.setMessage("Loading..");

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		dialog.show();
		Log.v(TAG,"onPageStarted()");
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		dialog.dismiss();
		Log.v(TAG,"onPageFinished()");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		// Dismissed on error too, so a failed load does not leave the dialog open.
		dialog.dismiss();
		Log.v(TAG,"onReceivedError()");
	}

}
