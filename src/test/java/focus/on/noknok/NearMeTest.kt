/*
 * Checks the near-me page. A last known GPS fix is set on Robolectric's LocationManager shadow,
 * the page is opened from the left side menu, and its list is compared with the estates expected
 * around that point. Location permission is either granted before launch or requested by the
 * activity, and in the second case nothing may load until the test answers. A point far from every
 * estate must give the empty layout and a snackbar.
 */
package focus.on.noknok

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.utilities.ResideMenu.ResideMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class NearMeTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun deviceAt(lat: Double, lng: Double) {
        // Only the GPS provider gets this fix.
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    }

    /** Opens "Κοντά μου" from the left side menu, as a user does. */
    private fun openNearMe(main: MainActivity): EstatesFragment {
        waitUntil("first page") { main.supportFragmentManager.fragments.any { it is EstatesFragment } }
        // The featured page is remembered first, because both pages are EstatesFragment instances
        // and the near-me page is found as the other one.
        val first = main.supportFragmentManager.fragments.first { it is EstatesFragment }
        main.resideMenu.openMenu(ResideMenu.DIRECTION_LEFT)
        menuItem(main, "Κοντά μου").performClick()
        waitUntil("near-me page") { main.supportFragmentManager.fragments.any { it is EstatesFragment && it !== first } }
        return main.supportFragmentManager.fragments.first { it is EstatesFragment && it !== first } as EstatesFragment
    }

    /**
     * Throws if the fragment has no view yet or the list cannot be found.
     */
    private fun list(f: EstatesFragment) = f.getView()!!.findViewById<RecyclerView>(R.id.recyclerViewEstates)!!

    /** Each row's title, bound through the list's adapter (only the first rows fit on screen). */
    @Suppress("UNCHECKED_CAST")
    private fun names(f: EstatesFragment) = (list(f).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).run {
        (0 until itemCount).map {
            // Creates and binds a separate holder for each adapter position instead of reading
            // on-screen children, so three items give three titles whether or not all three are
            // laid out.
            val row = createViewHolder(list(f), getItemViewType(it)).also { h -> bindViewHolder(h, it) }
            row.itemView.findViewById<TextView>(R.id.txtFeaturedItemTitle)!!.text.toString()
        }
    }

    @Test
    fun nearMeListsTheEstatesAroundTheDevice() {
        // Permission is granted before launch, so the page should load without asking.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        deviceAt(38.2460, 21.7350) // Patras
        val page = openNearMe(launchMain().get())
        waitUntil("near-me list") { list(page).adapter != null }
        // Both the names and their order are asserted.
        assertEquals(listOf("Διαμέρισμα στην Πάτρα", "Γραφείο στο κέντρο της Πάτρας", "Μεζονέτα στο Ρίο"), names(page))
        assertEquals(View.VISIBLE, page.getView()!!.findViewById<View>(R.id.hasItemsLayout)!!.visibility)
    }

    @Test
    fun missingPermissionIsAskedAndUpdatesStartOnlyOnceGranted() {
        deviceAt(40.6330, 22.9440) // Thessaloniki
        val main = launchMain().get()
        val page = openNearMe(main)
        // The activity, not the fragment, makes the request, so the shadow of main records it.
        waitUntil("permission request") { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        // Idles the main looper 30 times with 10 ms sleeps, about 300 ms in all, to give any early
        // update time to appear; the list must still have no adapter.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull("no updates before the answer", list(page).adapter)

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val granted = PackageManager.PERMISSION_GRANTED
        // The shadow grant comes first, then the result goes to main, which made the request; only
        // after both does the list load.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(granted, granted))
        waitUntil("near-me list") { list(page).adapter != null }
        assertEquals(listOf("Γκαρσονιέρα στο κέντρο της Θεσσαλονίκης", "Μονοκατοικία στην Πυλαία", "Διαμέρισμα στην Καλαμαριά"), names(page))
    }

    @Test
    fun noEstatesNearShowsSnackbarAndEmptyLayout() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        deviceAt(35.3387, 25.1442) // Heraklion, far from every estate
        val main = launchMain().get()
        val page = openNearMe(main)
        val snack = app.getString(R.string.no_states_near_me_error)
        // Finds the snackbar as any TextView under the decor view whose text equals that string.
        waitUntil("snackbar") { views(main.window.decorView).any { it is TextView && it.text == snack } }
        assertEquals(View.VISIBLE, page.getView()!!.findViewById<View>(R.id.noItemsLayout)!!.visibility)
        assertEquals(View.GONE, page.getView()!!.findViewById<View>(R.id.hasItemsLayout)!!.visibility)
    }
}
