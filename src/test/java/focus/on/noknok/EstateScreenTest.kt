/*
 * Tests the estate detail screen end to end: each test launches the main screen, taps a row of its
 * first list and builds EstateItemActivity from the intent that tap started, then follows the
 * screen's buttons into the map, extras, gallery, share chooser and request form. Every next
 * screen is built by hand from the intent read off the previous one; opened polls for that intent,
 * and settle idles for a while when none should come. Server data is changed through estateData
 * before openFromList, so the app fetches the changed estate. nearby calls the WebView client's
 * onPageFinished itself to start what follows a loaded description.
 */
package focus.on.noknok

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.JsonArray
import focus.on.noknok.model.EstateMap
import focus.on.noknok.ui.contact.ContactFormActivity
import focus.on.noknok.ui.estate.EstateExtrasActivity
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estatesMap.EstatesMapActivity
import focus.on.noknok.ui.gallery.GalleryViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class EstateScreenTest : AppTest() {

    /** The estate of the server's data with this id, to edit before the app asks. */
    private fun estateData(id: Int) = server.data().getAsJsonArray("estates").map { it.asJsonObject }.first { it["id"].asInt == id }

    /** Lays the list out as the screen would and returns the row at [pos]. */
    private fun row(list: RecyclerView, pos: Int): View {
        // Exact measure and layout attach the view holders, so the holder at pos exists; the !!
        // fails the test if pos is not laid out.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun opened(from: Activity): Intent {
        var next: Intent? = null
        // Fails through waitUntil's timeout if the activity starts nothing.
        waitUntil("a started activity") { next = nextStarted(from); next != null }
        return next!!
    }

    /** Runs the main looper for a while, for answers that must not come. */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Taps row [pos] of the main screen's first list (after [before]) and builds the estate screen it opens. */
    private fun openFromList(pos: Int = 0, before: (View) -> Unit = {}): EstateItemActivity {
        val main = launchMain().get()
        // Waits on the adapter's item count, set once the list answer arrives, rather than on
        // attached children.
        waitUntil("first list") { (main.findViewById<RecyclerView>(R.id.recyclerViewEstates)?.adapter?.itemCount ?: 0) > 0 }
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewEstates)!!
        // before runs on the laid-out row, e.g. to tap its favourite icon, and row is fetched
        // again for the tap so it reaches the holder laid out afterwards.
        before(row(list, pos))
        row(list, pos).performClick()
        val next = opened(main)
        assertEquals(EstateItemActivity::class.java.name, next.component!!.className)
        return start(EstateItemActivity::class.java, next).get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()
    /**
     * The slider's ViewPager is taken as the first child of layoutSlider.
     */
    private fun pager(a: Activity) = a.findViewById<RelativeLayout>(R.id.layoutSlider)!!.getChildAt(0) as ViewPager

    /** Taps the slider's full-screen button and returns the gallery intent it starts. */
    private fun fullScreen(a: Activity): Intent {
        val slider = a.findViewById<RelativeLayout>(R.id.layoutSlider)!!
        (0 until slider.childCount).map { slider.getChildAt(it) }.first { it.contentDescription == "Full screen" }.performClick()
        return nextStarted(a)!!
    }

    /**
     * Keeps only the file names, so the assertions do not depend on the server address.
     */
    private fun images(gallery: Intent) = gallery.getStringArrayListExtra(GalleryViewActivity.ARG_GALLERY_ACTIVITY_GALLERY)!!.map { it.substringAfterLast('/') }

    /** The description "renders": onPageFinished of the app's WebView client, the renderer's part. */
    private fun nearby(a: EstateItemActivity): RecyclerView {
        val web = a.findViewById<WebView>(R.id.webViewEstateItem)!!
        // The nearby grid is loaded only after this callback.
        shadowOf(web).webViewClient.onPageFinished(web, "about:blank")
        val grid = a.findViewById<RecyclerView>(R.id.recyclerViewNearByEstateEstates)!!
        waitUntil("nearby estates") { grid.adapter != null }
        return grid
    }

    @Test
    fun tappedRowOpensEstateWithItsDetailsAndReturnsFavState() {
        // The row is marked favourite first, so the estate opens with that state.
        val estate = openFromList { it.findViewById<View>(R.id.imgVwFavoriteHomeItem)!!.performClick() }
        assertEquals(listOf("Διαμέρισμα στο Κολωνάκι", "2", "85", "320.000 €", "NK-1001"),
                listOf(R.id.txtItemName, R.id.txtBedroom, R.id.txtHouseCm, R.id.txtItemPrice, R.id.txtItemReference).map { text(estate, it) })
        // no address found for the point: its row is hidden
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.txtItemAddress, R.id.imgEastateItemPin).map { estate.findViewById<View>(it)!!.visibility })
        // The description HTML is loaded with a base URL; its data starts with the estate's text.
        val html = shadowOf(estate.findViewById<WebView>(R.id.webViewEstateItem)!!).lastLoadDataWithBaseURL
        assertTrue(html.data.startsWith("<p>Φωτεινό διαμέρισμα <b>85 m²</b>"))
        // Three gallery images give three slider pages.
        assertEquals(3, pager(estate).adapter!!.count)
        // A favourite shows its icon tinted red.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), estate.findViewById<ImageView>(R.id.imgFavIcon)!!.colorFilter)

        estate.onBackPressed()
        val result = shadowOf(estate).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(estate).resultCode)
        // Going back returns RESULT_OK with the favourite flag and the estate id, here true and 1.
        assertEquals(true to 1, result.getBooleanExtra("fav_status", false) to result.getIntExtra("estate_id", 0))
    }

    @Test
    fun sliderWithoutGalleryShowsTheImageElseTheLogo() {
        // Without a gallery key, or with an empty gallery, the slider falls back to the main
        // image; with an empty image as well it shows the app's logo resource.
        estateData(1).remove("gallery")
        assertEquals(listOf("estate1.png"), images(fullScreen(openFromList())))
        estateData(1).add("gallery", JsonArray())
        assertEquals(listOf("estate1.png"), images(fullScreen(openFromList())))
        estateData(1).addProperty("image", "")
        val noImage = openFromList()
        assertEquals(listOf("android.resource://focus.on.noknok/drawable/logo"),
                fullScreen(noImage).getStringArrayListExtra(GalleryViewActivity.ARG_GALLERY_ACTIVITY_GALLERY))
    }

    @Test
    fun nearbyEstatesFillTwoColumnGridOfAtMostSixAndOpenOnTap() {
        val near = nearby(openFromList())
        // Four nearby estates in a grid of two columns.
        assertEquals(4, near.adapter!!.itemCount)
        assertEquals(2, (near.layoutManager as GridLayoutManager).spanCount)

        val estates = server.data().getAsJsonArray("estates")
        // Four copies of estate 2 with ids 11 to 14 raise the candidates above six, and the grid
        // stops at six.
        for (id in 11..14) estates.add(estateData(2).deepCopy().apply { addProperty("id", id) })
        val estate = openFromList()
        val many = nearby(estate)
        assertEquals(6, many.adapter!!.itemCount)
        // nearest first: the estate itself, then the office in Chalandri
        row(many, 1).performClick()
        assertEquals("Γραφείο στο Χαλάνδρι", text(start(EstateItemActivity::class.java, opened(estate)).get(), R.id.txtItemName))
    }

    @Test
    fun fabOpensMapOfThisEstateAloneAndItsExtras() {
        val estate = openFromList()
        estate.findViewById<View>(R.id.optionMap)!!.performClick()
        val mapIntent = nextStarted(estate)!!
        // The map intent carries this estate alone, id 1.
        assertEquals(listOf(1), mapIntent.getParcelableArrayListExtra<EstateMap>("estate_map_list")!!.map { it.id })
        val map = start(EstatesMapActivity::class.java, mapIntent).get()
        // With one estate the map hides its filter tabs.
        assertEquals(View.GONE, map.findViewById<View>(R.id.tabLayoutMapFilters)!!.visibility)
        val gmap = (map.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        // Polls until the map shows a marker.
        waitUntil("marker") { gmap.markers.isNotEmpty() }
        assertEquals(listOf("Διαμέρισμα στο Κολωνάκι"), gmap.markers.map { it.title })

        estate.findViewById<View>(R.id.optionExtras)!!.performClick()
        val extras = start(EstateExtrasActivity::class.java, opened(estate)).get()
        // The extras screen lists the estate's three extras.
        assertEquals(3, extras.findViewById<RecyclerView>(R.id.recyclerViewEstatesExtras)!!.adapter!!.itemCount)

        // An estate without an image opens the map too.
        val noImage = openFromList { estateData(1).remove("image") }
        // The hook removes the image after the list has loaded but before the row is tapped.
        noImage.findViewById<View>(R.id.optionMap)!!.performClick()
        assertEquals(listOf(1), nextStarted(noImage)!!.getParcelableArrayListExtra<EstateMap>("estate_map_list")!!.map { it.id })
    }

    @Test
    fun estateWithoutExtrasOpensNoExtrasScreen() {
        // An empty extras array makes the extras option start nothing.
        estateData(1).add("extras", JsonArray())
        val estate = openFromList()
        estate.findViewById<View>(R.id.optionExtras)!!.performClick()
        settle()
        assertNull(nextStarted(estate))
    }

    @Test
    fun shareAsksStoragePermissionAndSharesTheRenderedCardOnlyWhenGranted() {
        val estate = openFromList()
        estate.findViewById<View>(R.id.optionShare)!!.performClick()
        // Share first asks for both storage permissions, which starts the system permission
        // request.
        val ask = shadowOf(estate).lastRequestedPermission
        assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), ask.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(estate)!!.action)
        // A denial starts no share.
        estate.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        settle()
        assertNull(nextStarted(estate))

        // Granting in the shadow application makes later permission checks pass, not only the
        // callback result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        estate.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        val chooser = opened(estate)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The text is the estate's URL built from its reference, and the subject is the reference.
        assertEquals("https://estates.example/house/NK-1001" to "NK-1001",
                share.getStringExtra(Intent.EXTRA_TEXT) to share.getStringExtra(Intent.EXTRA_SUBJECT))
        // the card was rendered into the media store
        val stored = shadowOf(estate.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, stored.uri)
        // and goes with the text
        assertEquals("image/*", share.type)
        // The stream Uri is a row under the media store URI that was inserted.
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("${stored.uri}/"))
    }

    @Test
    fun fullScreenOpensGalleryAtShownImageAndRequestOpensPrefilledForm() {
        val estate = openFromList()
        // Shows the third image, so the gallery must open at position 2.
        pager(estate).currentItem = 2
        val galleryIntent = fullScreen(estate)
        assertEquals(listOf("estate1_1.png", "estate1_2.png", "estate1_3.png"), images(galleryIntent))
        // The default -1 makes a missing extra fail the check.
        assertEquals(2, galleryIntent.getIntExtra(GalleryViewActivity.ARG_GALLERY_ACTIVITY_IMAGES_POSITION, -1))
        val gallery = start(GalleryViewActivity::class.java, galleryIntent).get()
        assertEquals(2, gallery.findViewById<ViewPager>(R.id.viewPagerGalleryView)!!.currentItem)

        estate.findViewById<View>(R.id.btnRequestEstate)!!.performClick()
        val form = start(ContactFormActivity::class.java, nextStarted(estate)).get()
        // The form's header is the request title.
        assertEquals("Αίτηση ενδιαφέροντος", text(form, R.id.txtBackHeaderText))
        // The prefilled message ends with the estate's reference.
        assertTrue(form.findViewById<EditText>(R.id.editTextContactMessage)!!.text.endsWith(" NK-1001"))
    }
}
