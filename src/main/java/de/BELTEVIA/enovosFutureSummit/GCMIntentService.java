/*
 * Handles Google Cloud Messaging callbacks. Each incoming message becomes a status-bar
 * notification that opens Main when tapped. Registration IDs are handed to PushServerUtilities,
 * and errors are only logged.
 */
package de.BELTEVIA.enovosFutureSummit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService{
	
	private final String TAG = "GCMIntentService"; 
	private final String TITLE = "Conference App";
	
	@Override
	protected void onError(Context context, String errorId) {		
		Log.e(TAG, String.format("Error: %s", errorId));		
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The notification text comes only from the "price" extra of the message intent.
		String message = intent.getExtras().getString("price"); 		
		Log.e(TAG, message);
		
		Intent notificationIntent = new Intent(context, Main.class);
		
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code, so a
		// tap always uses this newly built intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1337, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Notification.Builder builder = new Notification.Builder(context);

		builder.setContentIntent(contentIntent)
		            .setSmallIcon(R.drawable.icon2x)
		            .setTicker(message)
		            .setWhen(System.currentTimeMillis())
		            .setAutoCancel(true)
		            .setContentTitle(TITLE)
		            .setContentText(message);
		Notification n = builder.getNotification();

		// The notification id is fixed, so a new message replaces the visible one instead of
		// adding a second notification.
		nm.notify(1337, n);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.d(TAG, String.format("Register: %s", regId) );
		// The registration ID received here is the asynchronous result of the
		// GCMRegistrar.register call made in Main.onCreate.
		PushServerUtilities.register(context, regId);
    }
	 
	@Override
    protected void onUnregistered(Context context, String regId) {
		Log.d(TAG, String.format("Unregiser: %s", regId) );
		PushServerUtilities.register(context, regId);
    }
}
