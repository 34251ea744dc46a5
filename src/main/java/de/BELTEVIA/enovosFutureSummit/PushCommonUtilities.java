/*
 * Push settings: the registration server address, which a system property can replace, and the
 * sender ID Main passes to GCMRegistrar.register.
 */
package de.BELTEVIA.enovosFutureSummit;

public final class PushCommonUtilities {
	static final String TAG = "PushCommonUtilities";
	
    // The system property pushServerUrl, when set, points the app at another push server.
    static final String SERVER_URL = System.getProperty("pushServerUrl", "http://203.0.113.10/gcm/register.php");
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";   
     
}
