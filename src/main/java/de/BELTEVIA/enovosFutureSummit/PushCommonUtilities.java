package de.BELTEVIA.enovosFutureSummit;

public final class PushCommonUtilities {
	static final String TAG = "PushCommonUtilities";
	
    static final String SERVER_URL = "http://203.0.113.10/gcm/register.php";
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";   
     
}
