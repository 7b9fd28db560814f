// Stands in for OneSignal's com.onesignal.OSNotification: a delivered push notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
