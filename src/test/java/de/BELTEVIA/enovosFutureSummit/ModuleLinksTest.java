/*
 * These Robolectric tests pass URLs to the WebViewClient's shouldOverrideUrlLoading, as the
 * WebView does when a link is followed, and check what Main starts. A gmaps: link waits behind a
 * progress dialog for a GPS fix and then opens walking directions, but only when online. An
 * exturl: link opens outside the app, and any other URL stays in the WebView.
 */
package de.BELTEVIA.enovosFutureSummit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Links that the WebView reports start the modules that Main registers. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLinksTest {

	private Main startMain() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(main).getNextStartedActivity(); // the splash screen
		return main;
	}

	private static boolean reportLink(Main main, String url) {
		WebView wv = MainTest.webView(main);
		// true means the client handled the link itself; false leaves the load to the WebView.
		return wv.getWebViewClient().shouldOverrideUrlLoading(wv, url);
	}

	@Test
	public void gmapsLinkOpensWalkingDirectionsFromTheGpsFixOnlyWhenOnline() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager locations = shadowOf(lm);
		// GPS is enabled before Main starts, so the GPSLocatorLogic run by the link finds a
		// provider to listen to instead of reporting null at once.
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Main main = startMain();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(49.61);
		fix.setLongitude(6.13);

		assertTrue(reportLink(main, "http://host/index.php?gmaps:Luxembourg"));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.fetchGPSData), shadowOf((ProgressDialog) progress).getMessage().toString());
		assertTrue(progress.isShowing());
		// simulateLocation delivers the fix to the registered listener, and idling the main looper
		// runs whatever that fix posted.
		locations.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		Intent route = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// saddr is latitude,longitude of the fix (49.61 and 6.13 give 49.61,6.13), daddr is the
		// text after gmaps:, and dirflg=w asks for walking directions.
		assertEquals("http://maps.google.com/maps?saddr=49.61,6.13&daddr=Luxembourg&dirflg=w", route.getDataString());

		// Offline, the link is still consumed and the fix still arrives, but no route activity
		// starts.
		MainTest.setOnline(false);
		assertTrue(reportLink(main, "http://host/index.php?gmaps:Luxembourg"));
		locations.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void exturlLinkOpensOutsideAndOtherLinksLoadInTheWebView() {
		Main main = startMain();
		assertTrue(reportLink(main, "http://host/index.php?exturl:www.example.org/agenda"));
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.org/agenda", link.getDataString());

		// A URL without a module prefix returns false and starts nothing.
		assertFalse(reportLink(main, "http://host/program.php"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
