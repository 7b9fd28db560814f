/*
 * Shows a splash screen with three banner images while the presenter loads menu data and then init
 * data. onCreate calls loadMenu, menuLoaded then calls loadInit, and initLoaded opens the main
 * screen. On the first launch it records a flag and sends OneSignal a "true" tag for every
 * location and type in the stored init data. Any error opens the error screen instead, and both
 * outcomes finish this activity.
 */
package focus.on.noknok.ui.splash

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.onesignal.OneSignal

import dagger.android.AndroidInjection

import focus.on.noknok.R
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.ui.error.ErrorActivity
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.utilities.Analytics

import javax.inject.Inject

import org.json.JSONObject

class SplashActivity : AppCompatActivity(), SplashView.View {

    /*
    -----------------------------------------------------------------------------------------------------------
    Injection
    -----------------------------------------------------------------------------------------------------------
     */
    @Inject
    lateinit var preferences: SharedPreferences
    @Inject
    lateinit var splashPresenter: SplashPresenter
    @Inject
    lateinit var initRepo: InitRepo


    /*
    -----------------------------------------------------------------------------------------------------------
    Activity lifecycle methods
    -----------------------------------------------------------------------------------------------------------
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because the lateinit fields are read below, starting with
        // splashPresenter.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setUpViews()
        // Starts the loading chain; the result comes back through menuLoaded or showError.
        splashPresenter.loadMenu()
        Analytics.sendScreen(this, "SPLASH")
    }

    /*
    -----------------------------------------------------------------------------------------------------------
    Set Up Views
    -----------------------------------------------------------------------------------------------------------
     */
    private fun setUpViews() {
        Glide.with(this).load("https://delivery.example/assets/images/boxes/banner1.png").into(findViewById<ImageView>(R.id.imgPartnerFirst))
        Glide.with(this).load("https://delivery.example/assets/images/boxes/banner2.png").into(findViewById<ImageView>(R.id.imgPartnerSecond))
        Glide.with(this).load("https://delivery.example/assets/images/boxes/banner3.png").into(findViewById<ImageView>(R.id.imgPartnerThird))
    }

    /**
     * Any stored value other than "false", including the default for a missing key, counts as a
     * first launch, so this block runs once until preferences are cleared.
     */
    private fun setFirstTimeApp() {
        if (preferences.getString("app_first_time", "") != "false") {
            // The flag is written before tagging, and apply updates the in-memory value at once
            // while it saves in the background.
            preferences.edit().putString("app_first_time", "false").apply()

            PushNotifRepo.storeUserNotificationStatus(true)

            enableAllTags()
        }
    }

    /**
     * Locations with ids 3 and 7 and one type with id 2 give the keys tag_town_3, tag_town_7 and
     * tag_type_2. Repeated ids write to the same key. The !! throws if either list is null.
     */
    private fun enableAllTags() {
        val tagsObj = JSONObject()

        (0 until initRepo.init.locations!!.size)
                .map { initRepo.init.locations!![it] }
                .forEach { tagsObj.put("tag_town_${it.id}", "true") }

        (0 until initRepo.init.types!!.size)
                .map { initRepo.init.types!![it] }
                .forEach { tagsObj.put("tag_type_${it.id}", "true") }

        // Every tag goes out in a single call.
        OneSignal.sendTags(tagsObj)
    }

    /*
    -----------------------------------------------------------------------------------------------------------
    Interface View methods
    -----------------------------------------------------------------------------------------------------------
     */
    override fun menuLoaded() {
        // Init is requested only after the menu has loaded, so the two requests run one after the
        // other.
        splashPresenter.loadInit()
    }

    override fun initLoaded() {
        // This must follow storeInit, which the presenter runs before this callback, because
        // enableAllTags reads initRepo.init.
        setFirstTimeApp()

        val intent = Intent(this, MainActivity::class.java)
        // The overload that takes an options Bundle exists from API 16. A negative request code
        // means no result is delivered back.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivityForResult(intent, -1, null)
        } else {
            startActivityForResult(intent, -1)
        }
        // Finishing removes the splash screen from the back stack.
        finish()
    }

    /**
     * type and message are ignored here, so every error leads to the same screen.
     */
    override fun showError(type: Int, message: String) {
        val intent = Intent(this, ErrorActivity::class.java)
        if (Build.VERSION.SDK_INT >= 16) {
            startActivityForResult(intent, -1, null)
        } else {
            startActivityForResult(intent, -1)
        }
        finish()
    }
}
