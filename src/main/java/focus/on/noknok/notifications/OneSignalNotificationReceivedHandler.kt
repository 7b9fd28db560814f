/*
 * Receives OneSignal's notification-received callback and takes no action on it.
 */
package focus.on.noknok.notifications

import com.onesignal.OSNotification
import com.onesignal.OneSignal

class OneSignalNotificationReceivedHandler : OneSignal.NotificationReceivedHandler {
    override fun notificationReceived(notification: OSNotification?) {
    }
}
