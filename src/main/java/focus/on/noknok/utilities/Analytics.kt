/*
 * Sends each screen view or event to whichever of the two analytics back ends held on App is
 * non-null, so one call covers both, and reports caught exceptions to Crashlytics. The functions
 * sit in a companion object and keep no state of their own.
 */
package focus.on.noknok.utilities

import android.app.Activity
import android.os.Bundle

import com.crashlytics.android.Crashlytics
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics

import focus.on.noknok.App

class Analytics {

    companion object {


        /**
         * Google Analytics gets the screen name whenever its tracker exists. Firebase's
         * setCurrentScreen needs an Activity, so a null activity reaches Google Analytics only.
         */
        fun sendScreen(activity: Activity?, screenName: String) {
            App.defaultTracker?.let {
                it.setScreenName(screenName)
                it.send(HitBuilders.ScreenViewBuilder().build())
            }
            App.firebaseAnalyticsInstance?.let { firebaseAnalytics ->
                activity?.let {
                    firebaseAnalytics.setCurrentScreen(it, screenName, null)
                }
            }
        }


        /**
         * The category becomes the Firebase event name, and the action is stored under the
         * "description" parameter.
         */
        fun sendEvent(eventCategory: String, eventAction: String) {
            App.defaultTracker?.let {
                it.send(HitBuilders.EventBuilder().setCategory(eventCategory).setAction(eventAction).build())
            }
            App.firebaseAnalyticsInstance?.let { firebaseAnalytics ->
                val bundle = Bundle()
                bundle.putString("description", eventAction)
                firebaseAnalytics.logEvent(eventCategory, bundle)
            }
        }


        /**
         * Crash reports are sent only when DEBUG_MODE is false and a network is up. Any exception
         * during reporting is swallowed so it never reaches the caller.
         */
        fun sendCrashReport(throwable: Throwable) {
            if (DEBUG_MODE.not()) {
                try {
                    if (General.isNetworkAvailable()) {
                        Crashlytics.logException(throwable)

                    }
                } catch (e: Exception) {
                }
            }
        }


    }
}
