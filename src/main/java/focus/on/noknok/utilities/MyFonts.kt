/*
 * Supplies the typeface for styled views. It returns cachedTypeface when that is set, otherwise a
 * NORMAL typeface created from "font/" plus DEFAULT_TYPEFACE.
 */
package focus.on.noknok.utilities

import android.graphics.Typeface
import android.preference.PreferenceManager

import focus.on.noknok.App

object MyFonts {

    private var cachedTypeface: Typeface? = null

    fun getSelectedTypeface(): Typeface {
        val preferences = PreferenceManager.getDefaultSharedPreferences(App.appContext)
        if (cachedTypeface == null) {
            return Typeface.create("font/" + DEFAULT_TYPEFACE, Typeface.NORMAL)
        } else {
            return cachedTypeface!!
        }
    }
}
