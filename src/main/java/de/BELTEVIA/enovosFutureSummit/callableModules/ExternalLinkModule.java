/*
 * Handles the "exturl" key by opening the address from the arguments in an external browser, and
 * it always intercepts the WebView's own loading.
 */
package de.BELTEVIA.enovosFutureSummit.callableModules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ExternalLinkModule implements ModuleInterface {
	private final String urlKey="exturl";
	Context context;

	public ExternalLinkModule(Context context){
		this.context=context;
	}

	@Override
	public String getURLKey() {
		return urlKey;
	}

	@Override
	public boolean interceptUrlLoading() {
		return true;
	}

	@Override
	public void start(String[] args) {
		String targetUrl = String.format("http://%s",args[1]);
		Log.i("Starting external Browser:","url: " + targetUrl);
		
		Intent myIntent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse(targetUrl));

		context.startActivity(myIntent);
	}


}
