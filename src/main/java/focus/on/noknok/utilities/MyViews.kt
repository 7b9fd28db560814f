/*
 * Creates solid rounded-rectangle backgrounds and restyles the text field inside a SearchView.
 */
package focus.on.noknok.utilities

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.SearchView

import focus.on.noknok.App
import focus.on.noknok.R

object MyViews {

    fun setRoundCornersWithColorAsBackgroundByHeight(viewHeight: Int, color: Int) : GradientDrawable  {
        val shape = GradientDrawable()
        // Half the height makes the ends fully round, a pill shape. Integer division truncates
        // first, so a height of 45 gives a radius of 22f.
        shape.cornerRadius = (viewHeight / 2).toFloat()


        shape.setColor(color)
        return shape
    }
    fun setRoundCornersWithColorAsBackground(radius:Float, color: Int) : GradientDrawable  {
        val shape = GradientDrawable()
        shape.cornerRadius = radius


        shape.setColor(color)
        return shape
    }
    fun changeSearchViewTypeFace(typeface: Typeface, searchView: SearchView) {
        // Walks the SearchView's internal layout down to its text field
        val searchBar = searchView.getChildAt(0) as LinearLayout
        val searchEditFrame = searchBar.getChildAt(2) as LinearLayout
        val searchPlate = searchEditFrame.getChildAt(1) as LinearLayout
        val searchText = searchPlate.getChildAt(0) as AutoCompleteTextView
        // The textSize setter uses sp, giving 20 on tablets and 16 otherwise; the hint takes the
        // primary color.
        if(General.isTablet())
            searchText.textSize = 20f
        else
            searchText.textSize = 16f

        searchText.typeface = typeface
        searchText.setHintTextColor(ContextCompat.getColor(App.appContext!!,R.color.colorPrimary))
    }
}
