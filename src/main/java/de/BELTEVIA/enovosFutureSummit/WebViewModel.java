/*
 * Wraps the WebView from the activity's layout. It enables JavaScript, attaches an
 * EFSWebViewClient and starts loading the fixed start page. Module registration is forwarded to
 * that client.
 */
package de.BELTEVIA.enovosFutureSummit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.BELTEVIA.enovosFutureSummit.callableModules.ModuleInterface;

public class WebViewModel {

	private final WebView webview;

	private final EFSWebViewClient wvClient;

	@SuppressLint("SetJavaScriptEnabled")
	public WebViewModel(Activity activity) {
		// The activity's content view must already contain ndw_web_view, so this object has to be
		// built after setContentView, as Main does.
		webview = activity.findViewById(R.id.ndw_web_view);
		webview.getSettings().setJavaScriptEnabled(true);
		wvClient = new EFSWebViewClient(webview);		
		// The client is attached before loadUrl, so the first page load already reaches the
		// loading-dialog observer.
		webview.setWebViewClient(wvClient);
		webview.loadUrl(startSeite);
		webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	public void addJavascriptInterface(Object obj, String interfaceName) {
		webview.addJavascriptInterface(obj, interfaceName);
	}
	
	public void addModule(ModuleInterface obj){
		wvClient.addModule(obj);
	}
	
	protected EFSWebViewClient getClient(){
		return wvClient;
	}

	public WebView getWebView() {
		return webview;
	}
	
	public void loadPage(String s) {
		webview.loadUrl(s);
	}

	final private String startSeite = "https://203.0.113.10/latest/index.php";
}
