package focus.on.noknok

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import estates.stub.ApiServer
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.ui.splash.SplashActivity
import focus.on.noknok.utilities.ResideMenu.ResideMenuItem
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the app's tests: App is created from the manifest by Robolectric, and the real
 * presenters call the stub API server, started fresh on 127.0.0.1 for every test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("noknok.api.url", server.baseUrl())
        // Process-wide caches and flags of the app outlive one test's App.
        InitRepo.localInit = null
        MenuRepo.localMenu = null
        PushNotifRepo.pushNotificationMode = false
        MainActivity.activityIsVisible = false
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds; requests run on io threads and answer there. */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** [v] and every view below it. */
    fun views(v: View): List<View> =
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The texts of the snackbars shown over [a]. */
    fun snacks(a: Activity) = views(a.window.decorView).filter { it.id == R.id.snackbar_text }.map { (it as TextView).text.toString() }

    /** The side-menu row titled [title]; a click on it opens its page as the user's tap does. */
    fun menuItem(main: MainActivity, title: String) =
            views(main.resideMenu).filterIsInstance<ResideMenuItem>().first { (it.getChildAt(1) as TextView).text == title }

    /** The next activity that [from] started. */
    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
            Robolectric.buildActivity(cls, intent).setup()

    /** Launches the splash as the launcher does and returns the main screen it opens. */
    fun launchMain(): ActivityController<MainActivity> {
        val splash = start(SplashActivity::class.java).get()
        var next: Intent? = null
        waitUntil("splash to open the main screen") { next = nextStarted(splash); next != null }
        return start(MainActivity::class.java, next)
    }
}
