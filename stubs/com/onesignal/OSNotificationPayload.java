// Stands in for OneSignal's com.onesignal.OSNotificationPayload: what a push notification carries.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String launchURL;
    public JSONObject additionalData;
}
