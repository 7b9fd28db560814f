/*
 * Keeps push notification state in the default shared preferences, opened from App.appContext on
 * each call, except the notification mode, which lives only in memory. The payload is stored as a
 * raw string and read back as a Gson JsonObject, and the enabled flag and OneSignal ID each use
 * their own fixed key.
 */
package focus.on.noknok.repositories

import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import focus.on.noknok.App

class PushNotifRepo{


    companion object {

        private var ARG_PUSH_NOTIFICATION_DATA = "push_notification_data"

        private var mPushNotificationMode = false

        fun storePushNotificationData(payload: String?) {
            // Null or empty payloads are ignored, so any payload stored earlier stays in place.
            if (payload == null || payload.isEmpty()) return
            val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext!!)
            preferences.edit().putString(ARG_PUSH_NOTIFICATION_DATA, payload).apply()
        }

        fun getPushNotificationData(): JsonObject {
            val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext!!)
            return Gson().fromJson(preferences.getString(ARG_PUSH_NOTIFICATION_DATA, ""), JsonObject::class.java)
        }

        /**
         * Backed by a private field rather than preferences, so it starts as false again in each
         * new process.
         */
        var pushNotificationMode: Boolean
            get() = mPushNotificationMode
            set(pushNotificationMode) { mPushNotificationMode = pushNotificationMode }

        /**
         * This key must match the literal in userNotificationStatus.
         */
        fun storeUserNotificationStatus(status: Boolean) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext!!)
            preferences.edit().putBoolean("nok_nok_user_notification_enabled", status).apply()
        }

        val userNotificationStatus: Boolean get() {
            val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext!!)
            // Reads false until storeUserNotificationStatus has written a value.
            return preferences.getBoolean("nok_nok_user_notification_enabled", false)
        }

        fun storeUserOneSignalID(oneSignalId: String) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext!!)
            preferences.edit().putString("nok_nok_user_notification_one_signal_id", oneSignalId).apply()
        }

        fun getUserOneSignalID(): String {
            val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext!!)
            // Returns the default empty string when no ID has been stored yet.
            return preferences.getString("nok_nok_user_notification_one_signal_id", "")
        }

    }
}
