/*
 * Builds an estate search form in which spinners, range bars and a buy/rent checkbox pair all
 * write into one shared searchObj. The search button completes searchObj with the chosen area and
 * extra ids and passes it to the host's openEstatesFromSearch. onViewCreated wires the parts in a
 * fixed order, filling them from initRepo.init and menuRepo. Tapping the area or extras spinner
 * starts SelectAreaActivity or EstateExtrasActivity for a result. onActivityResult stores the
 * returned list and shows it as one comma-joined spinner item. Each setup step runs inside a try
 * with an empty catch, so a null in the repositories stops only that step.
 */
package focus.on.noknok.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatCheckBox
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.bumptech.glide.Glide
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar
import com.google.gson.Gson

import dagger.android.support.AndroidSupportInjection

import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo
import focus.on.noknok.ui.estate.EstateExtrasActivity
import focus.on.noknok.ui.main.MainActivityView
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General

import javax.inject.Inject

class SearchFragment : Fragment() {
    /**
     * Injected by AndroidSupportInjection.inject in onAttach. initRepo.init supplies the
     * locations, types and range bounds read during setup; every read goes through !!, so a
     * missing value makes the reading step throw and be caught.
     */
    @Inject
    lateinit var initRepo: InitRepo
    /**
     * Only storedMenu is read, to find the entry of type "search" that supplies the search
     * button's icon and label.
     */
    @Inject
    lateinit var menuRepo: MenuRepo
    @Inject
    lateinit var gson: Gson

    /**
     * Filled from the fragment arguments in onCreate; setUpViews and openEstates dereference both
     * with !!.
     */
    private var mTitle: String? = null
    private var mIcon: String? = null
    internal lateinit var view: View
    lateinit var mActions: MainActivityView.Actions
    /**
     * Request codes for startActivityForResult. onActivityResult tells the area and extras pickers
     * apart only by these two codes, so they must stay different.
     */
    private val ARG_SELECT_AREA_REQUEST_CODE = 349
    private val ARG_SELECT_EXTAS_REQUEST_CODE = 4392

    /**
     * Each picker result replaces these lists wholesale, and openEstates reads only each entry's
     * id. A location change resets selectedAreasList to an empty list.
     */
    var selectedAreasList = ArrayList<AreasList>()
    var selectedExtrasList = ArrayList<ExtrasList>()

    /**
     * Shared filter state, written by the listeners and read when the search button is tapped. It
     * is never rebuilt, so each value persists until something overwrites it.
     */
    var searchObj = SearchObj()

    companion object {
        // Bundle keys shared by newInstance, which writes them, and onCreate, which reads them
        // back.
        private val ARG_TITLE = "category_title"
        private val ARG_ICON = "category_icon"

        // Keeps title and icon in the arguments Bundle rather than in fields, because the
        // framework restores arguments when it recreates the fragment.
        fun newInstance(mTitle: String, mIcon: String): SearchFragment {
            val fragment = SearchFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, mTitle)
            args.putString(ARG_ICON, mIcon)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment was built without newInstance; mTitle and mIcon then
        // stay null.
        if (arguments != null) {
            mTitle = arguments!!.getString(ARG_TITLE)
            mIcon = arguments!!.getString(ARG_ICON)
        }
    }

    /**
     * Stores the inflated layout in the view field, which setUpViews passes to the header helper.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(focus.on.noknok.R.layout.fragment_search, container, false)
        return view
    }

    /**
     * Order matters here. setUpViews checks Buy before setSalesRentCheckBoxes attaches the
     * checkbox listeners, so no listener fires for that first check. setSalesRentCheckBoxes sets
     * search_type to 2 before setRangeBarsTicks reads search_type to choose sale or rent bounds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setListeners()
        setSalesRentCheckBoxes()
        setRangeBarsTicks()
        setLocations()
        setAreas()
        setExtras()
        setEstateTypes()
        Analytics.sendScreen(activity, "SEARCH")
    }

    /**
     * Shows a one-item placeholder in the extras spinner; the actual choice is made in
     * EstateExtrasActivity. setSelectedExtrasToSpinner falls back to this method when that
     * activity returns an empty list.
     */
    private fun setExtras() {
        try {

            //spinnerEstateExtras
            val extrasList = ArrayList<String>()
            extrasList.add(getString(focus.on.noknok.R.string.select_extras_text))
            val dataAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, extrasList)
            dataAdapter.setDropDownViewResource(focus.on.noknok.R.layout.spinner_custom_text_view)
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerEstateExtras).adapter = dataAdapter
            // Returning true consumes every touch, so the spinner's own dropdown never opens.
            // Acting only on ACTION_UP starts the picker once per tap, not on the down and move
            // events too.
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerEstateExtras).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        val i = Intent(activity, EstateExtrasActivity::class.java)
                        // The flag tells EstateExtrasActivity it was opened from search; its
                        // result arrives in onActivityResult under ARG_SELECT_EXTAS_REQUEST_CODE.
                        i.putExtra(EstateExtrasActivity.ESTATES_EXTAS_FROM_SEARCH, true)
                        startActivityForResult(i, ARG_SELECT_EXTAS_REQUEST_CODE)
                    }
                    return true
                }
            })

        } catch (e: Exception) {

        }
    }

    private fun setListeners() {
        try {
            //editTextSearchReference
            getView()!!.findViewById<AppCompatEditText>(focus.on.noknok.R.id.editTextSearchReference).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

                }

                // The visibility of layoutDisableOtherViews follows the reference text: any
                // character shows it, and clearing the field hides it again. The text is re-read
                // from the view rather than taken from charSequence.
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val searchText = getView()!!.findViewById<AppCompatEditText>(focus.on.noknok.R.id.editTextSearchReference).text.toString()
                    if (searchText.isEmpty()) {
                        getView()!!.findViewById<RelativeLayout>(focus.on.noknok.R.id.layoutDisableOtherViews).visibility = View.GONE
                    } else {
                        getView()!!.findViewById<RelativeLayout>(focus.on.noknok.R.id.layoutDisableOtherViews).visibility = View.VISIBLE
                    }
                }

                override fun afterTextChanged(editable: Editable) {

                }
            })

            // The search button is the only caller of openEstates.
            getView()!!.findViewById<RelativeLayout>(focus.on.noknok.R.id.layoutBtnSearch).setOnClickListener {
                openEstates()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Fills the last searchObj fields just before navigating: the reference text, area ids
     * converted to strings and extra ids kept as Ints. For example, areas with ids 4 and 9 plus
     * one extra with id 2 give area ["4","9"] and extras [2].
     */
    private fun openEstates() {
        try {
            searchObj.reference = getView()!!.findViewById<AppCompatEditText>(focus.on.noknok.R.id.editTextSearchReference).text.toString()

            val areasList = ArrayList<String>()
            for (i in 0 until selectedAreasList.size) {
                areasList.add(selectedAreasList[i].id.toString())
            }

            val extrasList = ArrayList<Int>()
            for (i in 0 until selectedExtrasList.size) {
                extrasList.add(selectedExtrasList[i].id)
            }

            searchObj.extras = extrasList
            searchObj.area = areasList
            // Title and icon are passed along with searchObj. If either is null, !! throws and the
            // catch drops the tap without navigating.
            mActions.openEstatesFromSearch(searchObj, mTitle!!, mIcon!!)
        } catch (ex: Exception) {

        }

    }

    /**
     * Puts an "all" entry first, then each location title in initRepo order, so spinner position p
     * maps to locations[p - 1].
     */
    private fun setLocations() {
        try {
            //spinnerLocation
            val locationsList = ArrayList<String>()
            locationsList.add(getString(focus.on.noknok.R.string.location_all_name))
            (0 until initRepo.init.locations!!.size).map { initRepo.init.locations!![it] }.mapTo(locationsList) { it.title.toString() }
            val dataAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, locationsList)
            dataAdapter.setDropDownViewResource(focus.on.noknok.R.layout.spinner_custom_text_view)
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerLocation).adapter = dataAdapter
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerLocation).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val previousLocation = searchObj.location
                    // Position 0 is the "all" entry and stores an empty location, which the area
                    // spinner treats as no location picked. For example, position 3 selects
                    // locations[2] and stores its id as a string.
                    if (position == 0) {
                        searchObj.location = ""
                    } else {
                        val index = position - 1
                        searchObj.location = initRepo.init.locations!![index].id.toString()
                    }
                    // The picked areas belong to the previous location, so choosing another one
                    // drops them.
                    if (searchObj.location != previousLocation) {
                        // Assigning a fresh empty list and calling setAreas also puts the area
                        // spinner back to its placeholder text and picker launcher.
                        selectedAreasList = ArrayList()
                        setAreas()
                    }
                    println(searchObj.location)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Leaves the same empty location as choosing the "all" entry.
                    searchObj.location = ""
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Resets the area spinner to a single placeholder item. It runs at setup, after a location
     * change, and when the area picker returns an empty list.
     */
    private fun setAreas() {
        try {
            //spinnerSelectArea
            val areasList = ArrayList<String>()
            areasList.add(getString(focus.on.noknok.R.string.select_area_first_text))
            val dataAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, areasList)
            dataAdapter.setDropDownViewResource(focus.on.noknok.R.layout.spinner_custom_text_view)
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerSelectArea).adapter = dataAdapter
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerSelectArea).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    if (motionEvent.action == MotionEvent.ACTION_UP) {
                        // An empty location, from the "all" entry or from no selection, blocks the
                        // picker and shows the select_area_first_text message as a snackbar
                        // instead.
                        if (searchObj.location.equals("")) {
                            mActions.showSnackBar(getString(focus.on.noknok.R.string.select_area_first_text), true)
                        } else {
                            println("Selected Location ${searchObj.location}")
                            val i = Intent(activity, SelectAreaActivity::class.java)
                            // SelectAreaActivity receives the location id under
                            // search_selected_location_id and returns its picks under
                            // search_selected_areas_list.
                            i.putExtra("search_selected_location_id", searchObj.location)
                            startActivityForResult(i, ARG_SELECT_AREA_REQUEST_CODE)
                        }
                    }
                    return true
                }
            })
        } catch (e: Exception) {

        }
    }

    /**
     * Shows the picked areas as one comma-joined item; for example, titles North and Port give
     * "North, Port". The touch listener is set again with the same behaviour as in setAreas, so
     * tapping reopens the picker. An empty list falls back to setAreas and its placeholder.
     */
    private fun setSelectedAreasToSpinner(areasList: ArrayList<AreasList>) {
        try {
            if (areasList.size > 0) {
                var areas = ""
                for (i in 0 until areasList.size) {
                    if (i == 0) {
                        // A null title throws through !!, and the catch leaves the spinner as it
                        // was.
                        areas = areasList[i].title!!
                    } else {
                        areas = areas + ", " + areasList[i].title!!
                    }
                }
                val areasItems = ArrayList<String>()
                areasItems.add(areas)
                val dataAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, areasItems)
                dataAdapter.setDropDownViewResource(focus.on.noknok.R.layout.spinner_custom_text_view)
                getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerSelectArea).adapter = dataAdapter
                getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerSelectArea).setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            if (searchObj.location.equals("")) {
                                mActions.showSnackBar(getString(focus.on.noknok.R.string.select_area_first_text), true)
                            } else {
                                println("Selected Location ${searchObj.location}")
                                val i = Intent(activity, SelectAreaActivity::class.java)
                                i.putExtra("search_selected_location_id", searchObj.location)
                                startActivityForResult(i, ARG_SELECT_AREA_REQUEST_CODE)
                            }
                        }
                        return true
                    }
                })
            } else {
                setAreas()
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Uses the same placeholder-then-titles layout as the location spinner: position p maps to
     * types[p - 1], and position 0 or no selection leaves type_id empty.
     */
    private fun setEstateTypes() {
        //spinnerEstateType
        try {
            val typesList = ArrayList<String>()
            typesList.add(getString(focus.on.noknok.R.string.estate_type_spinner_hint))
            for (i in 0 until initRepo.init.types!!.size) {
                typesList.add(initRepo.init.types!![i].title.toString())
            }

            val dataAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, typesList)
            dataAdapter.setDropDownViewResource(focus.on.noknok.R.layout.spinner_custom_text_view)
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerEstateType).adapter = dataAdapter
            getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerEstateType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    if (position == 0) {
                        searchObj.type_id = ""
                    } else {
                        val index = position - 1
                        // For example, position 2 stores types[1].id as a string.
                        searchObj.type_id = initRepo.init.types!![index].id.toString()
                    }
                    println("Selected Type ${searchObj.type_id}")
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    searchObj.type_id = ""
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Makes the two checkboxes a pair in which exactly one stays checked. search_type starts at 2
     * to match the Buy box that setUpViews already checked.
     */
    private fun setSalesRentCheckBoxes() {

        try {
            searchObj.search_type = 2
            //Set Listener for checkboxBuy and checkboxRent
            getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxBuy).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setSaleTypeChecked()
                } else {
                    // CompoundButton calls its listener only when the state actually changes, and
                    // that ends the loop between the two listeners. When Rent is checked,
                    // setRentTypeChecked unchecks Buy. Buy's listener then sees false and sets
                    // Rent to true, which is already true, so nothing fires; it then runs
                    // setRentTypeChecked once more. Unchecking the checked box switches to the
                    // other one the same way.
                    getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxRent).isChecked = true
                    setRentTypeChecked()
                }
            }
            getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxRent).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setRentTypeChecked()
                } else {
                    getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxBuy).isChecked = true
                    setSaleTypeChecked()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Unchecks Rent, sets search_type to 2, and moves the price bar's bounds and labels to the
     * sale range, with the labels converted to Int. searchObj's price fields change only when the
     * price bar's final-value listener fires.
     */
    fun setSaleTypeChecked() {
        try {
            getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxRent).isChecked = false
            searchObj.search_type = 2
            val min = initRepo.init.range!!.price!!.min!!
            val max = initRepo.init.range!!.price!!.max!!
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setMinValue(min)
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setMaxValue(max)
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMin).text = min.toInt().toString()
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMax).text = max.toInt().toString()
        } catch (e: Exception) {

        }
    }

    /**
     * Does the same as setSaleTypeChecked for renting: search_type 1 and the rent_price bounds.
     */
    fun setRentTypeChecked() {
        try {
            getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxBuy).isChecked = false
            searchObj.search_type = 1

            val min = initRepo.init.range!!.rent_price!!.min!!
            val max = initRepo.init.range!!.rent_price!!.max!!
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setMinValue(min)
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setMaxValue(max)
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMin).text = min.toInt().toString()
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMax).text = max.toInt().toString()
        } catch (e: Exception) {

        }
    }

    private fun setUpViews() {
        try {
            // If mTitle or mIcon is null, !! throws and the rest of this method is skipped,
            // including the reside-ignore calls and checking Buy.
            General.setIncludeHeaderLayout(view, mTitle!!, mIcon!!)
            //Set Seekbars Ignored views for Residemenu
            mActions.setResideIgnoredView(getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarBedrooms))
            // The three range bars are each handed to the host through setResideIgnoredView.
            mActions.setResideIgnoredView(getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarCM))
            mActions.setResideIgnoredView(getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice))

            // Uses the first menu entry whose type is "search": Glide loads its icon into the
            // button image and its title becomes the button text. With no match, the button keeps
            // its layout values.
            for (i in 0 until menuRepo.storedMenu!!.menu!!.size) {

                if (menuRepo.storedMenu!!.menu!![i].type.equals("search")) {
                    Glide.with(activity!!.baseContext).load(menuRepo.storedMenu!!.menu!![i].icon).into(getView()!!.findViewById<ImageView>(focus.on.noknok.R.id.imgBtnSearchIcon))
                    getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtBtnSearchText).text = menuRepo.storedMenu!!.menu!![i].title
                    break
                }
            }
            //Set for Buy
            getView()!!.findViewById<AppCompatCheckBox>(focus.on.noknok.R.id.checkboxBuy).isChecked = true

        } catch (e: Exception) {

        }
    }

    /**
     * Sets each bar's bounds from the initRepo ranges, writes the starting labels and filter
     * values, and attaches two listeners per bar. Change listeners clear focus from the reference
     * field and update the labels while dragging; final-value listeners write into searchObj when
     * the drag ends.
     */
    private fun setRangeBarsTicks() {
        try {
            val minBedrooms = initRepo.init.range!!.bedroom!!.min!!
            val maxBedrooms = initRepo.init.range!!.bedroom!!.max!!
            val minCM = initRepo.init.range!!.cm!!.min!!
            val maxCM = initRepo.init.range!!.cm!!.max!!
            val minPrice = initRepo.init.range!!.price!!.min!!
            val maxPrice = initRepo.init.range!!.price!!.max!!
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarBedrooms).setMinValue(minBedrooms)
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarBedrooms).setMaxValue(maxBedrooms)

            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarCM).setMinValue(minCM)
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarCM).setMaxValue(maxCM)

            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setMinValue(minPrice)
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setMaxValue(maxPrice)


            // Bedroom labels get a trailing "+", so a bound of 3 reads "3+".
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtBedroomsMin).text = "$minBedrooms+"
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtBedroomsMax).text = "$maxBedrooms+"
            // bedrooms and cm act as flags: they stay "0" until the user releases the bar, and
            // then the final-value listener sets them to "1". The min and max fields already hold
            // the full range; for example, a bedroom range of 0 to 5 gives bedrooms "0",
            // bedrooms_min "0" and bedrooms_max "5" before any drag.
            searchObj.bedrooms = "0"
            searchObj.bedrooms_max = maxBedrooms.toString()
            searchObj.bedrooms_min = minBedrooms.toString()

            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtCmMin).text = "$minCM"
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtCmMax).text = "$maxCM"
            searchObj.cm = "0"
            searchObj.cm_max = maxCM.toString()
            searchObj.cm_min = minCM.toString()

            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMin).text = "$minPrice"
            getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMax).text = "$maxPrice"


            // search_type is 2 here because setSalesRentCheckBoxes ran first, so at startup only
            // the sale bounds are seeded.
            if (searchObj.search_type == 1) {
                searchObj.rent_price_min = initRepo.init.range!!.rent_price!!.min.toString()
                searchObj.rent_price_max = initRepo.init.range!!.rent_price!!.max.toString()
            } else {
                searchObj.sale_price_min = initRepo.init.range!!.price!!.min.toString()
                searchObj.sale_price_max = initRepo.init.range!!.price!!.max.toString()
            }


            //SET SEEK BAR LISTENER
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarBedrooms).setOnRangeSeekbarChangeListener { minValue, maxValue ->
                getView()!!.findViewById<AppCompatEditText>(focus.on.noknok.R.id.editTextSearchReference).clearFocus()
                getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtBedroomsMin).text = "$minValue+"
                getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtBedroomsMax).text = "$maxValue+"
            }

            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarCM).setOnRangeSeekbarChangeListener { minValue, maxValue ->
                getView()!!.findViewById<AppCompatEditText>(focus.on.noknok.R.id.editTextSearchReference).clearFocus()
                getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtCmMin).text = "$minValue"
                getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtCmMax).text = "$maxValue"
            }

            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setOnRangeSeekbarChangeListener { minValue, maxValue ->
                getView()!!.findViewById<AppCompatEditText>(focus.on.noknok.R.id.editTextSearchReference).clearFocus()
                getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMin).text = "$minValue"
                getView()!!.findViewById<TextView>(focus.on.noknok.R.id.txtPriceMax).text = "$maxValue"
            }


            // Fires only when the thumbs are released, so searchObj holds the last settled range
            // rather than every intermediate value.
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarBedrooms).setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
                searchObj.bedrooms_min = minValue.toString()
                searchObj.bedrooms_max = maxValue.toString()
                searchObj.bedrooms = "1"
            }

            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarCM).setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
                searchObj.cm_min = minValue.toString()
                searchObj.cm_max = maxValue.toString()
                searchObj.cm = "1"
            }

            // The one price bar serves both modes, so search_type at release time decides whether
            // the rent or the sale fields receive the values.
            getView()!!.findViewById<CrystalRangeSeekbar>(focus.on.noknok.R.id.rangeBarPrice).setOnRangeSeekbarFinalValueListener { minValue, maxValue ->
                if (searchObj.search_type == 1) {
                    searchObj.rent_price_min = minValue.toString()
                    searchObj.rent_price_max = maxValue.toString()
                } else {
                    searchObj.sale_price_min = minValue.toString()
                    searchObj.sale_price_max = maxValue.toString()
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Dispatches on the request code. Only RESULT_OK with a non-null Intent carrying the expected
     * extra replaces the stored list, so a cancelled picker keeps the previous selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("Request code is $requestCode")
        if (requestCode == ARG_SELECT_AREA_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("search_selected_areas_list")) {
                        // The returned list replaces selectedAreasList entirely and is then shown
                        // in the spinner; openEstates reads its ids later.
                        selectedAreasList = data.getParcelableArrayListExtra<AreasList>("search_selected_areas_list")!!
                        setSelectedAreasToSpinner(selectedAreasList)
                    }
                }
            }
        } else if (requestCode == ARG_SELECT_EXTAS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.hasExtra("search_selected_extras_list")) {
                        selectedExtrasList = data.getParcelableArrayListExtra<ExtrasList>("search_selected_extras_list")!!
                        setSelectedExtrasToSpinner(selectedExtrasList)
                    }
                }
            }
        }
        // super runs for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does for extras what setSelectedAreasToSpinner does for areas. A non-empty list becomes one
     * comma-joined item (Pool and Garden give "Pool, Garden") and the picker launcher is
     * reattached. An empty list restores the placeholder through setExtras, and a null list
     * changes nothing.
     */
    private fun setSelectedExtrasToSpinner(selectedExtrasList: ArrayList<ExtrasList>?) {
        try {
            if (selectedExtrasList != null) {
                if (selectedExtrasList.size > 0) {
                    var extras = ""
                    for (i in 0 until selectedExtrasList.size) {
                        if (i == 0) {
                            extras = selectedExtrasList[i].title!!
                        } else {
                            extras = extras + ", " + selectedExtrasList[i].title!!
                        }
                    }
                    val extrasItems = ArrayList<String>()
                    extrasItems.add(extras)
                    val dataAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, extrasItems)
                    dataAdapter.setDropDownViewResource(focus.on.noknok.R.layout.spinner_custom_text_view)
                    getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerEstateExtras).adapter = dataAdapter
                    getView()!!.findViewById<Spinner>(focus.on.noknok.R.id.spinnerEstateExtras).setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                            if (motionEvent.action == MotionEvent.ACTION_UP) {
                                val i = Intent(activity, EstateExtrasActivity::class.java)
                                i.putExtra(EstateExtrasActivity.ESTATES_EXTAS_FROM_SEARCH, true)
                                startActivityForResult(i, ARG_SELECT_EXTAS_REQUEST_CODE)
                            }
                            return true
                        }
                    })
                } else {
                    setExtras()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Injection runs before super.onAttach and before any view setup reads initRepo or menuRepo.
     * The host activity must implement MainActivityView.Actions, or the cast throws
     * ClassCastException.
     */
    override fun onAttach(context: Context?) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mActions = activity as MainActivityView.Actions
    }
}
