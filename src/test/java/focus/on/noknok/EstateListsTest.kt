/*
 * Exercises the estate list of the main screen: the featured, offer and latest lists chosen by
 * tab, the type, location and sale/rent tabs filtering them, text search, and the map and search
 * buttons. EstateRowsTest supplies rows and names, which idle the main looper briefly so the
 * RecyclerView is laid out before its attached children are read, and which report no rows
 * whenever hasItemsLayout is not visible. The h4000dp qualifier keeps every row of a list
 * attached. Tabs are found by tag and selected directly, and the expected names and references are
 * those of the stub server's estates.
 */
package focus.on.noknok

import android.app.Activity
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import focus.on.noknok.model.EstateMap
import focus.on.noknok.ui.estatesMap.EstatesMapActivity
import focus.on.noknok.ui.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Tests on an EstatesFragment list, tall enough for every row to be laid out. */
@Config(qualifiers = "h4000dp")
abstract class EstateRowsTest : AppTest() {
    /** The rows the list shows (laid out as the next frame draws them). */
    fun rows(a: Activity): List<View> {
        // Idling 20 ms runs the frame callbacks that lay the list out, so the children reflect the
        // latest filter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val list = a.requireViewById<RecyclerView>(R.id.recyclerViewEstates)
        // Emptiness is decided by hasItemsLayout's visibility, so a list shown as empty yields no
        // rows whatever children are attached.
        return if (a.requireViewById<View>(R.id.hasItemsLayout).visibility != View.VISIBLE) listOf()
        else (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun names(a: Activity) = rows(a).map { it.requireViewById<TextView>(R.id.txtFeaturedItemTitle).text.toString() }
}

/** The featured / offer / latest lists of EstatesFragment, their tab bars and search box. */
class EstateListsTest : EstateRowsTest() {
    /**
     * Compares tags as strings, e.g. "offer" or "1"; first throws if no tab carries the tag, and
     * select() fires the bar's selection listener.
     */
    fun tab(a: Activity, bar: Int, tag: String) = a.requireViewById<TabLayout>(bar).let { t ->
        (0 until t.tabCount).map { t.getTabAt(it)!! }.first { it.tag.toString() == tag }.select()
    }

    fun header(a: Activity) = a.requireViewById<TextView>(R.id.txtMainHeaderTextTitle).text.toString()

    /**
     * The drawable resource the sale/rent icon was created from, read from Robolectric's shadow.
     */
    fun icon(row: View) = shadowOf((row.requireViewById<ImageView>(R.id.imgSales)).drawable).createdFromResId

    @Test
    fun featuredOfferSearchMapAndSearchPage() {
        val main = launchMain().get()
        // The featured list holds four estates in the stub data.
        waitUntil("featured rows") { names(main).size == 4 }
        assertEquals(listOf("Διαμέρισμα στο Κολωνάκι", "Μονοκατοικία στη Γλυφάδα", "Διαμέρισμα στην Καλαμαριά", "Μεζονέτα στο Ρίο"), names(main))
        assertEquals("ΠΡΟΤΕΙΝΟΜΕΝΑ", header(main))
        val first = rows(main)[0]
        assertEquals("NK-1001", first.requireViewById<TextView>(R.id.txtItemRef).text.toString())
        assertEquals("320.000 €", first.requireViewById<TextView>(R.id.txtItemPrice).text.toString())
        // Sale rows show sales_icon, while the second offer row below shows rent_icon.
        assertEquals(R.drawable.sales_icon, icon(first))

        tab(main, R.id.tabLayoutEstatesFilters, "offer")
        assertEquals("ΠΡΟΣΦΟΡΕΣ", header(main))
        // The second name is also awaited because four featured rows may still be shown before the
        // offer answer arrives.
        waitUntil("offer rows") { names(main).size == 4 && names(main)[1] == "Γραφείο στο Χαλάνδρι" }
        assertEquals(R.drawable.rent_icon, icon(rows(main)[1]))

        val search = main.requireViewById<SearchView>(R.id.searchViewEstates)
        // Search ignores case and filters the loaded rows at once, without waiting on the server.
        search.setQuery("ΓΡΑΦΕΙΟ", false)
        assertEquals(listOf("Γραφείο στο Χαλάνδρι"), names(main))
        // The query also matches the reference, here in lower case.
        search.setQuery("nk-200", false)
        assertEquals(listOf("Μονοκατοικία στην Πυλαία"), names(main))
        // No match shows noItemsLayout and one no-results snackbar.
        search.setQuery("βίλα", false)
        assertEquals(listOf<String>(), names(main))
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.noItemsLayout).visibility)
        assertEquals(listOf(main.getString(R.string.filter_no_results)), snacks(main))
        search.setQuery("", false)
        assertEquals(4, names(main).size)

        // The pin opens the map with the ids of all listed estates, in list order.
        main.requireViewById<View>(R.id.imgBtnFeaturedPin).performClick()
        val map = nextStarted(main)!!
        assertEquals(EstatesMapActivity::class.java.name, map.component!!.className)
        assertEquals(listOf(2, 4, 6, 9), map.getParcelableArrayListExtra<EstateMap>("estate_map_list")!!.map { it.id })

        main.requireViewById<View>(R.id.imgBtnFeaturedSearch).performClick()
        waitUntil("search page") { main.supportFragmentManager.fragments.any { it is SearchFragment } }
    }

    @Test
    fun tabBarsFilterTogether() {
        // The tenth estate loses its price before the app fetches, giving the one row, NK-3003,
        // whose price must stay hidden.
        server.data().getAsJsonArray("estates")[9].asJsonObject.addProperty("price", "")
        val main = launchMain().get()
        waitUntil("featured rows") { names(main).size == 4 }
        tab(main, R.id.tabLayoutEstatesFilters, "latest")
        waitUntil("latest rows") { names(main).size == 10 }

        // Scrolling a short list rebinds rows: only the estate without a price hides it.
        val list = main.requireViewById<RecyclerView>(R.id.recyclerViewEstates)
        // The list is shrunk to one row's height so scrolling recycles and rebinds views.
        val h = list.getChildAt(0).height
        list.measure(MeasureSpec.makeMeasureSpec(list.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        list.layout(0, 0, list.width, h)
        // Twenty half-row scrolls pass through the ten rows; after each, every attached row must
        // show its price unless it is NK-3003, catching a recycled view that keeps a hidden price.
        repeat(20) {
            list.scrollBy(0, h / 2)
            for (row in (0 until list.childCount).map { list.getChildAt(it) })
                assertEquals(row.requireViewById<TextView>(R.id.txtItemRef).text != "NK-3003", row.requireViewById<View>(R.id.txtItemPrice).isShown)
        }

        // Filters combine: type 1 in location 2 leaves two estates, the sale/rent tab narrows that
        // to one, and resetting the type keeps location and sale/rent.
        tab(main, R.id.tabLayoutTypeFilters, "1")
        tab(main, R.id.tabLayoutTypeLocations, "2")
        assertEquals(listOf("Γκαρσονιέρα στο κέντρο της Θεσσαλονίκης", "Διαμέρισμα στην Καλαμαριά"), names(main))
        tab(main, R.id.tabLayoutEstatesSaleRentType, "1")
        assertEquals(listOf("Γκαρσονιέρα στο κέντρο της Θεσσαλονίκης"), names(main))
        tab(main, R.id.tabLayoutEstatesSaleRentType, "2")
        assertEquals(listOf("Διαμέρισμα στην Καλαμαριά"), names(main))
        tab(main, R.id.tabLayoutTypeFilters, "all")
        assertEquals(listOf("Διαμέρισμα στην Καλαμαριά", "Μονοκατοικία στην Πυλαία"), names(main))

        // Filters stay when the menu tab reloads another list: featured sale estates in location 2.
        tab(main, R.id.tabLayoutEstatesFilters, "featured")
        // The featured list is fetched anew, so this waits; the tabs still selected filter it down
        // to one estate.
        waitUntil("featured with filters") { names(main) == listOf("Διαμέρισμα στην Καλαμαριά") }

        // No snackbar so far, so the check below sees exactly one.
        assertTrue(snacks(main).isEmpty())
        tab(main, R.id.tabLayoutTypeFilters, "4")
        assertEquals(listOf<String>(), names(main))
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.noItemsLayout).visibility)
        assertEquals(listOf(main.getString(R.string.filter_no_results)), snacks(main))

        // Every filter reset: the featured list is back to four.
        tab(main, R.id.tabLayoutTypeLocations, "all")
        tab(main, R.id.tabLayoutEstatesSaleRentType, "all")
        tab(main, R.id.tabLayoutTypeFilters, "all")
        assertEquals(4, names(main).size)

        // A failed request shows the error instead of the list and stops the loader.
        server.data().remove("estates")
        // With estates removed from the stub data this fetch fails.
        tab(main, R.id.tabLayoutEstatesFilters, "latest")
        waitUntil("error snackbar") { snacks(main).contains(main.getString(R.string.error_connection_text)) }
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.noItemsLayout).visibility)
        // The loading indicator is hidden on failure as well.
        assertEquals(View.GONE, main.requireViewById<View>(R.id.avLoading).visibility)
    }
}
