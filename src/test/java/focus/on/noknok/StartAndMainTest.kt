/*
 * Robolectric tests that drive the app from its splash screen to the main screen against the stub
 * server's JSON. Each test reads that data for its expected values or edits it before launching.
 * An activity start is seen through the intent it fires: waitStarted waits for that intent and
 * checks its target, and a test passes it to start() when the next screen must actually run.
 * Side-menu checks find ResideMenuItem views in the view tree, click them and idle the main looper
 * before reading the page and header. Notification tags, the analytics tracker and the
 * repositories' cached menu and init are read or reset directly.
 */
package focus.on.noknok

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OneSignal
import focus.on.noknok.notifications.OneSignalNotificationReceivedHandler
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.ui.ads.FullScreenAdActivity
import focus.on.noknok.ui.cms.CmsFragment
import focus.on.noknok.ui.contact.ContactFragment
import focus.on.noknok.ui.contactDetails.ContactDetailsFragment
import focus.on.noknok.ui.error.ErrorActivity
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.ui.search.SearchFragment
import focus.on.noknok.ui.services.ServicesFragment
import focus.on.noknok.ui.settings.SettingsFragment
import focus.on.noknok.ui.splash.SplashActivity
import focus.on.noknok.utilities.General
import focus.on.noknok.utilities.ResideMenu.ResideMenuItem
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartAndMainTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The tags the app writes are read back from the "onesignal_tags" shared preferences (mode 0)
     * as a map of tag name to value.
     */
    private fun tags() = app.getSharedPreferences("onesignal_tags", 0)
    /**
     * Runs the tasks queued on the main looper, so work posted by a click, such as a fragment
     * transaction, has happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The lambda stores each poll's result in next, so when the wait ends next holds the intent
     * that from started. The class-name check fails the test if a different screen was opened.
     */
    private fun waitStarted(from: Activity, cls: Class<*>): Intent {
        var next: Intent? = null
        waitUntil("${cls.simpleName} to start") { next = nextStarted(from); next != null }
        assertEquals(cls.name, next!!.component!!.className)
        return next!!
    }

    private fun items(v: View) = views(v).filterIsInstance<ResideMenuItem>()

    /**
     * Child 1 of a menu item is taken to be its title TextView; if the item were built
     * differently, the cast would throw.
     */
    private fun ResideMenuItem.title() = (getChildAt(1) as TextView).text.toString()
    /**
     * Filtering on isShown keeps only the items of the side that is open; the menu loop below
     * compares these against one side's entries.
     */
    private fun shown(main: MainActivity) = items(main.resideMenu).filter { it.isShown }
    private fun click(main: MainActivity, id: Int) { main.findViewById<View>(id)!!.performClick(); idle() }
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.frameContentMain)
    private fun header(main: MainActivity) = main.findViewById<TextView>(R.id.txtMainHeaderTextTitle)!!.text.toString()
    /**
     * Headers are compared in this form, accents stripped and then upper-cased, so a menu title
     * from the server data can be matched to the header text.
     */
    private fun upper(title: String) = General.stripAccents(title).toUpperCase()

    @Test
    fun appStartInjectsSetsUpAnalyticsAndOneSignal() {
        assertSame(app, App.appContext)
        assertNotNull(app.activityInjector())
        assertNotNull(App.defaultTracker)
        assertNotNull(App.firebaseAnalyticsInstance)
        // OneSignal's private static receivedHandler field is read by reflection to check which
        // handler type the app installed.
        val received = OneSignal::class.java.getDeclaredField("receivedHandler").apply { isAccessible = true }
        assertTrue(received.get(null) is OneSignalNotificationReceivedHandler)
        // the opened handler sends a launch URL to the browser
        OneSignal.handleNotificationOpen(OSNotificationOpenResult().apply { notification.payload.launchURL = "https://estates.example/x" })
        assertEquals("https://estates.example/x", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun firstLaunchStoresDataTagsEverythingAndOpensMain() {
        val splash = start(SplashActivity::class.java).get()
        waitStarted(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
        assertTrue(PushNotifRepo.userNotificationStatus)
        // One "true" tag per town and per type: three towns and four types give seven keys.
        // Comparing the whole map also fails if any other key was written.
        val want = (1..3).map { "tag_town_$it" } + (1..4).map { "tag_type_$it" }
        assertEquals(want.associateWith { "true" }, tags().all)
        // The tracker stub stores the current screen name under "&cd", so the last hit naming
        // SPLASH shows the splash screen's report was the latest sent.
        assertEquals("SPLASH", App.defaultTracker!!.hits.last()["&cd"])
    }

    @Test
    fun storedDataReadsBackAndLaterLaunchSendsNoTags() {
        val splash = start(SplashActivity::class.java).get()
        waitStarted(splash, MainActivity::class.java)
        // as after a restart: the caches are empty, the stored JSON is parsed again
        MenuRepo.localMenu = null
        InitRepo.localInit = null
        // Expected titles come from the server data in order, so the stored menu must keep both
        // the entries and their order.
        val menu = server.data()["menu"].asJsonArray.map { it.asJsonObject["title"].asString }
        assertEquals(menu, splash.splashPresenter.menuRepo.storedMenu.menu!!.map { it.title })
        val init = splash.initRepo.init
        assertEquals(listOf(1, 2, 3), init.locations!!.map { it.id })
        assertEquals("#464646", init.banners!!.color)
        // the user turned notifications and tags off; a later launch leaves them so
        tags().edit().clear().commit()
        PushNotifRepo.storeUserNotificationStatus(false)
        waitStarted(start(SplashActivity::class.java).get(), MainActivity::class.java)
        // Empty tags and a false status after the second launch show that it neither resends tags
        // nor turns notifications back on.
        assertTrue(tags().all.isEmpty())
        assertFalse(PushNotifRepo.userNotificationStatus)
    }

    @Test
    fun noNetworkOpensErrorAndRetryGoesBackToSplash() {
        // The current network info is kept so it can be restored before Retry; while none is
        // active, the splash opens the error screen instead of main.
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetworkInfo
        val cm = shadowOf(manager)
        cm.setActiveNetworkInfo(null)
        val splash = start(SplashActivity::class.java).get()
        // The intent the splash fired is passed to start() so the error activity really runs; the
        // splash is finishing by then.
        val error = start(ErrorActivity::class.java, waitStarted(splash, ErrorActivity::class.java)).get()
        assertTrue(splash.isFinishing)
        // The network comes back before the tap, so the splash that Retry starts can reach the
        // main screen.
        cm.setActiveNetworkInfo(network)
        error.findViewById<View>(R.id.btnRetryError)!!.performClick()
        assertTrue(error.isFinishing)
        val again = start(SplashActivity::class.java, waitStarted(error, SplashActivity::class.java)).get()
        waitStarted(again, MainActivity::class.java)
        // Replies that cannot be read open the error screen too: init, then the menu.
        server.data().addProperty("init", "x")
        waitStarted(start(SplashActivity::class.java).get(), ErrorActivity::class.java)
        server.data().addProperty("menu", "x")
        waitStarted(start(SplashActivity::class.java).get(), ErrorActivity::class.java)
    }

    @Test
    fun mainScreenSideMenusOpenEveryPage() {
        val main = launchMain().get()
        assertNull("no ad while banners.isactive is 0", nextStarted(main))
        waitUntil("first page") { page(main) is EstatesFragment }
        val first = page(main) as EstatesFragment
        assertNotNull(main.estatePresenter)
        assertNotNull(first.presenter)
        assertNotNull(first.locationService)
        val featured = upper("Προτεινόμενα")
        assertEquals(featured, header(main))

        val menu = server.data()["menu"].asJsonArray.map { it.asJsonObject }
        // Types missing from this map are expected to show EstatesFragment, the page the app opens
        // first.
        val pages = mapOf("contact_details" to ContactDetailsFragment::class.java, "search" to SearchFragment::class.java,
                "contact" to ContactFragment::class.java, "cms" to CmsFragment::class.java,
                "services" to ServicesFragment::class.java, "settings" to SettingsFragment::class.java)
        for (m in menu) {
            // Each entry is opened from its own side: "right" entries through the right button,
            // all others through the left.
            val right = m["position"].asString == "right"
            click(main, if (right) R.id.imgMenuRightBtn else R.id.imgMenuBtn)
            assertTrue(main.resideMenu.isOpened)
            // The shown titles must equal this side's entries in server order. For example, with
            // entries left, right, left, the left button shows the first and third titles.
            val side = menu.filter { (it["position"].asString == "right") == right }.map { it["title"].asString }
            assertEquals(side, shown(main).map { it.title() })
            shown(main).first { it.title() == m["title"].asString }.performClick()
            idle()
            assertFalse(main.resideMenu.isOpened)
            // After the item click, the menu is closed, the page is the fragment for the entry's
            // type and the header is its title upper-cased.
            assertEquals(pages[m["type"].asString] ?: EstatesFragment::class.java, page(main)!!.javaClass)
            assertEquals(upper(m["title"].asString), header(main))
        }

        // The logo returns to the first page: the back stack is empty and the featured header is
        // back.
        click(main, R.id.imgMainLogo)
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertEquals(featured, header(main))

        click(main, R.id.imgMenuBtn)
        // The second left item is opened here. The Back check below expects its header to read
        // Τελευταία, so the server data must keep that title in that place.
        shown(main)[1].performClick()
        idle()
        click(main, R.id.imgMenuBtn)
        // a tap on the shrunk content aside closes the menu
        val content = main.resideMenu
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state. x is
            // 0.9 of the view's width, for example 648 of 720 pixels.
            content.dispatchTouchEvent(MotionEvent.obtain(t, t, action, content.width * 0.9f, content.height * 0.5f, 0))
        assertFalse(main.resideMenu.isOpened)
        // Back closes an open menu first, then leaves the menu page
        click(main, R.id.imgMenuBtn)
        main.onBackPressed()
        assertFalse(main.resideMenu.isOpened)
        assertEquals(upper("Τελευταία"), header(main))
        main.onBackPressed()
        idle()
        assertEquals(featured, header(main))
    }

    @Test
    fun unknownTypeOpensNothingAndOneItemMenuBuildsNoSideMenus() {
        val menu = server.data()["menu"].asJsonArray
        // menu[1] gets a type the app has no page for. The click on the second left item must then
        // leave the back stack empty and the estates page in place.
        menu[1].asJsonObject.addProperty("type", "auction")
        val main = launchMain().get()
        idle()
        click(main, R.id.imgMenuBtn)
        shown(main)[1].performClick()
        idle()
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
        assertTrue(page(main) is EstatesFragment)

        // Entries are removed from index 1 until only the first remains. The cached menu is
        // cleared so the next launch reads the trimmed data, and a single entry must build no
        // side-menu items at all.
        while (menu.size() > 1) menu.remove(1)
        MenuRepo.localMenu = null
        assertTrue(items(launchMain().get().resideMenu).isEmpty())
    }

    @Test
    fun activeBannerOpensFullScreenAd() {
        // An isactive of 1 makes the main screen start the full-screen ad; with 0, the side-menu
        // test checks that nothing is started.
        server.data()["init"].asJsonObject["banners"].asJsonObject.addProperty("isactive", 1)
        val main = launchMain().get()
        val ad = start(FullScreenAdActivity::class.java, waitStarted(main, FullScreenAdActivity::class.java)).get()
        val image = ad.findViewById<ImageView>(R.id.imgFullAd)!!
        waitUntil("banner image") { image.drawable != null }
        val close = ad.findViewById<ImageView>(R.id.imgFullAdClose)!!
        // The close button must carry the banners colour from the stub data, #464646, as a
        // SRC_ATOP colour filter.
        assertEquals(PorterDuffColorFilter(Color.parseColor("#464646"), PorterDuff.Mode.SRC_ATOP), close.colorFilter)
        image.performClick()
        // Tapping the image fires a VIEW intent for the offer link; tapping close then finishes
        // the ad activity.
        val web = nextStarted(ad)!!
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://estates.example/prosfores", web.dataString)
        close.performClick()
        assertTrue(ad.isFinishing)
    }
}
