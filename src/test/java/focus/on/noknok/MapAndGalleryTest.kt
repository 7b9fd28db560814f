/*
 * Drives the estates map and the image gallery under Robolectric. Every test starts with openMap,
 * which opens the map from the featured page's pin button and waits for four markers; tap and
 * openKolonaki then click markers and the details card through the map object that map returns.
 * The tests check the card's text, how the type tabs filter markers, the intent the card starts,
 * and, from that estate screen, the gallery's start position, pinch zoom, share flow and close.
 * Each screen is started by hand from the intent the screen before it queued, so every step needs
 * the one before.
 */
package focus.on.noknok

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import focus.on.noknok.model.Estate
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.estatesMap.EstatesMapActivity
import focus.on.noknok.ui.gallery.GalleryViewActivity
import focus.on.noknok.view.custom.TouchImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MapAndGalleryTest : AppTest() {
    private val kolonaki = "Διαμέρισμα στο Κολωνάκι"

    /** The first page's (featured: estates 1, 2, 5, 8) pin button. */
    private fun openMap(): EstatesMapActivity {
        val main = launchMain().get()
        // An adapter on the EstatesFragment's list means the featured data has arrived; the pin
        // button is tapped only after that.
        waitUntil("featured list") {
            main.supportFragmentManager.fragments.any {
                it is EstatesFragment && it.getView()!!.findViewById<RecyclerView>(R.id.recyclerViewEstates)!!.adapter != null
            }
        }
        main.findViewById<View>(R.id.imgBtnFeaturedPin)!!.performClick()
        // The map is started from the intent main queued, and the wait needs all four featured
        // estates drawn as markers.
        val map = start(EstatesMapActivity::class.java, nextStarted(main)).get()
        waitUntil("markers") { map(map).markers.size == 4 }
        return map
    }

    /**
     * Finds the map fragment by its layout id; the cast throws if that id holds another kind of
     * fragment.
     */
    private fun map(a: EstatesMapActivity) = (a.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMap()

    /** Taps the Kolonaki marker, then its card: the intent of the estate screen it opens. */
    private fun openKolonaki(map: EstatesMapActivity): Intent {
        tap(map, kolonaki)
        map.findViewById<View>(R.id.constraintLayoutMapItemDetails)!!.performClick()
        var next: Intent? = null
        waitUntil("estate screen") { next = nextStarted(map); next != null }
        // The !! holds, since the wait ends only once an intent has been seen.
        return next!!
    }

    /**
     * Titles are collected as a set, so the tab checks ignore marker order.
     */
    private fun titles(a: EstatesMapActivity) = map(a).markers.map { it.title }.toSet()

    private fun tap(a: EstatesMapActivity, name: String) {
        // first throws NoSuchElementException when no marker has that title, for example after a
        // tab has filtered it out.
        map(a).clickMarker(map(a).markers.first { it.title == name })
    }

    private fun text(a: EstatesMapActivity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun mapShowsMarkersAndItsCardOpensTheEstate() {
        val map = openMap()
        val card = map.findViewById<View>(R.id.constraintLayoutMapItemDetails)!!
        tap(map, kolonaki)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("320.000 €", text(map, R.id.mapTxtEstatePrice))
        assertEquals("2 bedrooms, 85", text(map, R.id.mapTxtEstateDetails))
        // A click on the map away from the markers hides the card again.
        map(map).clickMap(LatLng(37.0, 23.0))
        assertEquals(View.GONE, card.visibility)

        val next = openKolonaki(map)
        assertEquals(EstateItemActivity::class.java.name, next.component!!.className)
        // The estate travels as Gson JSON in the "estate_item" extra; id 1 is the Kolonaki estate.
        assertEquals(1, Gson().fromJson(next.getStringExtra("estate_item"), Estate::class.java).id)
    }

    @Test
    fun typeTabsFilterTheMarkers() {
        val map = openMap()
        val tabs = map.findViewById<TabLayout>(R.id.tabLayoutMapFilters)!!
        assertEquals(listOf("ΟΛΑ", "ΔΙΑΜΕΡΙΣΜΑ", "ΜΟΝΟΚΑΤΟΙΚΙΑ", "ΜΕΖΟΝΕΤΑ", "ΓΡΑΦΕΙΟ"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Each pair is a tab index and the marker titles it must leave. Tab 4 leaves none of the
        // four featured estates, and tab 0 then brings all four back, so every tab filters the
        // full list rather than the last filtered one.
        val expected = listOf(
                1 to setOf(kolonaki, "Διαμέρισμα στην Καλαμαριά"),
                4 to emptySet(),
                0 to setOf(kolonaki, "Μονοκατοικία στη Γλυφάδα", "Διαμέρισμα στην Καλαμαριά", "Μεζονέτα στο Ρίο"),
                3 to setOf("Μεζονέτα στο Ρίο"))
        for ((tab, names) in expected) {
            tabs.getTabAt(tab)!!.select()
            // A wait rather than an assert, since the markers are redrawn after the tab changes.
            waitUntil("markers of tab $tab") { titles(map) == names }
        }
        tap(map, "Μεζονέτα στο Ρίο") // the card comes from the filtered list
        assertEquals("260.000 €", text(map, R.id.mapTxtEstatePrice))
    }

    @Test
    fun cardShowsDetailsOnlyWithBedroomsAndArea() {
        // Edits the server's JSON before the app loads it: one estate loses its price, one gets
        // zero bedrooms and one loses its area ("cm").
        val estates = server.data().getAsJsonArray("estates")
        estates[0].asJsonObject.addProperty("price", "")
        estates[1].asJsonObject.addProperty("bedrooms", "0")
        estates[4].asJsonObject.addProperty("cm", "")
        val map = openMap()
        // Each case is a marker name, the expected price text and the expected details text. An
        // empty price shows the name in its place, and zero bedrooms or an empty area leaves the
        // details blank.
        val cases = listOf(
                Triple(kolonaki, kolonaki, "2 bedrooms, 85"), // no price: the name instead
                Triple("Μονοκατοικία στη Γλυφάδα", "890.000 €", ""),
                Triple("Διαμέρισμα στην Καλαμαριά", "145.000 €", ""))
        for ((name, price, details) in cases) {
            tap(map, name)
            assertEquals(price, text(map, R.id.mapTxtEstatePrice))
            // The name serves as the assertion message, so a failure shows which marker broke.
            assertEquals(name, details, text(map, R.id.mapTxtEstateDetails))
        }
    }

    @Test
    fun galleryOpensAtTheImageZoomsSharesAndCloses() {
        val map = openMap()
        val estate = start(EstateItemActivity::class.java, openKolonaki(map)).get()
        val slider = estate.findViewById<ViewGroup>(R.id.layoutSlider)!!
        (slider.getChildAt(0) as ViewPager).currentItem = 2
        // The full-screen button is found by its content description among the slider's views.
        views(slider).first { it.contentDescription == "Full screen" }.performClick()
        val gallery = start(GalleryViewActivity::class.java, nextStarted(estate)).get()

        val pager = gallery.findViewById<ViewPager>(R.id.viewPagerGalleryView)!!
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
        // The shown image is the TouchImageView whose page starts at the pager's scroll offset and
        // that has a drawable and a width, which skips pages that are off screen or not yet
        // loaded.
        fun shown() = views(pager).filterIsInstance<TouchImageView>().firstOrNull {
            (it.parent as View).left == pager.scrollX && it.drawable != null && it.width > 0
        }
        waitUntil("shown image") { shown() != null }
        val image = shown()!!
        val before = scale(image.imageMatrix)
        pinch(image)
        // The pinch must raise the matrix's x scale by more than 20 percent, for example from 1.0
        // to above 1.2.
        assertTrue("zoomed in", scale(image.imageMatrix) > before * 1.2f)

        gallery.findViewById<View>(R.id.imgGalleryShare)!!.performClick()
        // Sharing first requests storage read permission, and the request is read back from the
        // shadow.
        val asked = shadowOf(gallery).lastRequestedPermission
        assertEquals(listOf(READ_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        nextStarted(gallery) // the permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE)
        // The permission is granted in the shadow and the result is then delivered by hand;
        // together these play the user's answer, after which the share chooser starts.
        gallery.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        var chooser: Intent? = null
        waitUntil("share chooser") { chooser = nextStarted(gallery); chooser != null }
        // The chooser carries the actual send intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)

        gallery.findViewById<View>(R.id.imgGalleryClose)!!.performClick()
        assertTrue(gallery.isFinishing)
    }

    /**
     * Reads MSCALE_X out of the matrix's nine values.
     */
    private fun scale(m: Matrix) = FloatArray(9).also { m.getValues(it) }[Matrix.MSCALE_X]

    /** Two fingers moving apart across the view's centre. */
    private fun pinch(view: View) {
        // One timestamp serves as both the down time and the event time of every event.
        val t = SystemClock.uptimeMillis()
        // Builds an event with n pointers, ids from 0, placed evenly about the centre: pointer 0
        // at centre minus spread and pointer 1 at centre plus spread. For example, a width of 400
        // with spread 60 gives x values of 140 and 260.
        fun send(action: Int, spread: Float, n: Int = 2) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n,
                Array(n) { MotionEvent.PointerProperties().apply { id = it } },
                Array(n) { MotionEvent.PointerCoords().apply { x = view.width / 2f + (2 * it - 1) * spread; y = view.height / 2f; pressure = 1f } },
                0, 0, 1f, 1f, 0, 0, 0, 0))
        send(MotionEvent.ACTION_DOWN, 60f, 1)
        // The second pointer's down carries pointer index 1 in the action's index bits.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60f)
        // Eight moves, with spread 80, 90 and so on up to 150, so the fingers go from 120 to 300
        // pixels apart.
        for (spread in 80..150 step 10) send(MotionEvent.ACTION_MOVE, spread.toFloat())
    }
}
