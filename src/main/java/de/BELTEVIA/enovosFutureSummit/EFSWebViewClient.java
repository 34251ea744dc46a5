/*
 * Routes WebView events for the app: page start, finish and error callbacks go first to the base
 * WebViewClient and then to every registered observer in the order they were added. The
 * constructor always registers a loading-dialog observer first, so observers added later run after
 * it. Each navigation URL is checked against the registered modules by looking for the marker
 * "?key:". A matching module decides whether the WebView skips the load, and it is then started
 * with the URL's query text split at colons.
 */
package de.BELTEVIA.enovosFutureSummit;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.BELTEVIA.enovosFutureSummit.WVCModules.LoadingDialogWVCListener;
import de.BELTEVIA.enovosFutureSummit.WVCModules.WebViewClientObserver;
import de.BELTEVIA.enovosFutureSummit.callableModules.ModuleInterface;

import java.util.ArrayList;

public class EFSWebViewClient extends WebViewClient {
	
	
	static final String TAG = "EFSWebViewClient";
	
	/**
	 * Modules keep their insertion order and duplicates are allowed, so a module added twice is
	 * started twice for one URL.
	 */
	private ArrayList<ModuleInterface> moduleList = new ArrayList<ModuleInterface>();
	private ArrayList<WebViewClientObserver> webViewClientListener = new ArrayList<WebViewClientObserver>();

	public EFSWebViewClient(WebView wv){
		// The dialog is built from the WebView's own context, so it belongs to the activity that
		// holds the view.
		LoadingDialogWVCListener ldl = new LoadingDialogWVCListener(wv.getContext());
		addWVCObserver(ldl);
	}
			
	public void addModule(ModuleInterface obj){
		moduleList.add(obj);
	}
	
	public void addWVCObserver(WebViewClientObserver obj) {
		webViewClientListener.add(obj);
	}

	public void removeWVCObserver(WebViewClientObserver obj) {
		webViewClientListener.remove(obj);
	}
	
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);		
		for (WebViewClientObserver elem: webViewClientListener) {
			elem.onPageFinished(view, url);
		}
	}

	public void onPageStarted (WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);		
		for (WebViewClientObserver elem: webViewClientListener) {
			elem.onPageStarted(view, url, favicon);
		}
	}	
		
	public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {		
		super.onReceivedError(view, errorCode, description, failingUrl);		
		for (WebViewClientObserver elem: webViewClientListener) {
			elem.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	/**
	 * Every module whose marker appears is started, not only the first. The return value is
	 * whatever the last matching module's interceptUrlLoading gave, so a later match returning
	 * false lets the page load even if an earlier match returned true.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		boolean urlReplaced = false;
		Log.v(TAG, String.format("shouldOverrideUrlLoading: %s", url));
		for (int i = 0; i<moduleList.size(); i++){
			Log.v(TAG, String.format("?%s:", moduleList.get(i).getURLKey()));
			if (url.contains(String.format("?%s:", moduleList.get(i).getURLKey()))){
				urlReplaced = moduleList.get(i).interceptUrlLoading();
				String[] elem = null;
				// The first "?" in the URL is used, not the marker's own one. For
				// "page.php?map:50.1:6.2" with key "map", start receives {"map","50.1","6.2"}. For
				// "a?x=1?map:1", it receives {"x=1?map","1"}.
				int pos = url.indexOf("?");
				if (pos != -1) {
					elem = url.substring(pos + 1).split(":");
				}
				Log.v(TAG, String.format("StartModule: %s", moduleList.get(i).toString()));
				moduleList.get(i).start(elem);	
			}
		}
		return urlReplaced;
	}	
}
