/*
 * Keeps one Menu per process: storeMenu saves it as JSON in preferences and in the companion cache
 * shared by every instance, and storedMenu parses the saved JSON only while that cache is empty.
 */
package focus.on.noknok.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import focus.on.noknok.model.Menu
import javax.inject.Inject

class MenuRepo @Inject constructor(val preferences: SharedPreferences, val gson: Gson){

    private val MENU_DATA = "menu_data"


    companion object {
        var localMenu: Menu? = null
    }

    /**
     * Stores the JSON and makes menu the value that storedMenu returns.
     */
    fun storeMenu(menu: Menu){
        val prefsEditor = preferences.edit()
        val json = gson.toJson(menu)
        prefsEditor.putString(MENU_DATA, json)
        prefsEditor.apply()
        localMenu = menu
    }

    val storedMenu: Menu get() {
        val json = preferences.getString(MENU_DATA, "")
        // Preferences are read on every call, but the JSON is parsed only when no Menu is cached.
        if (localMenu == null) localMenu = gson.fromJson(json, Menu::class.java)
        return localMenu!!
    }

}
