/*
 * Checks push-notification settings and what happens when a notification is opened; tags are kept
 * in the "onesignal_tags" shared preferences. The settings tests open the page from the right side
 * menu and lay out its tag list at a fixed size to read each row's title and checkbox. They then
 * compare the ticks with the saved keys after switching tabs, reopening the page and coming back
 * from another page. The open tests pass OSNotificationOpenResult objects to
 * OneSignal.handleNotificationOpen and check what starts: a browser for a launch URL, the estate
 * screen for an estate_id, or the full-screen ad. Which one starts also depends on whether the app
 * was showing.
 */
package focus.on.noknok

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View.MeasureSpec
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.JsonParser
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.ui.ads.FullScreenAdActivity
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.ui.settings.SettingsFragment
import focus.on.noknok.ui.splash.SplashActivity
import focus.on.noknok.utilities.ResideMenu.ResideMenu
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NotificationsTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched on every access, so each read sees the latest commits.
     */
    private val tags get() = app.getSharedPreferences("onesignal_tags", Context.MODE_PRIVATE)

    /** Opens the settings page from the right side menu, as the user does. */
    private fun openSettings(main: MainActivity, old: SettingsFragment? = null): SettingsFragment {
        main.resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT)
        menuItem(main, "Ρυθμίσεις").performClick()
        var page: SettingsFragment? = null
        // Waits for a resumed SettingsFragment other than [old], so a second open does not return
        // the page that was already shown.
        waitUntil("settings page") {
            page = main.supportFragmentManager.fragments.firstOrNull { it is SettingsFragment && it !== old } as SettingsFragment?
            page?.isResumed == true
        }
        return page!!
    }

    /** Lays out the tag list and gives its rows: title and checkbox. */
    private fun rows(page: SettingsFragment): List<Pair<String, CheckBox>> {
        val list = page.view.findViewById<RecyclerView>(R.id.recyclerViewNotificationTags)!!
        // The list only makes holders for rows that fit, so it is measured and laid out by hand at
        // 1080 by 1500. findViewHolderForAdapterPosition then gives null for any row below that
        // height, and the !! throws.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1500, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1500)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .map { it.findViewById<TextView>(R.id.txtNotTgaName)!!.text.toString() to it.findViewById<CheckBox>(R.id.checkBox)!! }
    }

    private fun tab(page: SettingsFragment, i: Int) = page.view.findViewById<TabLayout>(R.id.tabLayoutNotificationTags)!!.getTabAt(i)!!.select()

    /**
     * Builds the result of a tap on a notification, with a launch URL and extra data, and passes
     * it straight to OneSignal's handler.
     */
    private fun open(launchUrl: String?, data: String) = OneSignal.handleNotificationOpen(OSNotificationOpenResult().apply {
        notification.payload.launchURL = launchUrl
        notification.payload.additionalData = JSONObject(data)
    })

    /** Waits for [main] to open the estate screen and gives the id of the estate it carries. */
    private fun openedEstate(main: MainActivity): Int {
        var next: Intent? = null
        waitUntil("estate screen") { next = nextStarted(main); next != null }
        assertEquals(EstateItemActivity::class.java.name, next!!.component?.className)
        // Parses the estate JSON from the extra with org.json and returns its id.
        return JSONObject(next!!.getStringExtra("estate_item")).getInt("id")
    }

    /**
     * Marks the server's init banner active, so the app has an ad to show.
     */
    private fun showAd() = server.data().getAsJsonObject("init").getAsJsonObject("banners").addProperty("isactive", 1)

    @Test
    fun settingsShowAndChangeStatusAndTags() {
        val main = launchMain().get()
        // All tag keys exist after the first launch, and removing one makes it read as unticked on
        // the page.
        tags.edit().remove("tag_type_3").commit()  // saved as unticked; the first launch ticked all
        val page = openSettings(main)

        val status = page.view.findViewById<CheckBox>(R.id.checkboxNotificationStatus)!!
        assertTrue(status.isChecked)
        status.performClick()
        assertFalse(PushNotifRepo.userNotificationStatus)
        // getBoolean defaults to true here, so a missing "subscribed" key also fails the check.
        assertFalse(app.getSharedPreferences("onesignal", Context.MODE_PRIVATE).getBoolean("subscribed", true))

        val towns = rows(page)
        assertEquals(listOf("Αθήνα", "Θεσσαλονίκη", "Πάτρα"), towns.map { it.first })
        assertTrue(towns.all { it.second.isChecked })
        towns[1].second.performClick()
        // Unticking a town removes its key rather than storing false; ticking a type stores the
        // string "true".
        assertFalse(tags.contains("tag_town_2"))

        tab(page, 1)
        val types = rows(page)
        assertEquals(listOf("Διαμέρισμα", "Μονοκατοικία", "Μεζονέτα", "Γραφείο"), types.map { it.first })
        // The third type is unticked because of the key removed above.
        assertEquals(listOf(true, true, false, true), types.map { it.second.isChecked })
        types[2].second.performClick()
        assertEquals("true", tags.getString("tag_type_3", null))

        tab(page, 0)
        // The town ticks are still right after a visit to the types tab.
        assertEquals(listOf(true, false, true), rows(page).map { it.second.isChecked })

        // The logo tap leaves settings. The page opened again must show the status as off, town 2
        // unticked and, after the earlier tick, all types ticked.
        main.mainLogoClicked(main.window.decorView)
        val again = openSettings(main, page)
        assertFalse(again.view.findViewById<CheckBox>(R.id.checkboxNotificationStatus)!!.isChecked)
        assertEquals(listOf(true, false, true), rows(again).map { it.second.isChecked })
        tab(again, 1)
        assertTrue(rows(again).all { it.second.isChecked })

        // Back from another page makes the settings view anew, with each tag once.
        main.resideMenu.openMenu(ResideMenu.DIRECTION_LEFT)
        menuItem(main, "Τελευταία").performClick()
        // Idles so the page swap finishes before back is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        main.onBackPressed()
        waitUntil("settings again") { again.isResumed }
        assertEquals(listOf("Αθήνα", "Θεσσαλονίκη", "Πάτρα"), rows(again).map { it.first })
    }

    @Test
    fun scrollingALongTagListKeepsSavedTicks() {
        val towns = server.data().getAsJsonObject("init").getAsJsonArray("locations")
        // Adds 30 towns, ids 101 to 130, which with the three from the server data makes 33.
        for (id in 101..130) towns.add(JsonParser().parse("""{"id": $id, "title": "Town $id", "areas": []}"""))
        val main = launchMain().get()
        tags.edit().remove("tag_town_1").commit()
        val list = openSettings(main).view.findViewById<RecyclerView>(R.id.recyclerViewNotificationTags)!!
        // A list 400 pixels tall holds only some of the rows, so scrolling to the end and back
        // rebinds recycled holders; the saved keys must come through unchanged.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 400)
        list.scrollBy(0, 10000)
        list.scrollBy(0, -10000)
        assertFalse(tags.contains("tag_town_1"))
        // 33 towns, less the removed town 1, leave 32 keys.
        assertEquals(32, tags.all.keys.count { it.startsWith("tag_town_") })
    }

    @Test
    fun notificationWithAppHiddenOpensSplashThenEstateInsteadOfAd() {
        showAd()
        // With no activity running, the handler starts the splash screen, which in turn starts
        // main.
        open(null, """{"estate_id": 5}""")
        val splashIntent = shadowOf(app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
        val splash = start(SplashActivity::class.java, splashIntent).get()
        var next: Intent? = null
        waitUntil("main screen") { next = nextStarted(splash); next != null }
        val main = start(MainActivity::class.java, next).get()
        assertEquals(5, openedEstate(main))
        // The estate from the notification takes the place of the ad that the active banner shows
        // on a normal launch.
        assertNull(nextStarted(main))  // no ad
    }

    @Test
    fun notificationWithMainShownOpensUrlOrEstateOrAd() {
        showAd()
        val main = launchMain().get()
        // A plain launch with the banner active starts the ad first.
        assertEquals(FullScreenAdActivity::class.java.name, nextStarted(main)!!.component!!.className)

        open("https://estates.example/news", """{"estate_id": 2}""")
        // A real URL gives an ACTION_VIEW intent with that URL, read from the application's queue
        // rather than from main's.
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("https://estates.example/news"), browser.data)

        // The string "null" counts as no URL, so the estate_id opens estate 2.
        open("null", """{"estate_id": 2}""")
        assertEquals(2, openedEstate(main))

        open("", """{"news": 1}""")  // no estate_id: the ad
        // Peeking leaves the ad intent in the queue for nextStarted to read.
        waitUntil("ad") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(FullScreenAdActivity::class.java.name, nextStarted(main)!!.component?.className)
    }
}
