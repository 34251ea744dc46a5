/*
 * Page-load events a listener receives (start, finish and error), each with the WebView and URL
 * involved.
 */
package de.BELTEVIA.enovosFutureSummit.WVCModules;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewClientObserver{
	public void onPageStarted(WebView view, String url, Bitmap favicon);
	public void onPageFinished(WebView view, String url);
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl);
}
