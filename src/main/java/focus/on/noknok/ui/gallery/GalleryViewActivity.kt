/*
 * Shows the image strings passed in the launching intent as a swipeable pager, starting at a given
 * index, and lets the user share the page on screen. onCreate reads galleryList and imagePosition
 * from the intent, then builds the pager from them. Sharing needs READ_EXTERNAL_STORAGE, and the
 * permission callback re-enters the share path once a grant arrives. Intent reading, pager setup
 * and sharing each catch and log their own exceptions.
 */
package focus.on.noknok.ui.gallery

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View

import com.google.gson.Gson

import dagger.android.AndroidInjection

import focus.on.noknok.R
import focus.on.noknok.utilities.MyPermissions
import focus.on.noknok.utilities.MyShare
import focus.on.noknok.view.adapter.GalleryIndicatorAdapter
import focus.on.noknok.view.adapter.GalleryViewAdapter
import focus.on.noknok.view.pagerTransformers.ZoomOutTranformer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_gallery_view.*

class GalleryViewActivity : AppCompatActivity() {

    private val TAG = GalleryViewActivity::class.java.name

    // Start page for the pager; stays 0 when the intent has no position extra.
    private var imagePosition: Int = 0
    // Set only from the intent extra; if that extra is absent it stays uninitialized, and any
    // later read throws into the caller's catch block.
    lateinit var galleryList: java.util.ArrayList<String>

    private var galleryIndicatorAdapter: GalleryIndicatorAdapter? = null
    private var from: String? = null

    @Inject
    lateinit var gson: Gson

    companion object {
        val ARG_GALLERY_ACTIVITY_GALLERY = "gallery_activity_gallery"
        val ARG_GALLERY_ACTIVITY_IMAGES_POSITION = "gallery_activity_images_position"
    }

    // Request code that ties onRequestPermissionsResult back to the share request.
    val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection runs before super.onCreate, so injected fields are set before the
        // superclass restores state.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_view)

        // Must run before setUpNormalGallery, which reads galleryList and imagePosition.
        getDataFromIntent()

        setUpNormalGallery()
    }

    fun closeBtnClicked(view: View ){
        try {
            finish()
        } catch ( ex: Exception ){}
    }

    fun shareBtnClicked(view: View ){
        shareImageToSocialMedia()
    }

    private fun getDataFromIntent() {
        try {
            if (intent != null) {
                if ( intent.hasExtra(ARG_GALLERY_ACTIVITY_GALLERY) ) {
                    // The !! turns a null list into an exception, which the catch below logs.
                    galleryList = intent
                        .getStringArrayListExtra(ARG_GALLERY_ACTIVITY_GALLERY )!!
                }
                if ( intent.hasExtra(ARG_GALLERY_ACTIVITY_IMAGES_POSITION) ) {
                    imagePosition = intent.getIntExtra(ARG_GALLERY_ACTIVITY_IMAGES_POSITION, 0)
                }
            }
        } catch ( ex: Exception ){
            Log.e(TAG,"getDataFromIntent: ",ex)
        }
    }

    private fun setUpNormalGallery(){
        try {
            val adapter = GalleryViewAdapter(galleryList,this,3f )
            viewPagerGalleryView.adapter = adapter
            // Set after the adapter is attached, so the index refers to its pages.
            viewPagerGalleryView.currentItem = imagePosition
            // Keeps up to three pages on each side of the current one alive, so nearby swipes need
            // no rebuild.
            viewPagerGalleryView.offscreenPageLimit = 3
            viewPagerGalleryView.setPageTransformer(true, ZoomOutTranformer())
        } catch ( ex: Exception ){
            Log.e(TAG,"setUpNormalGallery: ",ex)
        }
    }

    private fun shareImageToSocialMedia() {
        try{
            // Shares here only when requestActivityPermissions returns true; otherwise
            // onRequestPermissionsResult calls this method again when a result for the same
            // request code reports a grant.
            if (MyPermissions.requestActivityPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                MyShare.shareImageFromNetwork(this,galleryList.get(viewPagerGalleryView.currentItem))
            }
        } catch ( ex: Exception ){ Log.e(TAG,"shareImageToSocialMedia: ",ex) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE){
            // grantResults is empty when the permission request was interrupted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Repeats the whole share path, including the permission helper call, now that the
                // grant has arrived.
                shareImageToSocialMedia()
            } else {
                Log.d("WriteReadStorage", "onRequestPermissionsResult() returned: access denied")
            }
        }
    }
}
