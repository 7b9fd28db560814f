/*
 * Builds share intents for images, URLs and estate cards. Image shares first get a Bitmap, either
 * downloaded asynchronously by Glide or rendered from an inflated layout. They then insert it into
 * the MediaStore so other apps can read it through a content URI, and open a chooser with that URI
 * as the stream. URL shares send plain text, either to any app through a chooser or directly to
 * Facebook Messenger. Most errors are caught and either ignored or logged, so a failed share
 * usually shows the user nothing.
 */
package focus.on.noknok.utilities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.model.Estate

object MyShare {

    private val TAG = MyShare::class.java.name

    /**
     * Does nothing for a null or empty URL. The share happens later in the Glide callback, and
     * download or share failures are swallowed silently.
     */
    fun shareImageFromNetwork(activity : Activity,imageUrl: String?) {
        try {
            if (imageUrl != null && imageUrl.isNotEmpty()) {
                Glide.with(activity).asBitmap().load(imageUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>) {

                            try {
                                shareImageFromBitmap(activity,bitmap)
                            } catch (ignore: Exception) {
                            }
                        }
                    })

            }
        } catch (ignore: Exception) {
        }
    }

    private fun shareImageFromBitmap(activity : Activity,imageBitmap: Bitmap) {
        // Each call inserts a new image into the device's media store; the returned string is a
        // content URI that the receiving app can open.
        val path = MediaStore.Images.Media.insertImage(App.appContext!!.contentResolver, imageBitmap, "Share this image.", null)
        val bmpUri = Uri.parse(path)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        shareIntent.type = "image/*"
        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"))
    }
    /**
     * Works like the one-bitmap overload, but also attaches the link as EXTRA_TEXT and the
     * subject, and titles the chooser for estates.
     */
    private fun shareImageFromBitmap(activity : Activity,imageBitmap: Bitmap,url: String,subject: String) {
        val path = MediaStore.Images.Media.insertImage(App.appContext!!.contentResolver, imageBitmap, "Share this estate.", null)
        val bmpUri = Uri.parse(path)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        shareIntent.type = "image/*"
        activity.startActivity(Intent.createChooser(shareIntent, "Share Estate"))
    }

    fun shareURLToMessenger(url: String) {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share this url")
            sendIntent.putExtra(Intent.EXTRA_TEXT, url)
            sendIntent.type = "text/plain"
            // Restricting the intent to Messenger's package skips the chooser. If Messenger is
            // absent, startActivity throws ActivityNotFoundException and a toast asks the user to
            // install it.
            sendIntent.setPackage("com.facebook.orca")
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                App.appContext!!.startActivity(sendIntent)
            } catch (ex: ActivityNotFoundException) {
                Toast
                    .makeText(App.appContext!!, "Please Install Facebook Messenger.", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            Log.e(TAG, "shareToMessegner: ", e)
        }

    }

    fun shareURLToEveryOne(url: String) {
        val share: Intent = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, url)
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        App.appContext!!.startActivity(Intent.createChooser(share,"Share this url"))
    }

    private fun getBitmapFromView(view: View): Bitmap {
        // The view is not attached to a window, so it has no size until it is measured;
        // UNSPECIFIED lets it take its content's natural width and height.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED )
        // createBitmap throws if the measured width or height is zero.
        val returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        // Layout must follow measure so that draw fills the bitmap at the measured size.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return returnedBitmap

    }
    fun shareEstateImage(activity: Activity,estate : Estate){
        // The layout is inflated with no parent, so the card exists only off-screen, to be
        // rendered into the shared image.
        val v = LayoutInflater.from(activity)
            .inflate(R.layout.layout_estate_share, null)
        val txtTitle = v.findViewById<TextView>(R.id.txtShareName)
        val txtPrice = v.findViewById<TextView>(R.id.txtSharePrice)
        val imageView = v.findViewById<ImageView>(R.id.imgShareMain)
        val txtRef = v.findViewById<TextView>(R.id.txtShareReference)
        txtPrice.text = estate.price
        txtTitle.text = estate.name
        txtRef.text = "Κωδικός: "+ estate.reference
        val estateImage = Uri.parse(estate.image)
        val url = "https://estates.example/house/"+estate.reference
        try {
            if(estateImage!=null)
                // The snapshot is taken only after the photo arrives, so the image view must be
                // filled before getBitmapFromView runs for the rendered card to include the photo.
                Glide.with(activity)
                    .asBitmap()
                    .load(estateImage)
                    .into( object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(bitmap : Bitmap, transition : Transition<in Bitmap>) {
                            try {
                                imageView.setImageBitmap(bitmap)
                                // If reference is null, this throws, the catch logs it, and
                                // nothing is shared.
                                shareImageFromBitmap(activity,MyShare.getBitmapFromView(v),url, estate.reference!!)
                            }catch (e:Exception){ Log.e(TAG, "shareEstateImage: ", e) }
                        }

                    })
        } catch (e: Exception) {
            Log.e(TAG, "shareImageFromNetwork: ", e)
        }

    }
}
