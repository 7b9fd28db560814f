/*
 * Starts the application: onCreate stores the application context, builds the Dagger component and
 * injects this object, creates the Google and Firebase analytics instances, starts Fabric with
 * Crashlytics and Answers, then configures OneSignal push handling. The companion object holds
 * these instances as shared static state, so other code should read them only after onCreate has
 * run. Activities get their injectors from the injected dispatcher.
 */
package focus.on.noknok

import android.app.Activity
import android.content.Context
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector

import focus.on.noknok.components.DaggerAppComponent
import focus.on.noknok.notifications.OneSignalNotificationReceivedHandler
import focus.on.noknok.notifications.OneSignalOpenHandler

import io.fabric.sdk.android.Fabric

import javax.inject.Inject

/**
 * The main Application class.
 */
class App : MultiDexApplication(), HasActivityInjector {
    /**
     * Filled by the inject call in setUpApplication; because it is lateinit, reading it before
     * that call throws.
     */
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>


    companion object {
        var appContext: Context? = null
        var sAnalytics: GoogleAnalytics? = null
        var sTracker: Tracker? = null
        var firebaseAnalyticsInstance: FirebaseAnalytics? = null
            private set

        // The synchronized getter lets concurrent first calls create at most one tracker. It
        // returns null until setUpApplication has set sAnalytics, and the first call after that
        // creates the tracker.
        @get:Synchronized
        val defaultTracker: Tracker? get() {
            if (sTracker == null) {
                if (sAnalytics != null) {
                    sTracker = sAnalytics!!.newTracker(R.xml.global_tracker)
                }
            }
            return sTracker
        }
        fun setFirebaseAnalyticsInstance(mAppContext: Context) {
            firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(mAppContext)
        }
    }

    override fun onCreate() {
        super.onCreate()
        /**
         * Sets the Multi Dex Manager to allow building an APK with more than 64K methods
         */
        MultiDex.install(this)
        // The order matters: appContext and the injected dispatcher are set up before OneSignal
        // and its handlers start.
        setUpApplication()
        setOneSignal()

    }


    private fun setUpApplication() {
        appContext = applicationContext
        // Context is now available, so we can inject.
        DaggerAppComponent.builder()
                .application(this)
                .build()
                .inject(this)
        //Our Google Analytics
        sAnalytics = GoogleAnalytics.getInstance(this)
        //Firebase Analytics
        setFirebaseAnalyticsInstance(this)
        // Set up Crashlytics
        Fabric.with(this, Crashlytics())
        // Initialize Answers.
        Fabric.with(this, Answers())
    }

    /**
     * Notifications that arrive while the app is in front are shown as regular notifications. The
     * subscription is dropped when the user turns notifications off, and no location prompt is
     * shown.
     */
    private fun setOneSignal() {
        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationReceivedHandler(OneSignalNotificationReceivedHandler())
                .setNotificationOpenedHandler(OneSignalOpenHandler())
                .autoPromptLocation(false)
                .filterOtherGCMReceivers(true)
                .init()
    }


    override fun activityInjector(): AndroidInjector<Activity>? = dispatchingAndroidInjector

}
