/*
 * These Robolectric tests run the push flow against a PushServerStandIn listening at SERVER_URL.
 * Main's registration intent is delivered to GCMIntentService, whose callbacks post the id through
 * PushServerUtilities, and a received message becomes a notification. A new server starts before
 * each test and stops after it, so registrationIds only holds that test's POSTs.
 */
package de.BELTEVIA.enovosFutureSummit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pushserver.PushServerStandIn;

/** GCM registration, push messages, and the error paths, against the push-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private PushServerStandIn server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = new PushServerStandIn(PushCommonUtilities.SERVER_URL);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void deliver(Intent intent) {
		// Builds a new GCMIntentService for every intent and starts it with that one intent.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Returns true if any log line under tag at that level starts with start. ShadowLog holds what
	 * Log wrote during the current test.
	 */
	private static boolean logged(String tag, int level, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.type == level && item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void mainRegistersOnceAndTheIdReachesThePushServer() {
		Robolectric.buildActivity(Main.class).setup();
		// Here GCMRegistrar.register starts the app's service with a REGISTRATION intent that
		// carries a new id. The test takes that intent and delivers it itself.
		Intent registration = shadowOf(app).getNextStartedService();
		assertEquals(REGISTRATION, registration.getAction());
		String regId = registration.getStringExtra("registration_id");
		deliver(registration);
		// Exactly one POST reached the server, carrying the same id, and the id was stored.
		assertEquals(Arrays.asList(regId), server.registrationIds());
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));

		// A second Main finds the stored id and starts no new registration.
		Robolectric.buildActivity(Main.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void messagePostsNotificationThatOpensMain() {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("price", "42 EUR"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(1337);
		assertEquals("Conference App", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("42 EUR", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("42 EUR", n.tickerText.toString());
		assertEquals(R.drawable.icon2x, n.getSmallIcon().getResId());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Tapping the notification fires contentIntent, which opens Main.
		assertEquals(Main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void errorsAreLoggedAndUnregistrationPostsTheIdAgain() {
		deliver(new Intent(REGISTRATION).putExtra("registration_id", "id-1"));
		deliver(new Intent(REGISTRATION).putExtra("unregistered", app.getPackageName()));
		// Unregistering posts the old id through the same register call, so the server sees id-1
		// twice, and the stored id becomes empty.
		assertEquals(Arrays.asList("id-1", "id-1"), server.registrationIds());
		assertEquals("", GCMRegistrar.getRegistrationId(app));

		deliver(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertTrue(logged("GCMIntentService", Log.ERROR, "Error: SERVICE_NOT_AVAILABLE"));

		// With the server stopped the POST throws an IOException, which register logs instead of
		// throwing.
		server.stop();
		PushServerUtilities.register(app, "id-2");
		assertTrue(logged(PushServerUtilities.TAG, Log.ERROR, "Push server registration failed"));
	}
}
