/*
 * Handles a user opening a OneSignal notification. A real launch URL opens in an external viewer
 * and nothing else happens. Otherwise the payload's additionalData is saved in PushNotifRepo with
 * push mode switched on. A visible MainActivity is then told through NotificationOpenedHandler,
 * while an invisible one leads to SplashActivity being launched. Every launch uses App.appContext,
 * so it must already be set.
 */
package focus.on.noknok.notifications

import android.content.Intent
import android.net.Uri

import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal

import focus.on.noknok.App
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.ui.splash.SplashActivity

class OneSignalOpenHandler : OneSignal.NotificationOpenedHandler {
    //This is ONE SIGNAL notification open handler

    override fun notificationOpened(result: OSNotificationOpenResult?) {
        if (result != null) {

            // The literal text "null" counts as no URL, just like null or an empty string.
            if (result.notification.payload.launchURL != null && result.notification.payload.launchURL.length != 0 && !result.notification.payload.launchURL.equals("null")) {
                openBrowserWithUrl(result.notification.payload.launchURL)
                return
            }



            // LAND PAGE
            if (MainActivity.activityIsVisible) {
                println("MAIN ACTIVITY VISIBLE")
                //Triggered : the main activity is visible
                //We want to store the data from the push notification
                PushNotifRepo.pushNotificationMode = true
                // The data is kept as its string form; the page that reads PushNotifRepo later has
                // to parse it.
                PushNotifRepo.storePushNotificationData(result.notification.payload.additionalData.toString())
                // Relies on MainActivity having registered itself through setNotificationLister.
                openMainActivityPage()
            } else {
                //The activity is not visible
                //store the data from the push notification
                //open SPLASH page
                PushNotifRepo.pushNotificationMode = true
                PushNotifRepo.storePushNotificationData(result.notification.payload.additionalData.toString())
                openSplash()
            }

        }
    }


    private fun openBrowserWithUrl(launchURL: String?) {

        // If starting the activity fails, for example because nothing handles the URI, the
        // exception is dropped and the tap does nothing.
        try {
            val i = Intent(Intent.ACTION_VIEW)
            // A NEW_TASK flag is needed because the start comes from the application context, not
            // an Activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.data = Uri.parse(launchURL)
            App.appContext!!.startActivity(i)
        } catch (e: Exception) {

        }
    }

    private fun openSplash() {
        println("OPENING SPLASH")
        val i = Intent(App.appContext!!, SplashActivity::class.java)
        // CLEAR_TOP closes any activities above an existing SplashActivity in its task, so the
        // splash screen restarts the flow.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        App.appContext!!.startActivity(i)
    }

    private fun openMainActivityPage() {
        println("OPENING MAIN")
        NotificationOpenedHandler.notificationOpened()
    }
}
