/*
 * Stateless helpers shared by screens. They cover connectivity checks, keyboard hiding, text
 * normalizing and validation, map markers and distances, reverse geocoding, and UI pieces such as
 * snackbars, the header bar and alert banners. Most take the context from App.appContext and
 * force-unwrap or cast it, so they must only run after that is set. Several wrap their body in a
 * try/catch that discards exceptions and then return a default ("" or nothing done).
 */
package focus.on.noknok.utilities

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.tapadoo.alerter.Alerter

import focus.on.noknok.App
import focus.on.noknok.R

import java.text.Normalizer
import java.util.Locale

import kotlin.text.Regex

object General {

    private val TAG = General::class.java.name

    /**
     * True only when an active network exists and is connected or connecting, so a network still
     * connecting counts as available. If App.appContext is null, the cast of null to
     * ConnectivityManager throws.
     */
    fun isNetworkAvailable(): Boolean {
        var returnValue = false
        val connectivityManager: ConnectivityManager = App.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        returnValue = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        return returnValue
    }

    fun isWifiConnected(): Boolean {
        // With no active network the type is null, so this and isMobileConnected return false.
        val connectedType = (App.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type
        return connectedType == ConnectivityManager.TYPE_WIFI
    }

    fun isMobileConnected(): Boolean {
        val connectedType = (App.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.type
        return connectedType == ConnectivityManager.TYPE_MOBILE
    }

    /**
     * Hiding needs the focused view's window token, so nothing happens when the activity or its
     * focus is null.
     */
    fun closeKeyboard(activity: Activity?) {
        try {
            if (activity != null && activity.currentFocus != null) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * NFD splits an accented letter into its base letter plus a combining mark, and the regex then
     * removes the marks. For example "é" becomes "e". Letters with no decomposition, such as "ø",
     * stay as they are.
     */
    fun stripAccents(s: String): String {
        var s = s
        s = Normalizer.normalize(s, Normalizer.Form.NFD)
        s = s.replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
        return s
    }

    /**
     * Decodes the coloured or plain pin drawable and scales it to 100x140 px without filtering.
     * The result is wrapped as a map BitmapDescriptor.
     */
    fun getMarkerIcon(colored: Boolean): BitmapDescriptor? {
        var dstWidth = 100
        var dstHeight = 140
        var dot: Bitmap? = null
        if (colored)
            dot = BitmapFactory.decodeResource(App.appContext!!.resources, R.drawable.pin_marker_colored)
        else
            dot = BitmapFactory.decodeResource(App.appContext!!.resources, R.drawable.pin_marker)
        var smallMarker = Bitmap.createScaledBitmap(dot, dstWidth, dstHeight, false)
        return BitmapDescriptorFactory.fromBitmap(smallMarker)
    }

    fun isEmptySpace(text: String): Boolean {
        var str = text
        // Define whitespace as any whitespace or control character (\t,\n,\r,etc.)
        str = str.trim { it <= ' ' }
        // Regex("") matches only the empty string, so this is true when the text was empty or held
        // only characters at or below space. For example " \t\n" gives true and " a " gives false.
        return Regex("").matches(str)
    }

    fun validateEmail(email: String): Boolean {
        // An empty string fails the isEmpty check before the pattern is run.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun setSnackBar(coordinatorLayout: View, snackTitle: String, isError: Boolean) {

        val snackbar = Snackbar.make(coordinatorLayout, snackTitle,
                Snackbar.LENGTH_SHORT)
        // The snackbar is created short, then overridden to long. Its text view is restyled right
        // after show().
        snackbar.duration = Snackbar.LENGTH_LONG
        snackbar.show()
        // Relies on the support library's internal snackbar_text id. The cast throws if the id is
        // missing.
        val snackbarText = snackbar.view.findViewById(R.id.snackbar_text) as TextView
        snackbarText.gravity = Gravity.CENTER_HORIZONTAL

        if (isError) {
            snackbarText.setTextColor(Color.WHITE)
        } else {
            snackbarText.setTextColor(Color.WHITE)
        }
        snackbar.view.setBackgroundColor(ContextCompat.getColor(App.appContext!!, R.color.colorPrimary))
    }

    fun getLogoResourceUri(): String {
        // Builds an android.resource URI pointing at the drawable named logo in this app's
        // package.
        return "android.resource://" + App.appContext!!.packageName + "/drawable/logo"
    }

    fun getAddressFromCoordinates(lat: Double, lng: Double): String {
        var addressText = ""
        try {
            val geocoder = Geocoder(App.appContext, Locale.getDefault())
            // Geocoder lookup is a blocking call that asks for at most one result. An empty list
            // makes index 0 throw, and the catch then returns "".
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            val locality = addresses[0].locality
            val country = addresses[0].countryName
            // The result is "locality, country" only when both fields are present and not the
            // literal text "null". Otherwise it stays "".
            if (locality != null && locality != "null" && country != null && country != "null")
                addressText = "${locality}, $country"
        } catch (e: Exception) {

        }

        return addressText
    }

    fun setIncludeHeaderLayout(view: View, title: String, icon: String) {
        try {
            println("Title: $title")
            println("Icon: $icon")
            val includeLayout = view.findViewById(R.id.header_bar_layout) as ConstraintLayout
            val txtHeaderTitle = includeLayout.findViewById(R.id.txtMainHeaderTextTitle) as TextView
            val imageView = includeLayout.findViewById(R.id.imgHeaderIcon) as ImageView
            // The icon is loaded with Glide only when the URL is non-empty. Otherwise the view's
            // visibility is left as the layout set it.
            imageView?.let {
                if (icon.isNotEmpty()) {
                    it.visibility = View.VISIBLE
                    Glide.with(App.appContext!!)
                            .load(icon)
                            .into(it)
                }
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                txtHeaderTitle.isSingleLine = true
            }
            // Accents are stripped before upper-casing, so "Café" shows as "CAFE". A missing view
            // anywhere above throws a cast exception, which is swallowed.
            txtHeaderTitle.text = General.stripAccents(title).toUpperCase()
        } catch (e: Exception) {

        }
    }

    fun isTablet(): Boolean {
        // The masked size is 1 for small, 2 for normal, 3 for large and 4 for xlarge, so a
        // normal-size phone gives false.
        var xlarge = (App.appContext!!.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= 3; //(SCREENLAYOUT_SIZE_LARGE | SCREENLAYOUT_SIZE_XLARGE)
        return xlarge
    }

    fun showAlertMessage(activity: Activity, title: String, body: String) {

        // Title and body both use the typeface from MyFonts and the app's primary colour as
        // background.
        Alerter.create(activity)
                .setTitle(title)
                .setText(body)
                .setTitleTypeface(MyFonts.getSelectedTypeface())
                .setTextTypeface(MyFonts.getSelectedTypeface())
                .setTextAppearance(R.style.AlertTextAppearance)
                .setTitleAppearance(R.style.AlertTextAppearance)
                .setBackgroundColorRes(R.color.colorPrimary)
                .show()
    }
    fun getDistanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double) : String {
        val latLngA = Location("point A")
        latLngA.setLatitude(lat1)
        latLngA.setLongitude(lng1)
        Log.i("lat,lng: ", latLngA.toString())

        val latLngB = Location("point B")
        latLngB.setLatitude(lat2)
        latLngB.setLongitude(lng2)
        Log.i("lat,lng: ", latLngB.toString())

      // distanceTo gives metres as a float, and dividing by 1000 gives kilometres. For example
      // 1534.6 m becomes 1.5346 and is formatted as "1.53". The format uses the default locale, so
      // the decimal separator may be a comma.
      val mDistance = latLngA.distanceTo(latLngB) / 1000

        return   String.format("%.2f",mDistance)



    }


}
