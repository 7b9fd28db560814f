/*
 * Keeps one process-wide listener in a static field. An activity registers itself, and
 * notificationOpened forwards to it.
 */
package focus.on.noknok.notifications

import android.app.Activity

class NotificationOpenedHandler {

    companion object {
        private val TAG = NotificationOpenedHandler::class.java.name
        private var onNotificationOpenedListener: onNotificationOpenedListener? = null

        fun setNotificationLister(activity: Activity) {
            // The activity must implement onNotificationOpenedListener or this cast throws; the
            // latest registration replaces any earlier one.
            onNotificationOpenedListener = activity as onNotificationOpenedListener
        }

        fun notificationOpened() {
            // Throws if no activity has registered yet.
            onNotificationOpenedListener!!.openPageFromNotification()
        }

    }

}
