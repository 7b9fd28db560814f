/*
 * Shows a list of property listings for one mode (latest, featured, offer, nearme, favorite or
 * estates_from_search) and lets the user narrow it with tab bars and a text search. Startup runs
 * onAttach (injection and the host cast), then onCreate (reads the newInstance arguments), then
 * onViewCreated (views, listeners, tab bars), which asks only for favourite ids. Once favIdsLoaded
 * arrives, setContentByType starts loading for the current mode. The result callbacks store the
 * data in estatesList (or favoritesList in favorite mode), and every filter rebuilds
 * estatesListFiltered or favoritesListFiltered from it and hands it to a fresh EstatesItemAdapter.
 * Favourite state lives in favouriteIdsList and is copied as fav flags onto items, both when lists
 * render and when the detail screen reports a change through onActivityResult.
 */
package focus.on.noknok.ui.estates

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import com.google.gson.Gson

import dagger.android.support.AndroidSupportInjection

import focus.on.noknok.R
import focus.on.noknok.model.Estate
import focus.on.noknok.model.EstateMap
import focus.on.noknok.model.Estates
import focus.on.noknok.model.Extras
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estate.EstatePresenter
import focus.on.noknok.ui.estate.EstateView
import focus.on.noknok.ui.estatesMap.EstatesMapActivity
import focus.on.noknok.ui.main.MainActivityView
import focus.on.noknok.ui.search.SearchFragment
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General
import focus.on.noknok.utilities.MyFonts
import focus.on.noknok.utilities.MyViews
import focus.on.noknok.utilities.location.LocationService
import focus.on.noknok.utilities.location.LocationView
import focus.on.noknok.view.adapter.EstatesItemAdapter

import kotlinx.android.synthetic.main.fragment_estates.*

import javax.inject.Inject

/**
 * Implements the view interfaces whose callbacks (the overrides below) deliver listings, favourite
 * ids, single estates and locations; the host activity must implement MainActivityView.Actions,
 * since onAttach casts to it.
 */
class EstatesFragment : Fragment(),
        EstatesView.View, EstateView.View,
        LocationView {

    /**
     * Request code sent with the location permission request; onRequestPermissionsResult only acts
     * on results carrying this code.
     */
    private val MY_PERMISSIONS_REQUEST_LOCATION = 777
    /**
     * Request code for the detail screen started in estateLoaded; onActivityResult reads favourite
     * changes only for this code.
     */
    private val ARG_ESTATE_ITEM_RESULT: Int = 439

    /**
     * Host activity as MainActivityView.Actions, set in onAttach; used for snackbars and for
     * registering the tab bars.
     */
    private lateinit var mActions: MainActivityView.Actions

    @Inject
    lateinit var presenter: EstatesPresenter
    /**
     * Replaced by a new instance on every render by setEstates or setFavoritesToUi; the favourite
     * callbacks call notifyDataSetChanged on whichever instance is current, and before the first
     * render that access throws and is swallowed by their catch.
     */
    lateinit var adapter: EstatesItemAdapter
    @Inject
    lateinit var initRepo: InitRepo
    @Inject
    lateinit var estatePresenter: EstatePresenter
    @Inject
    lateinit var locationService: LocationService
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var menuRepo: MenuRepo

    /**
     * Current mode; set from the arguments and changed by the menu tab listener, it decides
     * whether filters and favourite updates work on estatesList or favoritesList.
     */
    private var mType: String? = null
    private var mTitle: String? = null
    private var mIcon: String? = null
    private var mSearchObj: String? = null
    /**
     * Set only to "nearme", in setContentByType before locationService.connect(); locationFound
     * ignores locations unless it holds that value.
     */
    private lateinit var locationRequestType: String
    /**
     * Last full result from a load callback; filters read it but never replace it, although fav
     * flags are written onto its items. Until the first result arrives any read throws, and the
     * callers' catch blocks swallow it.
     */
    private lateinit var estatesList: List<Estates.EstatesBean>
    /**
     * Reused output buffer: every non-favourite filter clears it and then refills it from
     * estatesList, so it holds only the latest filter's result.
     */
    var estatesListFiltered = ArrayList<Estates.EstatesBean>()
    /**
     * Favourite estates from favoritesLoaded; setFavorites appends to it, and
     * checkToChangeFavStatus removes unfavourited items from it.
     */
    private val favoritesList = ArrayList<Estate>()
    private val favoritesListFiltered = ArrayList<Estate>()
    /**
     * Ids of favourited estates, first set by favIdsLoaded; setEstates, setFavorites and
     * estateLoaded copy membership into fav flags. Content loading starts only after it is set, so
     * setEstates never reads it uninitialised.
     */
    private lateinit var favouriteIdsList: ArrayList<Int>

    /**
     * Tag of the selected type tab as a string; "all" matches every type, and a tab tagged with id
     * 3 gives "3".
     */
    var selectedCategory: String = "all"
    /**
     * Tag of the sale/rent tab; the filters map "1" to "rent", "all" to "all" and any other id to
     * "sale".
     */
    var selectedSaleRentType: String = "all"
    /**
     * Tag of the selected location tab; "all" or a location id as a string.
     */
    var selectedLocationType: String = "all"

    companion object {
        private val ARG_TYPE = "type_of_category"
        private val ARG_TITLE = "category_title"
        private val ARG_ICON = "category_icon"
        private val ARG_SEARCH_OBJ = "search_obj"

        /**
         * Packs the four strings into the arguments bundle so that onCreate can restore them;
         * mSearchObj may be null and is read only in the estates_from_search mode.
         */
        fun newInstance(mType: String, mTitle: String, mIcon: String, mSearchObj: String?): EstatesFragment {
            val fragment = EstatesFragment()
            val args = Bundle()
            args.putString(ARG_TYPE, mType)
            args.putString(ARG_TITLE, mTitle)
            args.putString(ARG_ICON, mIcon)
            args.putString(ARG_SEARCH_OBJ, mSearchObj)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Root view inflated in onCreateView; General.setIncludeHeaderLayout uses it to fill the
     * header.
     */
    internal lateinit var view: View

    override fun onAttach(context: Context?) {
        // Dagger Android injection runs before super.onAttach, so the @Inject fields are set
        // before any later lifecycle code uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // MainActivityView.Actions.
        mActions = activity as MainActivityView.Actions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments these fields stay null; setUpViews then fails on mTitle!! inside its
        // catch, and favIdsLoaded skips loading because mType is null.
        if (arguments != null) {
            mType = arguments!!.getString(ARG_TYPE)
            mTitle = arguments!!.getString(ARG_TITLE)
            mIcon = arguments!!.getString(ARG_ICON)
            mSearchObj = arguments!!.getString(ARG_SEARCH_OBJ)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_estates, container, false)
        return view
    }

    /**
     * setUpViews, setUpListeners and setSearch all reach layout views, so they run here, after the
     * view exists, not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setUpListeners()
        setSearch()
        setTabsLayout()
        presenter.loadFavIds()
    }

    /**
     * Builds four tab bars from initRepo.init. The menu bar is tagged with menu types. The type,
     * sale/rent and location bars each start with an "all" tab and then have one tab per entry,
     * tagged with its id. Titles are accent-stripped and upper-cased. A null list or title throws,
     * and the outer catch abandons the rest of the setup, so any later bars and listeners are
     * missing.
     */
    private fun setTabsLayout() {
        try {
            for (i in 0..(initRepo.init.menu!!.size - 1)) {
                val itemTitle = General.stripAccents(initRepo.init.menu!![i].title!!).toUpperCase()
                // All menu tabs are added before the listener is attached, so TabLayout's
                // automatic selection of the first added tab does not trigger a load.
                tabLayoutEstatesFilters.addTab(tabLayoutEstatesFilters.newTab().setText(itemTitle).setTag(initRepo.init.menu!![i].type))
            }
            tabLayoutEstatesFilters.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    try {
                        clearSearchHideKeyboard()
                        // Only these three menu types switch content from this bar, replacing
                        // mType, the list and the header; other tags are ignored.
                        if (tab.tag  == "featured") {
                            mType = "featured"
                            setContentByType("featured")
                            changeHeaderByType("featured")
                        } else if (tab.tag  == "offer") {
                            mType = "offer"
                            setContentByType("offer")
                            changeHeaderByType("offer")
                        } else if (tab.tag  == "latest") {
                            mType = "latest"
                            setContentByType("latest")
                            changeHeaderByType("latest")
                        }
                    } catch (e: Exception) {}
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {} override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            tabLayoutTypeFilters.addTab(tabLayoutTypeFilters.newTab().setText("ΟΛΑ").setTag("all"))
            for (i in 0..(initRepo.init.types!!.size - 1)) {
                val itemTitle = General.stripAccents(initRepo.init.types!![i].title!!).toUpperCase()
                tabLayoutTypeFilters.addTab(tabLayoutTypeFilters.newTab().setText(itemTitle).setTag(initRepo.init.types!![i].id))
            }

            tabLayoutTypeFilters.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    try {
                        clearSearchHideKeyboard()
                        selectedCategory = tab.tag.toString()

                        // In favorite mode only the category filter applies, to favoritesList; in
                        // every other mode all three selections are applied again together.
                        when (mType) {
                            "favorite" -> {
                               searchFavoritesByCategory(selectedCategory)
                            }
                            else -> {
                                setSelectedFilters()
                            }
                        }
                    } catch (e: Exception) {}
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            tabLayoutEstatesSaleRentType.addTab(tabLayoutEstatesSaleRentType.newTab().setText("ΟΛΑ").setTag("all"))
            for (i in 0..(initRepo.init.search_type!!.size - 1)) {
                val itemTitle = General.stripAccents(initRepo.init.search_type!![i].title!!).toUpperCase()
                tabLayoutEstatesSaleRentType.addTab(tabLayoutEstatesSaleRentType.newTab().setText(itemTitle).setTag(initRepo.init.search_type!![i].id))
            }

            tabLayoutEstatesSaleRentType.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    try {
                        clearSearchHideKeyboard()
                        selectedSaleRentType = tab.tag.toString()
                        setSelectedFilters()
                    } catch (e: Exception) {}
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // Index 2 assumes search_type has at least two entries after the "all" tab; with
            // fewer, getChildAt returns null, the cast throws, and the outer catch skips the
            // location bar and the registrations below.
            changeTabTextScale(tabLayoutEstatesSaleRentType, 0)
            changeTabTextScale(tabLayoutEstatesSaleRentType, 1)
            changeTabTextScale(tabLayoutEstatesSaleRentType, 2)

            tabLayoutTypeLocations.addTab(tabLayoutTypeLocations.newTab().setText("ΟΛΑ").setTag("all"))
            for (i in 0..(initRepo.init.locations!!.size - 1)) {
                val itemTitle = General.stripAccents(initRepo.init.locations!![i].title!!).toUpperCase()
                tabLayoutTypeLocations.addTab(tabLayoutTypeLocations.newTab().setText(itemTitle).setTag(initRepo.init.locations!![i].id))
            }

            tabLayoutTypeLocations.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    try {
                        clearSearchHideKeyboard()
                        selectedLocationType = tab.tag.toString()
                        setSelectedFilters()
                    } catch (e: Exception) {
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })

            // Registers every tab bar with the host; failures here have their own catch, so they
            // do not undo the tab setup above.
            try {
                mActions.setResideIgnoredView(tabLayoutEstatesFilters)
                mActions.setResideIgnoredView(tabLayoutTypeFilters)
                mActions.setResideIgnoredView(tabLayoutTypeLocations)
                mActions.setResideIgnoredView(tabLayoutEstatesSaleRentType)
            } catch (e: Exception) {}
        } catch (e: Exception) {}
    }

    /**
     * Applies the three tab selections together over estatesList. Example: selectedCategory "3",
     * selectedLocationType "all" and selectedSaleRentType "1" keep an estate with typeid 3, any
     * location and type "rent", and drop the same estate with type "sale". Ids are compared as
     * strings, so no tag value can throw a number format error here. An empty result leaves the
     * old adapter in place but swaps to the no-items layout and shows a snackbar.
     */
    private fun setSelectedFilters() {
        estatesListFiltered.clear()
        // Sale/rent tab tag "1" means rent, any other id means sale
        val selectedSaleRentTypeValue: String = when {
            selectedSaleRentType == "all" -> "all"
            selectedSaleRentType == "1" -> "rent"
            else -> "sale"
        }

        for (i in 0..(estatesList.size - 1)) {
            val estate = estatesList[i]
            val isCat = estate.typeid.toString() == selectedCategory || selectedCategory == "all"
            val isLoc = estate.location_id.toString() == selectedLocationType || selectedLocationType == "all"
            val isSalRent = estate.type == selectedSaleRentTypeValue || selectedSaleRentTypeValue == "all"
            println("FILTERS ISCAT$isCat")
            println("FILTERS ISLOC$isLoc")
            println("FILTERS ISSALRENT$isSalRent")
            if (isCat && isLoc && isSalRent) {
                estatesListFiltered.add(estate)
            }
        }
        println("estateListCount${estatesListFiltered.size}")
        if (estatesListFiltered.size > 0) {
            noItemsLayout.visibility = View.GONE
            hasItemsLayout.visibility = View.VISIBLE
            setEstates(estatesListFiltered, false)
        } else {
            mActions.showSnackBar(getString(R.string.filter_no_results), true)
            noItemsLayout.visibility = View.VISIBLE
            hasItemsLayout.visibility = View.GONE
        }
    }

    /**
     * Location-only filter, routed by mode: favorite uses searchLocationTypeFavorites, and all
     * other modes use searchLocationTypesEstates.
     */
    private fun searchLocationEstatesByTypes() {
        try {
            if (mType == "favorite") {
                searchLocationTypeFavorites()
            } else {
                searchLocationTypesEstates()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Keeps estates whose location_id equals the selected tag as an Int, or all of them for "all".
     * A non-numeric tag makes toInt throw, and the catch leaves the screen as it was; an empty
     * estatesList changes nothing on screen.
     */
    private fun searchLocationTypesEstates() {
        try {
            estatesListFiltered.clear()
            if (estatesList.size > 0) {
                for (i in 0..(estatesList.size - 1)) {
                    val locationType = estatesList[i].location_id
                    if (selectedLocationType == "all") {
                        estatesListFiltered.add(estatesList[i])
                    } else {
                        if (locationType == selectedLocationType.toInt()) {
                            estatesListFiltered.add(estatesList[i])
                        }
                    }
                }
                if (estatesListFiltered.size > 0) {
                    noItemsLayout.visibility = View.GONE
                    hasItemsLayout.visibility = View.VISIBLE
                    setEstates(estatesListFiltered, false)
                } else {
                    mActions.showSnackBar(getString(R.string.filter_no_results), true)
                    noItemsLayout.visibility = View.VISIBLE
                    hasItemsLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same location filter over favoritesList, but when nothing matches it shows the full
     * favourites list instead of the no-items layout.
     */
    private fun searchLocationTypeFavorites() {
        try {
            favoritesListFiltered.clear()
            if (favoritesList.size > 0) {
                for (i in 0..(favoritesList.size - 1)) {
                    val locationType = favoritesList[i].location_id
                    if (selectedLocationType == "all") {
                        favoritesListFiltered.add(favoritesList[i])
                    } else {
                        if (locationType == selectedLocationType.toInt()) {
                            favoritesListFiltered.add(favoritesList[i])
                        }
                    }
                }
                if (favoritesListFiltered.size > 0) {
                    setFavoritesToUi(favoritesListFiltered)
                } else {
                    setFavoritesToUi(favoritesList)
                }
            }
        } catch (e: Exception) {
        }
    }

    // Mirrors the label of the tab at the given index vertically
    fun changeTabTextScale(tabLayout: TabLayout, index:Int) {
            // Relies on TabLayout's view tree: child 0 is the tab strip, each tab view is a
            // LinearLayout, and its child 1 is the label. A different structure makes a cast
            // throw, and this method does not catch it, so the caller's catch handles it.
            val tabStrip = tabLayout.getChildAt(0) as LinearLayout
            val tabView = tabStrip.getChildAt(index) as LinearLayout
            val tabLabel = tabView.getChildAt(1) as TextView
            tabLabel.scaleY = -1.00F;
    }

    /**
     * Sale/rent-only filter, routed by mode in the same way as searchLocationEstatesByTypes.
     */
    private fun searchBySaleRentType() {
        try {
            if (mType == "favorite") {
                searchSaleRentTypesByFavorites()
            } else {
                searchSaleRentTypesEstates()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Maps the sale/rent tag as setSelectedFilters does and keeps estates whose type string equals
     * the result; "all" keeps every estate.
     */
    private fun searchSaleRentTypesEstates() {
        try {
            val searchValue =
                    if (selectedSaleRentType == "all") {
                        "all"
                    } else if (selectedSaleRentType == "1") {
                        "rent"
                    } else {
                        "sale"
                    }
            estatesListFiltered.clear()
            if (estatesList.size > 0) {
                for (i in 0..(estatesList.size - 1)) {
                    val saleRentType = estatesList[i].type
                    if (searchValue == saleRentType || searchValue == "all") {
                        estatesListFiltered.add(estatesList[i])
                    }
                }
                if (estatesListFiltered.size > 0) {
                    noItemsLayout.visibility = View.GONE
                    hasItemsLayout.visibility = View.VISIBLE
                    setEstates(estatesListFiltered, false)
                } else {
                    mActions.showSnackBar(getString(R.string.filter_no_results), true)
                    noItemsLayout.visibility = View.VISIBLE
                    hasItemsLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Favourite counterpart of searchSaleRentTypesEstates; it falls back to the full favoritesList
     * when nothing matches.
     */
    private fun searchSaleRentTypesByFavorites() {
        try {
            val searchValue =
                    if (selectedSaleRentType == "all") {
                        "all"
                    } else if (selectedSaleRentType == "1") {
                        "rent"
                    } else {
                        "sale"
                    }
            favoritesListFiltered.clear()
            if (favoritesList.size > 0) {
                for (i in 0..(favoritesList.size - 1)) {
                    val saleRentType = favoritesList[i].type
                    if (searchValue == saleRentType || searchValue == "all") {
                        favoritesListFiltered.add(favoritesList[i])
                    }
                }
                if (favoritesListFiltered.size > 0) {
                    setFavoritesToUi(favoritesListFiltered)
                } else {
                    setFavoritesToUi(favoritesList)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs at the start of every tab selection, so a pending text search is reset and the keyboard
     * is closed before the tab filter is applied.
     */
    private fun clearSearchHideKeyboard() {
        try {
            searchViewEstates.setQuery("", false)
            searchViewEstates.clearFocus()
            General.closeKeyboard(activity)
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the first menu entry whose type matches to set the header title and icon; if none
     * matches, the header stays unchanged.
     */
    private fun changeHeaderByType(type: String) {
        try {
            for (i in 0..(initRepo.init.menu!!.size - 1)) {
                if (initRepo.init.menu!![i].type == type) {
                    General.setIncludeHeaderLayout(view, initRepo.init.menu!![i].title!!, initRepo.init.menu!![i].icon!!)
                    break
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Starts loading for one mode; each branch asks a presenter or the location service, and the
     * matching callback below renders the result. The nearme, favorite and estates_from_search
     * modes hide the menu, sale/rent and location bars, and their load callbacks do not apply
     * those bars' filters.
     */
    private fun setContentByType(selectedType: String) {
        try {
            when (selectedType) {
                "latest" -> {
                    // Only "latest" and "estates_from_search" show the loader; latestLoaded,
                    // searchEstatesLoaded and showError hide it again.
                    avLoading.show()
                    avLoading.visibility = View.VISIBLE
                    presenter.loadLatest()
                    Analytics.sendScreen(activity, "ESTATES_LATEST")
                }
                "featured" -> {
                    presenter.loadFeatured()
                    Analytics.sendScreen(activity, "ESTATES_FEATURED")
                }
                "offer" -> {
                    presenter.loadOffers()
                    Analytics.sendScreen(activity, "ESTATES_OFFERS")
                }
                "nearme" -> {
                    // Marks the pending request so that locationFound loads near-me results;
                    // location arrives through the LocationView callbacks below.
                    locationRequestType = "nearme"
                    locationService.connect()
                    tabLayoutTypeLocations.visibility = View.GONE
                    tabLayoutEstatesSaleRentType.visibility = View.GONE
                    tabLayoutEstatesFilters.visibility = View.GONE
                    Analytics.sendScreen(activity, "ESTATES_NEAR_ME")
                }
                "favorite" -> {
                    tabLayoutEstatesFilters.visibility = View.GONE
                    presenter.loadFavourites()
                    tabLayoutEstatesSaleRentType.visibility = View.GONE
                    tabLayoutTypeLocations.visibility = View.GONE
                    Analytics.sendScreen(activity, "ESTATES_FAVORITE")
                }
                "estates_from_search" -> {
                    tabLayoutTypeLocations.visibility = View.GONE
                    tabLayoutEstatesSaleRentType.visibility = View.GONE
                    tabLayoutEstatesFilters.visibility = View.GONE
                    avLoading.show()
                    avLoading.visibility = View.VISIBLE
                    // This mode needs a non-null mSearchObj from newInstance; the loader shown
                    // above is hidden by searchEstatesLoaded or showError.
                    presenter.loadDataFromSearch(mSearchObj!!)
                    Analytics.sendScreen(activity, "ESTATES_SEARCH")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The search view is made non-focusable so it does not take focus when the screen opens; the
     * header uses the title and icon passed to newInstance.
     */
    private fun setUpViews() {
        try {
            searchViewEstates.isFocusable = false
            General.setIncludeHeaderLayout(view, mTitle!!, mIcon!!)
            changeSearchVewFont()
        } catch (e: Exception) {
        }
    }

    /**
     * The pin button opens the map with the current mode's list, and the search button opens
     * SearchFragment.
     */
    private fun setUpListeners() {
        imgBtnFeaturedPin.setOnClickListener {
            checkToPassList()
        }

        // Tracks scroll direction on phones when more than five items are listed. A step of more
        // than 40 pixels down sets scroll_down, and more than 70 up clears it; smaller steps keep
        // the previous value. Each scroll state change then hides or shows the tab area from that
        // flag.
        recyclerViewEstates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                try {
                    if (!General.isTablet()) {
                        if (recyclerViewEstates.adapter!!.itemCount > 5) {
                            if (dy > 40) {
                                scroll_down = true
                            } else if (dy < -70) {
                                scroll_down = false
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                expandOrCollapseView(scroll_down)
            }
        })

        imgBtnFeaturedSearch.setOnClickListener {
            openSearch()
        }
    }

    /**
     * Takes the title and icon from the stored menu entry of type "search"; if several entries
     * match, the last one wins, and if none matches, both keep their initial values.
     */
    private fun openSearch() {
        var title = ""
        var icon = ""
        val searchIndices = menuRepo.storedMenu?.menu!!.indices.filter {
            menuRepo.storedMenu?.menu!![it].type == "search"
        }
        searchIndices.forEach {
            title = menuRepo.storedMenu?.menu!![it].title!!
            icon = menuRepo.storedMenu?.menu!![it].icon!!
        }
        val nextFragment = SearchFragment.newInstance(title, icon)

        // Using add rather than replace keeps this fragment beneath the search screen, and the
        // back stack entry lets Back remove the search screen.
        val transaction = activity!!.supportFragmentManager.beginTransaction()
                .addToBackStack(nextFragment.tag)
                .add(R.id.contentMain, nextFragment)
        transaction.commit()
    }

    private fun changeSearchVewFont() {
        try {
            MyViews.changeSearchViewTypeFace(MyFonts.getSelectedTypeface(), searchViewEstates)
        } catch (e: Exception) {
        }
    }

    /**
     * Each text change hides the tab area when the query has text and shows it when the query is
     * cleared, then runs the text filter again; returning false keeps the default SearchView
     * handling.
     */
    private fun setSearch() {
        searchViewEstates.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                if (s.isEmpty()) {
                    expandOrCollapseView(false)
                } else {
                    expandOrCollapseView(true)
                }
                searchByType(s)
                return false
            }
        })
    }

    /**
     * Last scroll direction from onScrolled; true means the user scrolled down and the tab area
     * should be hidden.
     */
    var scroll_down = false

    /**
     * true fades layoutToolbarTabs and the sale/rent bar to transparent, and false fades them back
     * in, over 300 ms. The also block runs at once on the animator, so layoutToolbarTabs becomes
     * GONE or VISIBLE immediately, not after the fade.
     */
    fun expandOrCollapseView(expand: Boolean) {
        try {
            if (expand) {
                layoutToolbarTabs.animate().translationY(0F).alpha(0.0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator()).also {
                            layoutToolbarTabs.visibility = View.GONE
                        }
                tabLayoutEstatesSaleRentType.animate().translationY(0F).alpha(0.0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                // setContentByType already hides the sale/rent bar in these three modes, so its
                // visibility is toggled only in the other modes, which keeps it hidden here.
                if (mType != "favorite" && mType != "nearme" && mType != "estates_from_search") {
                    tabLayoutEstatesSaleRentType.visibility = View.GONE
                }
            }
            else {
                layoutToolbarTabs.animate().translationY(0F).alpha(1.0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator()).also {
                            layoutToolbarTabs.visibility = View.VISIBLE
                        }
                tabLayoutEstatesSaleRentType.animate().translationY(0F).alpha(1.0f)
                        .setDuration(300)
                        .setInterpolator(DecelerateInterpolator())
                if (mType != "favorite" && mType != "nearme" && mType != "estates_from_search") {
                    tabLayoutEstatesSaleRentType.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Text search, routed by mode.
     */
    private fun searchByType(s: String) {
        try {
            if (mType == "favorite") {
                searchByFavorites(s)
            } else {
                searchEstates(s)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Matches the query as a substring of name or reference over the full estatesList, ignoring
     * case and accents and ignoring the tab selections. Example: "VILL" matches the name "Villa",
     * since both are lower-cased to "vill" and "villa". A null name or reference throws and ends
     * the search.
     */
    private fun searchEstates(s: String) {
        try {
            estatesListFiltered.clear()
            if (estatesList.size > 0) {
                for (i in 0..(estatesList.size - 1)) {
                    val searchValue = General.stripAccents(s).toLowerCase()
                    val itemName = General.stripAccents(estatesList[i].name!!).toLowerCase()
                    val itemReference = General.stripAccents(estatesList[i].reference!!).toLowerCase()
                    if (itemName.contains(searchValue) || itemReference.contains(searchValue)) {
                        estatesListFiltered.add(estatesList[i])
                    }
                }
                if (estatesListFiltered.size > 0) {
                    noItemsLayout.visibility = View.GONE
                    hasItemsLayout.visibility = View.VISIBLE
                    setEstates(estatesListFiltered, false)
                } else {
                    mActions.showSnackBar(getString(R.string.filter_no_results), true)
                    noItemsLayout.visibility = View.VISIBLE
                    hasItemsLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Category-only filter: "all" keeps every estate, and otherwise typeid must equal the tag as
     * an Int. It is reached through setEstates with toCheckCat true.
     */
    private fun searchByCategory(typeId: String) {
        try {
            estatesListFiltered.clear()
            if (estatesList.size > 0) {
                for (i in 0..(estatesList.size - 1)) {
                    if (typeId == "all") {
                        estatesListFiltered.add(estatesList[i])
                    } else if (estatesList[i].typeid == typeId.toInt()) {
                        estatesListFiltered.add(estatesList[i])
                    }
                }
                if (estatesListFiltered.size > 0) {
                    noItemsLayout.visibility = View.GONE
                    hasItemsLayout.visibility = View.VISIBLE
                    setEstates(estatesListFiltered, false)
                } else {
                    mActions.showSnackBar(getString(R.string.filter_no_results), true)
                    noItemsLayout.visibility = View.VISIBLE
                    hasItemsLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }

    /**
     * Category filter for favorites: matches are shown and the sale/rent bar is hidden, while no
     * match shows the no-items layout. An empty favoritesList leaves everything unchanged.
     */
    private fun searchFavoritesByCategory(typeId: String) {
        try {
            if (favoritesList.size > 0) {
                favoritesListFiltered.clear()
                for (i in 0..(favoritesList.size - 1)) {
                    if (typeId == "all") {
                        favoritesListFiltered.add(favoritesList[i])
                    } else if (favoritesList[i].typeId == typeId.toInt()) {
                        favoritesListFiltered.add(favoritesList[i])
                    }
                }
                if (favoritesListFiltered.size > 0) {
                    noItemsLayout.visibility = View.GONE
                    hasItemsLayout.visibility = View.VISIBLE
                    tabLayoutEstatesSaleRentType.visibility = View.GONE
                    setFavoritesToUi(favoritesListFiltered)
                } else {
                    mActions.showSnackBar(getString(R.string.filter_no_results), true)
                    noItemsLayout.visibility = View.VISIBLE
                    hasItemsLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Text search over favorites with the same matching as searchEstates; when nothing matches it
     * shows the full favoritesList instead of an empty state.
     */
    private fun searchByFavorites(s: String) {
        try {
            favoritesListFiltered.clear()
            if (favoritesList.size > 0) {
                for (i in 0..(favoritesList.size - 1)) {
                    val searchValue = General.stripAccents(s).toLowerCase()
                    val itemName = General.stripAccents(favoritesList[i].name!!).toLowerCase()
                    val itemReference = General.stripAccents(favoritesList[i].reference!!).toLowerCase()
                    if (itemName.contains(searchValue) || itemReference.contains(searchValue)) {
                        favoritesListFiltered.add(favoritesList[i])
                    }
                }
                if (favoritesListFiltered.size > 0) {
                    setFavoritesToUi(favoritesListFiltered)
                } else {
                    setFavoritesToUi(favoritesList)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Inside this method estatesList is the parameter, usually estatesListFiltered, not the field
     * of the same name. The fav flags are set on the bean objects themselves, so the same beans
     * in the field list carry them too.
     */
    private fun setEstates(estatesList: List<Estates.EstatesBean>, toCheckCat: Boolean) {
        try {
            // toCheckCat true hands over to searchByCategory, which filters and then returns here
            // with false.
            if (toCheckCat) {
                searchByCategory(selectedCategory)
            } else {
                // Marks each item whose id is in favouriteIdsList. Example: ids [7, 12] over items
                // 5, 7 and 12 set fav on 7 and 12. Flags are only set to true here;
                // checkToChangeFavStatus clears them.
                if (favouriteIdsList.size > 0) {
                    for (i in 0..(estatesList.size - 1)) {
                        for (favItem in favouriteIdsList) {
                            if (estatesList[i].id == favItem) {
                                estatesList[i].fav = true
                            }
                        }
                    }
                }
                val type = mType!!
                // The first lambda handles a tap by asking estatePresenter for the full estate by
                // id, and estateLoaded then opens the detail screen. The second builds an Estate
                // from the bean for the favourite toggle; a null reference, name, image, geox or
                // geoy throws inside it.
                adapter = EstatesItemAdapter(type,
                        estatesList, {
                    val estateBean = it as Estates.EstatesBean
                    estatePresenter.loadEstate(estateBean.id)
                }, {
                    val estate = it as Estates.EstatesBean
                    val estateItem = Estate()
                    estateItem.id = estate.id
                    estateItem.reference = estate.reference!!
                    estateItem.name = estate.name!!
                    estateItem.image = estate.image!!
                    estateItem.geox = estate.geox!!
                    estateItem.geoy = estate.geoy!!
                    estateItem.typeId = estate.typeid
                    estatePresenter.checkToAddToFavorites(estateItem)
                })
                recyclerViewEstates.adapter = adapter

                // The layout manager and adapter are both replaced on every render.
                val layoutManager = LinearLayoutManager(activity)
                recyclerViewEstates.layoutManager = layoutManager
                recyclerViewEstates.isNestedScrollingEnabled = false
                recyclerViewEstates.setHasFixedSize(true)
                showItemsLayout()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the full list for the current mode, not the filtered one, to EstatesMapActivity as
     * EstateMap items. Favourites pass "0" for the two fields that other modes fill from bedrooms
     * and cm, and nothing starts when the list is empty.
     */
    private fun checkToPassList() {
        try {
            if (mType == "favorite") {
                val estateMapList = ArrayList<EstateMap>()
                if (favoritesList.size > 0) {
                    for (i in 0..(favoritesList.size - 1)) {
                        val estateMapItem = EstateMap(favoritesList[i].id,
                                favoritesList[i].name!!,
                                favoritesList[i].image!!,
                                favoritesList[i].geox!!.toDouble(),
                                favoritesList[i].geoy!!.toDouble(),
                                favoritesList[i].price!!,
                                "0",
                                "0",
                                favoritesList[i].typeId)
                        estateMapList.add(estateMapItem)
                    }
                    val hostActivity: Activity = activity!!
                    val intent = Intent(hostActivity, EstatesMapActivity::class.java)
                    intent.putExtra("estate_map_list", estateMapList)
                    // A negative request code means Android returns no result for the map screen;
                    // API 16 and later use the overload that takes an options bundle.
                    if (Build.VERSION.SDK_INT >= 16) {
                        hostActivity.startActivityForResult(intent, -1, null)
                    } else {
                        hostActivity.startActivityForResult(intent, -1)
                    }
                }
            } else {
                val estateMapList = ArrayList<EstateMap>()
                if (estatesList.size > 0) {
                    for (i in 0..(estatesList.size - 1)) {
                        val estateMapItem = EstateMap(estatesList[i].id,
                                estatesList[i].name!!,
                                estatesList[i].image!!,
                                estatesList[i].geox!!.toDouble(),
                                estatesList[i].geoy!!.toDouble(),
                                estatesList[i].price!!,
                                estatesList[i].bedrooms!!,
                                estatesList[i].cm!!,
                                estatesList[i].typeid)
                        estateMapList.add(estateMapItem)
                    }
                    val hostActivity: Activity = activity!!
                    val intent = Intent(hostActivity, EstatesMapActivity::class.java)
                    intent.putExtra("estate_map_list", estateMapList)
                    if (Build.VERSION.SDK_INT >= 16) {
                        hostActivity.startActivityForResult(intent, -1, null)
                    } else {
                        hostActivity.startActivityForResult(intent, -1)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Hides the loader shown for latest or search, then shows the message and the empty state.
     */
    override fun showError(type: Int, errorMsg: String) {
        try {
            avLoading.visibility = View.GONE
            avLoading.hide()
            mActions.showSnackBar(errorMsg, true)
            showNoItemsLayout()
        } catch (e: Exception) {
        }
    }

    /**
     * Featured, offer and latest results all pass through setSelectedFilters, so the current type,
     * sale/rent and location selections carry over when the menu tab changes.
     */
    override fun featuredLoaded(featured: Estates) {
        try {
            estatesList = featured.estates!!
            setSelectedFilters()
        } catch (e: Exception) {
        }
    }

    override fun offersLoaded(offers: Estates) {
        try {
            estatesList = offers.estates!!
            setSelectedFilters()
        } catch (e: Exception) {
        }
    }

    /**
     * Near-me results are shown unfiltered; an empty list shows the empty state with its own
     * message.
     */
    override fun nearMeLoaded(nearMe: Estates) {
        try {
            estatesList = nearMe.estates!!
            if (estatesList.size == 0) {
                mActions.showSnackBar(getString(R.string.no_states_near_me_error), true)
                showNoItemsLayout()
            } else {
                setEstates(estatesList, false)
            }
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
    }

    override fun latestLoaded(latests: Estates) {
        try {
            // Hides the loader started for latest in setContentByType before filtering.
            avLoading.visibility = View.GONE
            avLoading.hide()
            estatesList = latests.estates!!
            setSelectedFilters()
        } catch (e: Exception) {
        }
    }

    /**
     * Passes favourites to setFavorites, which appends them to favoritesList.
     */
    override fun favoritesLoaded(estates: List<Estate>) {
        setFavorites(estates)
    }

    override fun nearEstatesLoaded(nearMe: Estates) {
    }

    override fun estateExtrasLoaded(extras: Extras) {
    }

    /**
     * Search results are shown without the tab filters, whose bars are hidden in this mode.
     */
    override fun searchEstatesLoaded(searchEstates: Estates) {
        try {
            estatesList = searchEstates.estates!!
            avLoading.visibility = View.GONE
            avLoading.hide()
            if (estatesList.size == 0) {
                mActions.showSnackBar(getString(R.string.search_no_results), true)
                showNoItemsLayout()
            } else {
                setEstates(estatesList, false)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Appends the received estates to favoritesList, marks those whose id is in favouriteIdsList,
     * and renders the whole list; if the list ends up empty, it shows the no-favourites message.
     */
    private fun setFavorites(estates: List<Estate>) {
        try {
            for (i in 0..(estates.size - 1)) {
                favoritesList.add(estates[i])
            }
            if (favoritesList.size > 0) {
                if (favouriteIdsList.size > 0) {
                    for (i in 0..(favoritesList.size - 1)) {
                        for (favItem in favouriteIdsList) {
                            if (favoritesList[i].id == favItem) {
                                favoritesList[i].fav = true
                            }
                        }
                    }
                }
                setFavoritesToUi(favoritesList)
            } else {
                mActions.showSnackBar(getString(R.string.no_favorites_error), true)
                showNoItemsLayout()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds a new adapter over the given list; a tap loads the estate by id, and the favourite
     * toggle passes the Estate itself to checkToAddToFavorites.
     */
    fun setFavoritesToUi(favList: List<Estate>) {
        try {
            adapter = EstatesItemAdapter(mType!!,
                    favList, {
                val favItem = it as Estate
                estatePresenter.loadEstate(favItem.id)
            }, {
                val estateItem = it as Estate
                estatePresenter.checkToAddToFavorites(estateItem)
            })
            recyclerViewEstates.adapter = adapter
            val layoutManager = LinearLayoutManager(activity)
            recyclerViewEstates.layoutManager = layoutManager
            recyclerViewEstates.isNestedScrollingEnabled = false
            recyclerViewEstates.setHasFixedSize(true)
            showItemsLayout()
        } catch (e: Exception) {
        }
    }

    /**
     * Starts content loading: it stores the ids, then loads the current mode. mType is null only
     * when the fragment had no arguments.
     */
    override fun favIdsLoaded(ids: ArrayList<Int>) {
        try {
            favouriteIdsList = ids
            if (mType != null) {
                setContentByType(mType!!)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the estate as favourite if its id is known, then sends it as JSON under "estate_item"
     * to EstateItemActivity. It is started from the fragment with ARG_ESTATE_ITEM_RESULT, so the
     * result returns to this fragment's onActivityResult.
     */
    override fun estateLoaded(estate: Estate) {
        try {
            for (i in 0..(favouriteIdsList.size - 1)) {
                if (estate.id == favouriteIdsList[i]) {
                    estate.fav = true
                    break
                }
            }
            val i = Intent(activity, EstateItemActivity::class.java)
            i.putExtra("estate_item", gson.toJson(estate, Estate::class.java))
            startActivityForResult(i, ARG_ESTATE_ITEM_RESULT)
        } catch (e: Exception) {
        }
    }

    override fun deletedFromFavorites(estateId: Int) {
        try {
            // Removes every occurrence, walking the indices in reverse so that earlier removals do
            // not shift later ones. Example: [4, 7, 4] with estateId 4 gives indices [0, 2],
            // removed as 2 then 0, which leaves [7].
            for (i in favouriteIdsList.indices.filter { favouriteIdsList[it] == estateId }.reversed()) {
                favouriteIdsList.removeAt(i)
            }
            checkToChangeFavStatus(estateId, false)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun addedToFavorites(estateId: Int) {
        try {
            // Appends without checking for an existing entry; deletedFromFavorites removes all
            // copies.
            favouriteIdsList.add(estateId)
            checkToChangeFavStatus(estateId, true)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * In favorite mode, unfavouriting removes the estate from favoritesList and shows the empty
     * state when none remain; in other modes it only sets the fav flag on the estatesList item.
     * Each branch returns right after the first match, so no indexing follows a removal made
     * inside the loop.
     */
    private fun checkToChangeFavStatus(estateId: Int, toAdd: Boolean) {
        try {
            if (mType == "favorite") {
                for (i in 0..(favoritesList.size - 1)) {
                    if (favoritesList[i].id == estateId) {
                        if (toAdd) {
                            favoritesList[i].fav = true
                            return
                        } else {
                            favoritesList.remove(favoritesList[i])
                            if (favoritesList.size == 0) {
                                mActions.showSnackBar(getString(R.string.no_favorites_error), true)
                                showNoItemsLayout()
                            }
                            return
                        }
                    }
                }
            } else {
                for (i in 0..(estatesList.size - 1)) {
                    if (estatesList.get(i).id == estateId) {
                        if (toAdd) {
                            estatesList.get(i).fav = true
                            return
                        } else {
                            estatesList.get(i).fav = false
                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the list and hides the empty state; the tab bars are left as they are.
     */
    fun showItemsLayout() {
        try {
            noItemsLayout.visibility = View.GONE
            hasItemsLayout.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Besides swapping to the empty state, hides the type and menu tab bars; no method in this
     * class shows them again.
     */
    fun showNoItemsLayout() {
        try {
            noItemsLayout.visibility = View.VISIBLE
            hasItemsLayout.visibility = View.GONE
            tabLayoutTypeFilters.visibility = View.GONE
            tabLayoutEstatesFilters.visibility = View.GONE
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only in the near-me mode; a null latitude or longitude throws on !! and is swallowed,
     * so nothing loads.
     */
    override fun locationFound(latitude: Double?, longitude: Double?) {
        try {
            if (locationRequestType == "nearme") {
                println("User latitude $latitude User longitude $longitude")
                presenter.loadNearMe(latitude!!, longitude!!)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Asks for fine and coarse location under MY_PERMISSIONS_REQUEST_LOCATION; the answer arrives
     * in onRequestPermissionsResult.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun requestPermissions() {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION)
    }

    /**
     * Uses only detail-screen results with RESULT_OK and both extras. A fav_status of true adds
     * the id and false removes it, through the same methods the presenter callbacks use, so the id
     * list, the flags and the adapter stay in step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("Request code is $requestCode")
        if (requestCode == ARG_ESTATE_ITEM_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("fav_status") && data.hasExtra("estate_id")) {
                        val favStatus = data.getBooleanExtra("fav_status", false)
                        val estateId = data.getIntExtra("estate_id", 0)
                        if (favStatus) {
                            addedToFavorites(estateId)
                        } else {
                            deletedFromFavorites(estateId)
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Starts location services only when the first result is granted and ContextCompat also
     * confirms fine location; a denial does nothing further.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (activity != null)
                            if (ContextCompat.checkSelfPermission(activity!!,
                                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                locationService.startLocationServices()
                            }
                    }
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
