package focus.on.noknok.ui.estate

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dekoservidoni.omfm.OneMoreFabMenu
import com.google.gson.Gson

import dagger.android.AndroidInjection

import focus.on.noknok.R
import focus.on.noknok.model.Estate
import focus.on.noknok.model.Estates
import focus.on.noknok.model.Extras
import focus.on.noknok.ui.contact.ContactFormActivity
import focus.on.noknok.ui.gallery.GalleryViewActivity
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General
import focus.on.noknok.utilities.MyShare
import focus.on.noknok.utilities.slider.OnFullScreenBtnListener
import focus.on.noknok.utilities.slider.Sliderize
import focus.on.noknok.view.adapter.EstateNearByEstatesAdapter

import javax.inject.Inject

/**
 * Shows one estate passed in as JSON under "estate_item" and reports its favourite status back to
 * the caller when it closes.
 */
class EstateItemActivity : AppCompatActivity(), OneMoreFabMenu.OptionsClick,EstateView.View {

    @Inject
    lateinit
    var estatePresenter: EstatePresenter

    @Inject
    lateinit
    var gson: Gson

    lateinit var sliderize: Sliderize
    lateinit var estateItem:Estate
    private val MY_PERMISSIONS_STORAGE: Int = 4093
    private val TAG = EstateItemActivity::class.java.name
    // images list
    private val imagesList:ArrayList<String> = ArrayList()

    /********* Activity lifecycle *********/

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so that gson and estatePresenter are set before getPassedData and the later
        // steps use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_estate_item)


        // Must run before the other setup steps, because every one of them reads estateItem.
        getPassedData()

        setSliderImages()

        setEstateDetailsToViews()

        setListeners()

        // send analytics - screen
        Analytics.sendScreen(this, "ESTATE")
    }
    /********* Activity listeners *********/

    fun requestEstateClicked(view: View) {
        // open contacts
        val i = Intent(this, ContactFormActivity::class.java)
        // pass the caller screen and the estate reference
        i.putExtra(ContactFormActivity.CONTACT_ACTIVITY_FROM, "ESTATE")
        i.putExtra(ContactFormActivity.CONTACT_ACTIVITY_ESTATE_ID, estateItem.reference)
        startActivity(i)
    }

    /********* Initialization & Data functions *********/

    /**
     * Get passed data from caller activity
     */
    private fun getPassedData() {
        try {
            // get passed data
            if (intent.hasExtra("estate_item")) {
                // This key matches the one estateLoaded writes, so a nearby estate opens through
                // this same path.
                estateItem = gson.fromJson(intent.getStringExtra("estate_item"), Estate::class.java)
            }

        } catch (e: Exception) {
        }

    }

    /**
     * Set slider images
     */
    private fun setSliderImages() {
        // Only one source fills imagesList: the gallery if it has entries, otherwise the single
        // image, otherwise the logo URI.
        try {
            // check list of gallery images
            if (estateItem.gallery == null || estateItem.gallery!!.size == 0) {
                // load estate image if available
                if (estateItem.image != null && !estateItem.image.isNullOrEmpty()) {
                    imagesList.add(estateItem.image!!)
                } else {
                    // load logo as place holder
                    imagesList.add(General.getLogoResourceUri())
                }
            } else {
                // load estate gallery images
                for (item: Int in 0 until estateItem.gallery!!.size) {
                    imagesList.add(estateItem.gallery!![item])
                }

            }

            // The slider is built only when there is at least one entry to show.
            if (imagesList.size != 0) {
                // initialize slider
                sliderize = Sliderize(this).with(imagesList)
                        .to(findViewById<RelativeLayout>(R.id.layoutSlider))
                        .setSlideType(Sliderize.SLIDE_TYPE_FADE)
                        .changeLoadedPageLimit(5)
                        .setFullScreenButton(true)
                        .setDotSize(25, 25)
                        .disableUserScroll(false)
                        .setTimerDuration(3000)
                        .changeTransitionTime(2000)

                // start slider
                sliderize.initiate()

                // open full screen gallery on full screen button click
                sliderize.setFullScreenBtnClickListener(object : OnFullScreenBtnListener {
                    // The position indexes imagesList, and that same list goes to the gallery, so
                    // the gallery opens on the image that was tapped.
                    override fun fullScreenClicked(position: Int) {
                        // pass clicked image position
                        openGalleryActivity(position)

                    }

                })
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Set estate details to views
     */
    private fun setEstateDetailsToViews() {

        try {
            // set details
            setEstateInfo()

            // set address
            setEstateAddress()

            // build html to show in webView
            setWebViewDetails()


        } catch (e: Exception) {
        }
    }

    /**
     * Set html details in webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebViewDetails() {
        try {
            // initialize webView
            findViewById<WebView>(R.id.webViewEstateItem).webViewClient = object : WebViewClient() {
                // Nearby estates are requested only after the description has loaded, so the list
                // below fills in after the page has rendered.
                override fun onPageFinished(view: WebView, url: String) {
                    // load near by estates
                    estatePresenter.loadNearEstates(estateItem.geox!!.toDouble(), estateItem.geoy!!.toDouble())
                }
            }
            // Relative references inside descr resolve against the base URL given below.
            val webSettings = findViewById<WebView>(R.id.webViewEstateItem).settings
            // Scripts in the description HTML run only because this is enabled.
            webSettings.javaScriptEnabled = true

            // load webview
            findViewById<WebView>(R.id.webViewEstateItem).loadDataWithBaseURL("https://estates.example/assets/app_fonts/appfont.ttf", estateItem.descr, "text/html", "utf-8", null)


        } catch (e: Exception) {
        }

    }

    /*
     * Set estate address
     */
    private fun setEstateAddress() {
        try {
            // get address from coordinates
            val address = General.getAddressFromCoordinates(estateItem.geox!!.toDouble(), estateItem.geoy!!.toDouble())

            // An empty address hides both the text and the pin icon, so no blank row is left
            // behind.
            if (address.isNotEmpty()) {
                findViewById<TextView>(R.id.txtItemAddress).text = address

            } else {
                // address hide
                findViewById<TextView>(R.id.txtItemAddress).visibility = View.GONE
                findViewById<ImageView>(R.id.imgEastateItemPin).visibility = View.GONE
            }

        } catch (e: Exception) {
        }

    }


    /**
     * Set estate info of estate item
     */
    @SuppressLint("SetTextI18n")
    private fun setEstateInfo() {
        try {
            // set details on views
            findViewById<TextView>(R.id.txtItemName).text = estateItem.name

            // set house details on views
            findViewById<TextView>(R.id.txtBedroom).text = estateItem.bedrooms
            findViewById<TextView>(R.id.txtHouseCm).text = estateItem.cm
            findViewById<TextView>(R.id.txtItemPrice).text = estateItem.price

            findViewById<TextView>(R.id.txtItemReference).text = estateItem.reference
            // Selectable so that the user can copy the reference.
            findViewById<TextView>(R.id.txtItemReference).setTextIsSelectable(true)

            // Red marks a favourite. A non-favourite keeps the default tint, and
            // deletedFromFavorites switches the icon to white.
            if (estateItem.fav) {
                // set fav
                findViewById<ImageView>(R.id.imgFavIcon).setColorFilter(Color.RED)
            }

        } catch (e: Exception) {
        }

    }


    /********* Listeners functions *********/

    /**
     * Set activity listeners
     */
    private fun setListeners() {

        try {

            // fab menu listeners
            findViewById<OneMoreFabMenu>(R.id.fab).setOptionsClick(this)
        } catch (e: Exception) {
        }

    }

    /**
     * Fav item icon clicked from fav menu
     */
    fun favIconClicked(view: View) {
        try {
            // check and add to favorites
            estatePresenter.checkToAddToFavorites(estateItem)
        } catch (e: Exception) {
        }

    }

    /*
     * Back button clicked from view
     * override default function is needed too, look below
     */
    fun backBtnClicked(view: View) {
        // The view's back button and the system back both go through setOnCloseResult, so the
        // caller gets the same result either way.
        setOnCloseResult()
    }

    /**
     * Fab menu listeners
     */
    override fun onOptionClick(optionId: Int?) {
        // A null or unknown id matches no branch and is ignored.
        when (optionId) {
            R.id.optionMap -> openMap()
            // The loaded extras come back through estateExtrasLoaded.
            R.id.optionExtras -> estatePresenter.loadEstateExtras(estateItem.id)
            // Sharing waits for the storage permission result when the device runs API 23 or
            // higher.
            R.id.optionShare -> checkStoragePermissions()
        }
    }


    /**
     * Check for storage permissions, if true, share estate
     */
    private fun checkStoragePermissions() {
        // check version (if is equal more than m(23)) do check on external permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // do request permissions
            requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_STORAGE)
        } else {
            // share image to social media
            MyShare.shareEstateImage(this, estateItem)
        }
    }

    /**
     * onRequestPermissionsResult
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Index 0 is READ_EXTERNAL_STORAGE because of the order of the request array in
            // checkStoragePermissions.
            MY_PERMISSIONS_STORAGE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // We have permission, so IF STORAGE PERMISSIONS GARANTED GO
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        // share image to social media
                        MyShare.shareEstateImage(this, estateItem)
                    }

                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    /**
     * Open estate extra
     *
     * @param extras
     */
    private fun openExtras(extras: ArrayList<Extras.ExtrasBean>) {
        // build intent
        val intent = Intent(this, EstateExtrasActivity::class.java)

        // An ArrayList is sent through the Serializable overload, so ExtrasBean has to be
        // serializable for the intent to be delivered.
        intent.putExtra("estate_item_extras", extras)
        // Start activity with options from API v16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A negative request code means no result comes back to this activity.
            startActivityForResult(intent, -1, null)
        } else {
            startActivityForResult(intent, -1)
        }
    }

    /*
     * Extras loaded
     */
    override fun estateExtrasLoaded(extras: Extras) {
        try {
            // open if there are extras to view
            if (extras.extras!!.size > 0) {
                // The screen opens only when there is at least one extra, and the list is expected
                // to be an ArrayList for the cast.
                openExtras(extras.extras as ArrayList<Extras.ExtrasBean>)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * Open map
     */
    private fun openMap() {
        // build array list of estates
        val estateMapList: ArrayList<focus.on.noknok.model.EstateMap> = ArrayList()
        // create estate item
        val item = focus.on.noknok.model.EstateMap(estateItem.id, estateItem.name!!, estateItem.image ?: "", estateItem.geox!!.toDouble(),
                estateItem.geoy!!.toDouble(), estateItem.price!!, estateItem.bedrooms!!, estateItem.cm!!, estateItem.typeId)

        // The map screen gets a list with this estate as its only entry.
        estateMapList.add(item)

        // build intent
        val intent = Intent(this, focus.on.noknok.ui.estatesMap.EstatesMapActivity::class.java)

        intent.putExtra("estate_map_list", estateMapList)
        // This tells the map screen which caller opened it.
        intent.putExtra("estate_map_from", "estate_item")
        // Start activity with options from API v16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null)
        } else {
            startActivityForResult(intent, -1)
        }
    }

    /**
     * Open  estate image gallery
     *
     */
    private fun openGalleryActivity(imagePosition: Int) {
        try {
            // build intent
            val intent = Intent(this, GalleryViewActivity::class.java)

            // pass gallery images and selected position
            intent.putStringArrayListExtra(GalleryViewActivity.ARG_GALLERY_ACTIVITY_GALLERY, imagesList)
            // The selected position travels together with the full image list passed above.
            intent.putExtra(GalleryViewActivity.ARG_GALLERY_ACTIVITY_IMAGES_POSITION, imagePosition)

            // Start activity with options from API v16
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivityForResult(intent, -1, null)
            } else {
                startActivityForResult(intent, -1)
            }
        } catch (e: Exception) {
            // log e
            Log.e(TAG, "openGalleryActivity: ", e)
        }

    }


    /********* Listeners presenter *********/

    override fun showError(type: Int, errorMsg: String) {
    }

    override fun estateLoaded(estate: Estate) {
        // build intent
        val intent = Intent(this, EstateItemActivity::class.java)
        // This opens a new instance of this screen on top of the current one, using the same key
        // that getPassedData reads.
        intent.putExtra("estate_item", gson.toJson(estate, Estate::class.java))
        startActivity(intent)
    }

    /**
     * Listeners
     */

    /*
     * Estate deleted from favorites
     */
    override fun deletedFromFavorites(estateId: Int) {

        // estateItem.fav is kept in step with the icon so that the close result reports the
        // current state.
        findViewById<ImageView>(R.id.imgFavIcon).setColorFilter(Color.WHITE)

        // set fav status
        estateItem.fav = false
    }

    /*
     * Estate added to favorites
     */
    override fun addedToFavorites(estateId: Int) {

        // estateItem.fav is kept in step with the icon so that the close result reports the
        // current state.
        findViewById<ImageView>(R.id.imgFavIcon).setColorFilter(Color.RED)

        // set fav status
        estateItem.fav = true
    }

    /*
     * On back button pressed
     */
    override fun onBackPressed() {
        // This replaces the default back handling so the result is set before finish.
        setOnCloseResult()
    }

    /**
     * set on close results
     */
    private fun setOnCloseResult() {
        try {
            // create passed intent
            val data = Intent()
            // The caller reads the result under the keys "fav_status" and "estate_id".
            data.putExtra("fav_status", estateItem.fav)
            data.putExtra("estate_id", estateItem.id)

            setResult(Activity.RESULT_OK, data)
            finish()

        } catch (e: Exception) {
        }

    }

    /*
     * Near estates loaded
     */
    override fun nearEstatesLoaded(nearMe: Estates) {
        try {
            // check if we have data
            if (nearMe.estates != null && nearMe.estates!!.size == 0) {
                // HIDE all
                findViewById<TextView>(R.id.txtNearByEstateDescr).visibility = View.INVISIBLE
                findViewById<View>(R.id.lineNearByEstate).visibility = View.INVISIBLE

            } else {

                // create and init recyclerView
                val adapter = EstateNearByEstatesAdapter(this,
                        nearMe.estates!!,
                        estateItem.geox!!.toDouble(), estateItem.geoy!!.toDouble(),
                        { item ->
                            val nearbyEstate = item as Estates.EstatesBean
                            // Tapping a nearby estate loads it, and estateLoaded then opens it in
                            // a new screen.
                            estatePresenter.loadEstate(nearbyEstate.id)
                        }
                )

                findViewById<RecyclerView>(R.id.recyclerViewNearByEstateEstates).adapter = adapter

                // use as grid
                findViewById<RecyclerView>(R.id.recyclerViewNearByEstateEstates).isNestedScrollingEnabled = false
                // The grid has two columns.
                val layoutManager = GridLayoutManager(this, 2)

                // set grid layout
                findViewById<RecyclerView>(R.id.recyclerViewNearByEstateEstates).layoutManager = layoutManager
            }
        } catch (e: Exception) {

        }


    }
}
