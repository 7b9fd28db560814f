/*
 * Shows a list of EstateMap entries, passed in the launching Intent, as markers on a Google map,
 * with tabs that filter them by type id. onCreate reads the list, filters it for tag 0, turns the
 * filtered entries into MarkerOptions and asks the map fragment for its map asynchronously.
 * onMapReady then places the markers, fits the camera and wires the click listeners. A marker
 * click fills a details panel, a click on that panel asks the presenter to load the estate, and
 * estateLoaded opens EstateItemActivity with it. setUpViews must run before the first filtering,
 * because it is what assigns the lateinit estateMapList.
 */
package focus.on.noknok.ui.estatesMap

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentActivity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import dagger.android.AndroidInjection
import focus.on.noknok.R
import focus.on.noknok.model.Estate
import focus.on.noknok.model.EstateMap
import focus.on.noknok.model.Estates
import focus.on.noknok.model.Extras
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estate.EstatePresenter
import focus.on.noknok.ui.estate.EstateView
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General
import kotlinx.android.synthetic.main.activity_estates_map.*
import org.jetbrains.anko.singleLine
import javax.inject.Inject

/**
 * Implements EstateView.View so the presenter's callbacks arrive here; estateLoaded is the only
 * callback with a body.
 */
class EstatesMapActivity : FragmentActivity(), OnMapReadyCallback, EstateView.View {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var estatePresenter: EstatePresenter
    @Inject
    lateinit var initRepo: InitRepo
    override fun showError(type: Int, errorMsg: String) { }
    /**
     * The estate is passed on as Gson JSON under "estate_item"; if serialization or the launch
     * throws, the exception is swallowed and no screen opens.
     */
    override fun estateLoaded(estate: Estate) {
        try {
            val intent = Intent(this, EstateItemActivity::class.java)
            intent.putExtra("estate_item", gson.toJson(estate, Estate::class.java))
            startActivity(intent)
        } catch (e: Exception) { } }

    override fun nearEstatesLoaded(nearMe: Estates) { }
    override fun estateExtrasLoaded(extras: Extras) { }
    override fun addedToFavorites(estateId: Int) { }
    override fun deletedFromFavorites(estateId: Int) { }
    ////////////////////////////////////////////////////////////////////////////////////////// Map VARS
    val TAG = EstatesMapActivity::class.java.name
    lateinit var mMap: GoogleMap
    /**
     * Rebuilt by setUpMap and read later by onMapReady, so it carries the markers across the async
     * map callback.
     */
    var markersList = ArrayList<MarkerOptions>()
    /**
     * Assigned only when the Intent has "estate_map_list"; otherwise any read throws inside the
     * try blocks and the map stays empty.
     */
    lateinit var estateMapList: List<EstateMap>
    /**
     * Holds the current tab's subset; marker clicks and the details panel search this list, not
     * the full one.
     */
    var estateMapListFiltered = ArrayList<EstateMap>()
    ///////////////////////////////////////////////////////////////////////////////////////// Dagger
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the injected fields are set before any view
        // setup uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estates_map)
        setUpViews()
        // Runs before setUpTabs adds its listener, so the first tab being selected automatically
        // when added does not trigger a second redraw.
        changeMapBasedOnType(0)
        setUpTabs()
        setListeners()
        Analytics.sendScreen(this, "ESTATES_MAP")
    }

    private fun setUpTabs() {
     try {
       // The "all" tab carries tag 0, and each type tab carries its type id, which
       // changeMapBasedOnType later compares with typeid.
       tabLayoutMapFilters.addTab(tabLayoutMapFilters.newTab().setText("ΟΛΑ").setTag(0))
       for (i in 0 until initRepo.init.types!!.size) {
       val itemTitle = General.stripAccents(initRepo.init.types!![i].title!!).toUpperCase()

       tabLayoutMapFilters.addTab(tabLayoutMapFilters.newTab().setText(itemTitle).setTag(initRepo.init.types!![i].id))   }
           tabLayoutMapFilters.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
               override fun onTabReselected(tab: TabLayout.Tab) { }
               override fun onTabUnselected(tab: TabLayout.Tab) { }
               // The tag is stored as an Int and read back through toString().toInt().
               override fun onTabSelected(tab: TabLayout.Tab) { changeMapBasedOnType(tab.tag.toString().toInt())  }

           })
        }catch (e : Exception ) { }
    }
    /////////////////////////////////////////////////////////////////////////////////////// Methods
    private fun changeMapBasedOnType(tag: Int) {
        try {
            // The list is reused across tab changes, so it is emptied before refilling. For
            // example, with typeids 1, 3, 3 and tag 3, two entries remain.
            estateMapListFiltered.clear()
            (0 until estateMapList.size).asSequence()
                    .map { estateMapList[it] }
                    .filter { it.typeid == tag }
                    .forEach { estateMapListFiltered.add(it) }
            // Tag 0 shows every estate
            if (tag == 0) { estateMapListFiltered.clear(); estateMapListFiltered.addAll(estateMapList) }
            setUpMap()
        } catch (e: Exception) { }
    }

    private fun setUpViews() { try { txtBackHeaderText.text = getString(R.string.map_title)
            if (intent.hasExtra("estate_map_from")) { if (intent.getStringExtra("estate_map_from") == "estate_item") { tabLayoutMapFilters.visibility = View.GONE } }
            // The parcelable extra is read as an ArrayList and stored as a read-only List.
            if (intent.hasExtra("estate_map_list")) { estateMapList = intent.getParcelableArrayListExtra<EstateMap>("estate_map_list") as List<EstateMap> }
        } catch (e: Exception) { } }
    private fun setListeners() {try {imgBackToolbarBackBtn.setOnClickListener { finish() }  } catch (e: Exception) { }}
    private fun setUpMap() {
        try {
            // Each call starts from no markers, and every marker shares the same icon from
            // General.getMarkerIcon(true).
            markersList.clear()
            val mapFragment = supportFragmentManager
                    .findFragmentById(R.id.map) as SupportMapFragment
            val liveIcon = General.getMarkerIcon(true)
            for (estateMapItem in (0 until estateMapListFiltered.size).asSequence().map { estateMapListFiltered[it] }) {
                markersList.add(MarkerOptions().position(LatLng(estateMapItem.lat, estateMapItem.lng)).title(estateMapItem.name).icon(liveIcon))
            }
            // onMapReady runs once the map is available, so each tab change goes through it again.
            mapFragment.getMapAsync(this)
        } catch (e: Exception) { }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.let {
            // Clearing the map removes the previous tab's markers before the new ones are added.
            googleMap.clear()
            mMap = it
            // The returned icon is not used.
            General.getMarkerIcon(false)
            try {
                val builder = LatLngBounds.Builder()
                for (i in 0 until markersList.size) {
                    mMap.addMarker(markersList[i])
                    builder.include(markersList[i].position)
                }
                // LatLngBounds.Builder.build throws when no points were included, so the camera
                // fit and marker clicks are set up only for a non-empty list.
                if(markersList.size > 0) {
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 350)
                    // newLatLngBounds without a size needs the map laid out, hence the camera is
                    // animated only after the map has loaded, with 350 px padding.
                    mMap.setOnMapLoadedCallback { mMap.animateCamera(cameraUpdate) }
                    // Markers are matched to entries by name, so entries sharing a name each call
                    // showEstateSynopsisLayout. Returning false keeps the map's default marker
                    // handling.
                    mMap.setOnMarkerClickListener(GoogleMap.OnMarkerClickListener { marker ->
                        for (i in (0 until estateMapListFiltered.size).filter { marker.title == estateMapListFiltered[it].name }) {
                            showEstateSynopsisLayout(estateMapListFiltered[i].id)
                        }
                        false
                    })
                }
                mMap.setOnMapClickListener {
                    hideEstateSynopsisLayout()
                }
            } catch (e: Exception) { }
        }
    }

    private fun hideEstateSynopsisLayout() {
        try { constraintLayoutMapItemDetails.visibility = View.GONE } catch (e: Exception) { }
    }

    private fun showEstateSynopsisLayout(id: Int) {
        // The id is matched against the filtered list, and the break after the first match fills
        // the panel only once.
        try { for (i in (0 until estateMapListFiltered.size).filter { id == estateMapListFiltered[it].id }) {
            val estateMap = estateMapListFiltered[i]
            constraintLayoutMapItemDetails.visibility = View.VISIBLE
            var options = RequestOptions()
            options = options.transforms(CenterCrop(), RoundedCorners(10))
            Glide.with(this).load(estateMap.image).apply(options).into(mapImgEstateIcon)
            // A price that is empty or the string "null" is replaced by the estate's name on a
            // single line.
            if (estateMap.price.isNotEmpty() && estateMap.price != "null") { mapTxtEstatePrice.text = estateMap.price }
            else { mapTxtEstatePrice.text = estateMap.name; mapTxtEstatePrice.singleLine = true }
            mapTxtEstateAddress.text = General.getAddressFromCoordinates(estateMap.lat, estateMap.lng)
            // Both values must be non-empty and not "0"; bedrooms "3" and cm "120" give "3
            // bedrooms, 120", and any other case clears the text.
            if(estateMap.bedrooms.isNotEmpty() && estateMap.bedrooms != "0" && estateMap.cm.isNotEmpty() && estateMap.cm != "0")  {
                mapTxtEstateDetails.text = estateMap.bedrooms + " bedrooms, " + estateMap.cm
            } else { mapTxtEstateDetails.text = "" }
            // The presenter's result comes back through estateLoaded, which opens the detail
            // screen.
            constraintLayoutMapItemDetails.setOnClickListener { estatePresenter.loadEstate(estateMap.id) }
            break
        }
        } catch (e: Exception) { }
    }
}
