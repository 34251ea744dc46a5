/*
 * These Robolectric tests drive Main and SplashScreenActivity through their lifecycles and use
 * shadows to check the WebView setup and first load, the splash-screen request and its result, the
 * offline dialog, the session expiry that kills the process, back navigation and the loading
 * dialog. setOnline and webView are also used by ModuleLinksTest. setOnline changes the
 * connectivity shadow of the shared application, so each test goes offline before it builds the
 * activity under test.
 */
package de.BELTEVIA.enovosFutureSummit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/** Start, splash screen, offline, back, loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Offline sets the active network to null, not to a disconnected NetworkInfo, and online sets
	 * it to a connected Wi-Fi network.
	 */
	static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	static WebView webView(Activity main) {
		return main.findViewById(R.id.ndw_web_view);
	}

	/**
	 * Polls every 100 ms, up to 100 times (about 10 seconds), because the splash screen finishes
	 * on its own rather than inside a lifecycle call. The final assert fails the test if it never
	 * finishes.
	 */
	private static void waitUntilFinishing(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startLoadsStartPageAndOpensSplashScreen() {
		// Both bounds are whole seconds, the unit loginTime is compared in, so bracketing setup
		// between before and the current time proves loginTime was stamped during setup.
		long before = System.currentTimeMillis() / 1000;
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		WebView wv = webView(main);
		assertEquals("https://203.0.113.10/latest/index.php", shadowOf(wv).getLastLoadedUrl());
		assertTrue(wv.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(wv).getWebViewClient() instanceof EFSWebViewClient);
		assertEquals(WebView.SCROLLBARS_OUTSIDE_OVERLAY, wv.getScrollBarStyle());
		assertEquals(WebSettings.LOAD_NORMAL, wv.getSettings().getCacheMode());
		assertTrue(main.loginTime >= before && main.loginTime <= System.currentTimeMillis() / 1000);
		// Main starts the splash screen for a result, and the request code is what later routes
		// the splash result back to Main.
		ShadowActivity.IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SplashScreenActivity.class.getName(), splash.intent.getComponent().getClassName());
		assertEquals(SplashScreenActivity.reqestCode, splash.requestCode);
	}

	@Test
	public void splashClosesItselfAndItsResultAfterAnOfflineTryReloadsMain() throws InterruptedException {
		SplashScreenActivity first = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		waitUntilFinishing(first);
		// A splash screen that finishes online reports RESULT_FIRST_USER, unlike the RESULT_OK
		// after the offline attempt below.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(first).getResultCode());
		assertTrue((first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// While offline the retry stays open and back does not close it. Only after going online
		// and pausing and resuming does it finish.
		setOnline(false);
		ActivityController<SplashScreenActivity> retry = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		retry.get().onBackPressed();
		assertFalse(retry.get().isFinishing());
		setOnline(true);
		retry.pause().resume();
		waitUntilFinishing(retry.get());
		assertEquals(Activity.RESULT_OK, shadowOf(retry.get()).getResultCode());

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowActivity.IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
		// Hands the retry's result to Main as if the splash request had returned it. RESULT_OK
		// makes Main reload the WebView exactly once.
		shadowOf(main).receiveResult(splash.intent, shadowOf(retry.get()).getResultCode(), shadowOf(retry.get()).getResultIntent());
		assertEquals(1, shadowOf(webView(main)).getReloadInvocations());
	}

	/**
	 * Main and the splash screen show the same dialog. AlertDialog buttons deliver their click
	 * through a Handler message, so the main looper must idle before the task is moved back.
	 */
	private static void assertTurnOnInternetDialogMovesTaskToBack(Activity activity) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.turnOnInternet), shadowOf(dialog).getMessage().toString());
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.turnOnInternetAnswerOk), ok.getText().toString());
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void offlineShowsTurnOnInternetDialogAndExpiredMainEndsTheProcess() {
		setOnline(false);
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		assertTurnOnInternetDialogMovesTaskToBack(controller.get());
		assertTurnOnInternetDialogMovesTaskToBack(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());

		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// 86401 seconds is one second more than 24 hours (86400), so the next resume sees a
		// session older than a day.
		controller.get().loginTime -= 86401;
		controller.pause().resume();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The latest dialog is still the earlier object, so the expired resume showed no new
		// offline dialog even though the device is still offline.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backGoesBackInWebViewOrFinishes() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		WebView wv = webView(main);
		// canGoBack decides the branch: with history, back calls goBack and the activity stays;
		// without history, the activity finishes.
		shadowOf(wv).setCanGoBack(true);
		main.onBackPressed();
		assertEquals(1, shadowOf(wv).getGoBackInvocations());
		assertFalse(main.isFinishing());
		shadowOf(wv).setCanGoBack(false);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void loadingDialogShowsWhilePageLoads() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		WebView wv = webView(main);
		EFSWebViewClient client = (EFSWebViewClient) shadowOf(wv).getWebViewClient();
		client.onPageStarted(wv, "http://host/a", null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		assertEquals("Loading..", shadowOf((ProgressDialog) dialog).getMessage().toString());
		client.onPageFinished(wv, "http://host/a");
		assertFalse(dialog.isShowing());
		// The same dialog object shows again for the next page, so the client reuses one
		// ProgressDialog.
		client.onPageStarted(wv, "http://host/b", null);
		assertTrue(dialog.isShowing());
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. A load error closes the dialog just as a finished
		// page does.
		client.onReceivedError(wv, -2, "host lookup", "http://host/b");
		assertFalse(dialog.isShowing());
	}
}
