// Stands in for OneSignal's com.onesignal.OSNotificationOpenResult: the notification a user opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
