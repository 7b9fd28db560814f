package focus.on.noknok.repositories

import android.content.SharedPreferences
import com.google.gson.Gson
import focus.on.noknok.model.Init
import javax.inject.Inject

/**
 * The cache sits in the companion object, so every instance shares one Init, parsed once or set
 * by storeInit, until the process ends.
 */
class InitRepo @Inject constructor(val preferences: SharedPreferences, val gson: Gson) {

    private val INIT_DATA = "init_data"

    companion object {
        var localInit: Init? = null
    }

    /**
     * Stores the JSON and makes init the value that init returns.
     */
    fun storeInit(init: Init) {
        val prefsEditor = preferences.edit()
        val json = gson.toJson(init)
        prefsEditor.putString(INIT_DATA, json)
        prefsEditor.apply()
        localInit = init
    }

    val init: Init get() {
        val json = preferences.getString(INIT_DATA, "")
        // Parsed once per process; storeInit replaces the cache.
        if (localInit == null) {
            println("Init is null")
            // With nothing stored, the empty default parses to null and the !! below throws.
            localInit = gson.fromJson(json, Init::class.java)
        }
        return localInit!!
    }
}
