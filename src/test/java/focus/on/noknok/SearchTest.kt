/*
 * Drives the search page under Robolectric. MenuPageTest launches main, finds the menu title of
 * the first server menu entry of a given type, taps it and returns the newest fragment. SearchTest
 * opens the search page before each test with real spinner selection switched on, and clears that
 * setting afterwards. Its helpers pick spinner items, lift a finger on a spinner to open the
 * extras or areas screen, drag range bar thumbs and press search. They also hand child screens'
 * results back to main and read the result list's references. The tests check the defaults, how
 * location, type, extras, areas, buy or rent and bounds shape the results, and the empty cases.
 */
package focus.on.noknok

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.*
import android.widget.*
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import focus.on.noknok.ui.estate.EstateExtrasActivity
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.ui.search.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.Shadows.shadowOf

/** Helpers for the pages opened from the side menu. */
abstract class MenuPageTest : AppTest() {
    /**
     * Set by openPage; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var main: MainActivity

    fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
    fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
    fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** Launches the app, taps the side-menu item of the first menu entry of [type] and returns its page. */
    inline fun <reified T : Fragment> openPage(type: String): T {
        main = launchMain().get()
        // Finds the entry by its "type" field in the server's menu data; first throws when no
        // entry has that type.
        val title = server.data()["menu"].asJsonArray.map { it.asJsonObject }.first { it["type"].asString == type }["title"].asString
        menuItem(main, title).performClick()
        idle()
        // Takes the last fragment after idling; the cast throws if the tap added no fragment of
        // type T.
        return main.supportFragmentManager.fragments.last() as T
    }
}

class SearchTest : MenuPageTest() {
    lateinit var search: SearchFragment

    /** Spinners select as on a device (Robolectric's default reports no selected view). */
    @Before fun openSearch() {
        // Set before the page opens, so its spinners are built with real selection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        search = openPage("search")
    }
    @After fun fakeSpinners() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    fun <T : View> v(id: Int): T = search.getView()!!.find(id)
    fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * These spinners act on a finger lift, so a lone ACTION_UP at 0,0 is sent and the looper is
     * then idled.
     */
    fun up(view: View) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)).also { idle() }
    fun select(id: Int, pos: Int) = v<Spinner>(id).setSelection(pos).also { idle() }

    /** Touches [bar] at [f] of its length; a press at 1 takes the max thumb. */
    fun touch(bar: CrystalRangeSeekbar, action: Int, f: Float) {
        // r is 12 dp in pixels, and the thumb spans paddingLeft + r to width - paddingRight - r,
        // with f placed linearly on that span. For example, a width of 1000, no padding and
        // density 2 give r = 24, and f = 0.5 lands at x = 24 + 0.5 * 952 = 500.
        val r = 12 * bar.resources.displayMetrics.density
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.paddingLeft + r + f * (bar.width - bar.paddingLeft - bar.paddingRight - 2 * r), 10f, 0))
    }
    /**
     * Presses at the right end to take the max thumb, then moves it to f; no lift follows, so the
     * drag is left unfinished.
     */
    fun drag(bar: CrystalRangeSeekbar, f: Float) { touch(bar, MotionEvent.ACTION_DOWN, 1f); touch(bar, MotionEvent.ACTION_MOVE, f) }

    /** Presses search; the results page's list, null when it has none. */
    fun results(): RecyclerView? {
        v<View>(R.id.layoutBtnSearch).performClick()
        idle()
        val page = (main.supportFragmentManager.fragments.last() as EstatesFragment).getView()!!
        // The loading view hiding marks the server's answer, and the adapter stays null when
        // nothing matched.
        waitUntil("search answer") { page.find<View>(R.id.avLoading).visibility == View.GONE }
        return page.find<RecyclerView>(R.id.recyclerViewEstates).takeIf { it.adapter != null }
    }
    fun found() = results()!!.adapter!!.itemCount
    /**
     * Reads only the laid-out children, so with more rows than fit it gives just the visible ones.
     */
    fun refs(list: RecyclerView?) = list!!.run { (0 until childCount).map { getChildAt(it).find<TextView>(R.id.txtItemRef).text } }

    /** Returns the result of the activity [asked] started to the search page. */
    fun answer(asked: android.content.Intent, a: Activity) = shadowOf(main).receiveResult(asked, shadowOf(a).resultCode, shadowOf(a).resultIntent)

    /** Picks the location at [pos] and taps the areas spinner: the request and the area screen it opens. */
    fun openAreas(pos: Int): Pair<android.content.Intent, SelectAreaActivity> {
        select(R.id.spinnerLocation, pos)
        // The areas spinner opens its screen only once a location other than the first has been
        // picked.
        up(v(R.id.spinnerSelectArea))
        val asked = nextStarted(main)!!
        return asked to start(SelectAreaActivity::class.java, asked).get()
    }

    @Test
    fun searchWithLocationTypeAndExtrasListsWhatServerFound() {
        assertTrue(v<CheckBox>(R.id.checkboxBuy).isChecked)
        // Defaults: buy is ticked, bedrooms run from 0+ to 6+, area from 30 to 400 and price from
        // 0 to 1000000.
        assertEquals(listOf("0+", "6+", "30", "400", "0", "1000000"),
                listOf(R.id.txtBedroomsMin, R.id.txtBedroomsMax, R.id.txtCmMin, R.id.txtCmMax, R.id.txtPriceMin, R.id.txtPriceMax).map { text(it) })
        assertEquals(listOf(4, 5), listOf(R.id.spinnerLocation, R.id.spinnerEstateType).map { v<Spinner>(it).count })
        select(R.id.spinnerLocation, 1)
        select(R.id.spinnerEstateType, 2)
        up(v(R.id.spinnerEstateExtras))
        val asked = nextStarted(main)!!
        val extras = start(EstateExtrasActivity::class.java, asked).get()
        // Ticks the third extra in the list, which must be laid out for getChildAt to find it.
        extras.find<RecyclerView>(R.id.recyclerViewEstatesExtras).getChildAt(2).find<CheckBox>(R.id.chkBoxExtra).performClick()
        extras.find<View>(R.id.btnSelectExtras).performClick()
        answer(asked, extras)
        assertEquals("Θέση στάθμευσης", v<Spinner>(R.id.spinnerEstateExtras).selectedItem)
        // Location 1, type 2 and this extra together leave one estate.
        assertEquals(listOf("NK-1002"), refs(results()))
    }

    @Test
    fun selectAreasFiltersSelectsAndReturnsThem() {
        val (asked, areas) = openAreas(2)
        assertEquals("Θεσσαλονίκη", areas.find<TextView>(R.id.txtBackHeaderText).text)
        val list = areas.find<RecyclerView>(R.id.recyclerViewAreas)
        // Counts ticked checkboxes among the list's views after idling, which covers only the rows
        // on screen.
        val ticked = { idle(); views(list).filterIsInstance<CheckBox>().count { it.isChecked } }
        areas.find<View>(R.id.layoutSelectAllBtn).performClick()
        // Location 2 has three areas.
        assertEquals(3, ticked())
        areas.find<View>(R.id.layoutBtnNoSelection).performClick()
        assertEquals(0, ticked())
        areas.find<SearchView>(R.id.searchViewAreas).setQuery("ΠΥΛ", false)
        assertEquals(1, list.adapter!!.itemCount)
        list.getChildAt(0).find<CheckBox>(R.id.checkBoxSelectArea).performClick()
        // Clearing the filter keeps the tick.
        areas.find<SearchView>(R.id.searchViewAreas).setQuery("", false)
        assertEquals(1, ticked())
        areas.find<SearchView>(R.id.searchViewAreas).setQuery("ΠΥΛ", false)
        areas.find<View>(R.id.btnSelectAreas).performClick()
        answer(asked, areas)
        // The spinner shows the single chosen area's name.
        assertEquals("Πυλαία", v<Spinner>(R.id.spinnerSelectArea).selectedItem)
        assertEquals(listOf("NK-2002"), refs(results()))
    }

    @Test
    fun anotherLocationDropsTheAreasPickedForTheFirst() {
        val (asked, areas) = openAreas(2)
        areas.find<View>(R.id.layoutSelectAllBtn).performClick()
        areas.find<View>(R.id.btnSelectAreas).performClick()
        answer(asked, areas)
        select(R.id.spinnerLocation, 1)
        // A new location clears the areas, the spinner falls back to the select-area prompt, and
        // both estates of location 1 come back.
        assertEquals(main.getString(R.string.select_area_first_text), v<Spinner>(R.id.spinnerSelectArea).selectedItem)
        assertEquals(listOf("NK-1002", "NK-1001"), refs(results()))
    }

    @Test
    fun priceBarBoundsFollowBuyOrRent() {
        val (buy, rent) = listOf(R.id.checkboxBuy, R.id.checkboxRent).map { v<CheckBox>(it) }
        rent.performClick()
        // Rent caps the price bar at 3000 and buy at 1000000, and unticking either box ticks the
        // other, so one of them is always ticked.
        assertEquals(listOf(false, "3000"), listOf(buy.isChecked, text(R.id.txtPriceMax)))
        rent.performClick()
        assertEquals(listOf(true, "1000000"), listOf(buy.isChecked, text(R.id.txtPriceMax)))
        buy.performClick()
        assertTrue(rent.isChecked)
        drag(v(R.id.rangeBarPrice), 0.5f)
        touch(v(R.id.rangeBarPrice), MotionEvent.ACTION_UP, 0.5f)
        // Half of the rent range from 0 to 3000 gives a maximum of 1500.
        assertEquals("1500", text(R.id.txtPriceMax))
        assertEquals(3, found())
    }

    @Test
    fun rangeBarCountsOnlyOnceReleased() {
        val bar = v<CrystalRangeSeekbar>(R.id.rangeBarBedrooms)
        drag(bar, 1 / 3f)
        // A third of the way along reads 2+, but the count stays at six until the thumb is lifted,
        // which then leaves three.
        assertEquals("2+", text(R.id.txtBedroomsMax))
        assertEquals(6, found())
        touch(bar, MotionEvent.ACTION_UP, 1 / 3f)
        assertEquals(3, found())
    }

    @Test
    fun firstLocationMeansAllAndAsksForOneBeforeAreas() {
        // Picking location 1 and then location 0 returns to the all choice: the areas spinner
        // opens nothing, a snackbar asks for a location, and all six estates are found.
        select(R.id.spinnerLocation, 1)
        select(R.id.spinnerLocation, 0)
        up(v(R.id.spinnerSelectArea))
        assertNull(nextStarted(main))
        idle()
        assertTrue(snacks(main).contains(main.getString(R.string.select_area_first_text)))
        assertEquals(6, found())
        // Typing a reference covers the other fields with the disabling layout; an unknown
        // reference gives no list and the no-results snackbar.
        v<TextView>(R.id.editTextSearchReference).text = "ZZ-9"
        assertEquals(View.VISIBLE, v<View>(R.id.layoutDisableOtherViews).visibility)
        assertNull(results())
        assertTrue(snacks(main).contains(main.getString(R.string.search_no_results)))
    }
}
