/*
 * Checks favourites end to end with Robolectric. Hearts on the featured rows and on the estate
 * screen save estates to the database through DbManager and delete them from it, and the
 * favourites page then lists, filters and empties itself from what is saved. The first test walks
 * one MainActivity through these steps in order, so each assertion depends on the state the
 * earlier steps left, such as the saved count. The second test calls DbManager directly to save,
 * load, count and delete, with no screen involved.
 */
package focus.on.noknok

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import focus.on.noknok.db.DbManager
import focus.on.noknok.model.Estate
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Hearts save to and remove from SQLite; the favorite page lists and filters the saved estates. */
class FavouritesTest : EstateRowsTest() {
    /**
     * Finds the heart of the row at index [row] in the list that rows gives; requireViewById
     * throws rather than returning null when the row has no such view.
     */
    fun heart(a: Activity, row: Int): ImageView = rows(a)[row].requireViewById(R.id.imgVwFavoriteHomeItem)

    /**
     * Compares the icon's filter by equality: true for red, false for white, and null for no
     * filter or any other, so assertEquals(true, ...) fails both on a white heart and on a missing
     * filter.
     */
    fun red(icon: ImageView) = when (icon.colorFilter) {
        PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP) -> true
        PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP) -> false
        else -> null
    }

    /**
     * The wait needs the estate filter tabs hidden and at least one row, which tells this page
     * apart from the featured list that shares the same rows; it therefore needs a saved estate to
     * succeed.
     */
    fun openFavorites(a: Activity) {
        menuItem(a as MainActivity, "Αγαπημένα").performClick()
        waitUntil("favorite page") { a.requireViewById<View>(R.id.tabLayoutEstatesFilters).visibility == View.GONE && rows(a).isNotEmpty() }
    }

    @Test
    fun heartsSaveAndFavoritePageListsFilters() {
        val main = launchMain().get()
        waitUntil("featured rows") { names(main).size == 4 }
        heart(main, 0).performClick()
        assertEquals(true, red(heart(main, 0)))
        // Two taps on the same heart save and then remove it, so only row 0 stays saved and the
        // count is 1.
        heart(main, 1).performClick()
        heart(main, 1).performClick()
        assertEquals(false, red(heart(main, 1)))
        assertEquals(1, DbManager().getCount())

        // The estate screen's heart saves estate 2; closing it hands the state back to the list.
        rows(main)[1].performClick()
        // The row click only queues an intent, so the estate screen is started by hand from the
        // intent taken from main.
        var open: android.content.Intent? = null
        waitUntil("estate screen") { open = nextStarted(main); open != null }
        val item = start(EstateItemActivity::class.java, open).get()
        item.requireViewById<View>(R.id.imgFavIcon).performClick()
        assertEquals(true, red(item.requireViewById(R.id.imgFavIcon)))
        assertEquals(2, DbManager().getCount())
        item.onBackPressed()
        // The back press's result intent is handed to main by hand; without it, the list's heart
        // for estate 2 would not turn red.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(item).resultIntent)
        assertEquals(true, red(heart(main, 1)))

        openFavorites(main)
        assertEquals(listOf("Διαμέρισμα στο Κολωνάκι", "Μονοκατοικία στη Γλυφάδα"), names(main))
        val types = main.requireViewById<TabLayout>(R.id.tabLayoutTypeFilters)
        // Tab index 2 keeps only the second saved estate.
        types.getTabAt(2)!!.select()
        assertEquals(listOf("Μονοκατοικία στη Γλυφάδα"), names(main))
        val search = main.requireViewById<SearchView>(R.id.searchViewEstates)
        // The query is in capitals and has no accent, yet it matches "Κολωνάκι", so matching
        // ignores both case and the accent.
        search.setQuery("ΚΟΛΩΝΑΚΙ", false)
        assertEquals(listOf("Διαμέρισμα στο Κολωνάκι"), names(main))
        search.setQuery("nk-9", false)
        // Only the count is checked: both rows stay under this query, though neither name contains
        // it.
        assertEquals(2, names(main).size)

        openFavorites(main)
        // On this page an un-hearted estate leaves the list at once.
        heart(main, 0).performClick()
        assertEquals(listOf("Μονοκατοικία στη Γλυφάδα"), names(main))
        heart(main, 0).performClick()
        assertEquals(0, DbManager().getCount())
        assertEquals(listOf<String>(), names(main))
        // Removing the last favourite shows the empty layout and a snackbar with the no-favourites
        // text.
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.noItemsLayout).visibility)
        assertTrue(main.getString(R.string.no_favorites_error) in snacks(main))
    }

    @Test
    fun dbManagerSavesListsCountsAndDeletes() {
        val db = DbManager()
        // Local builder that sets every field the save must keep, including the int fields typeId
        // and location_id.
        fun estate(id: Int, type: Int) = Estate().apply {
            this.id = id; reference = "NK-$id"; name = "Σπίτι $id"; image = "/img/$id.png"; price = "$id €"
            geox = "37.9"; geoy = "23.7"; typeId = type; location_id = 3
        }
        db.saveFavourite(estate(4, 2))
        db.saveFavourite(estate(9, 1))
        // blockingFirst waits for the stream's first emission, so the list is read synchronously;
        // it comes back in save order, 4 then 9.
        val saved = db.loadFavourites().blockingFirst()
        assertEquals(listOf(4, 9), saved.map { it.id })
        with(saved[0]) { assertEquals(listOf("NK-4", "Σπίτι 4", "/img/4.png", "4 €", "37.9", "23.7", 2, 3), listOf(reference, name, image, price, geox, geoy, typeId, location_id)) }
        assertEquals(2, db.getCount())

        assertTrue(db.deleteFavorite(estate(4, 2)).blockingFirst())
        // A fresh DbManager sees the deletion, so it is stored in the database and not held by the
        // first instance.
        assertEquals(listOf(9), DbManager().loadFavourites().blockingFirst().map { it.id })
        // An estate that was never saved: nothing is deleted and false tells the caller to save it.
        assertFalse(db.deleteFavorite(estate(5, 1)).blockingFirst())
        assertEquals(1, db.getCount())
    }
}
