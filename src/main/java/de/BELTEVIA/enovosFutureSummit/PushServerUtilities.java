/*
 * Sends the id as a URL-encoded form POST in one blocking call. Only HTTP 200 counts as success,
 * and every other status or I/O failure ends in an error log under TAG.
 */
package de.BELTEVIA.enovosFutureSummit;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Hands the GCM registration id on to the push server at PushCommonUtilities.SERVER_URL.
 */
public final class PushServerUtilities {
	static final String TAG = "PushServerUtilities";

	/**
	 * Posts regId as form field regId; a failure is logged, not thrown.
	 */
	public static void register(Context context, String regId) {
		try {
			// Encoding keeps characters such as & or = in the id from breaking the form field. For
			// example, the id a&b is sent as regId=a%26b.
			byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(PushCommonUtilities.SERVER_URL).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Fixed-length streaming declares body.length as the Content-Length, so the write
			// below must send exactly that many bytes.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// getResponseCode sends the request and blocks until the server answers, so on Android
			// this must run off the main thread.
			int status = conn.getResponseCode();
			conn.disconnect();
			if (status == HttpURLConnection.HTTP_OK) {
				Log.i(TAG, String.format("Registered on the push server: %s", regId));
			} else {
				Log.e(TAG, String.format("Push server registration failed: HTTP %d", status));
			}
		} catch (IOException e) {
			Log.e(TAG, String.format("Push server registration failed: %s", e));
		}
	}
}
