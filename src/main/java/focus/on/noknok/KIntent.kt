package focus.on.noknok

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

/**
 * Kotlin specific function to allow the Delegation method to work correctly
 * when starting new Activity intents with callbacks.
 */
inline fun <reified T>Activity.launchActivity(
        requestCode: Int = -1, options: Bundle? = null,
        noinline init: Intent.() -> Unit = {}
) {

    // T is reified so T::class.java is known at runtime; T must be an Activity declared in the
    // manifest.
    val intent = newIntent<T>(this)
    intent.init()
    // The options Bundle is only passed on API 16 and up, where that overload exists; older
    // devices drop it.
    if (Build.VERSION.SDK_INT >= 16)
        // With the default requestCode of -1, this acts like startActivity and no result comes
        // back.
        startActivityForResult(intent, requestCode, options)
    else
        startActivityForResult(intent, requestCode)
}

/**
 * Kotlin specific function to allow the Delegation method to work correctly
 * when starting new Activity intents with Bundles.
 */
inline fun <reified T> Context.launchActivity(options: Bundle? = null,
                                              noinline init: Intent.() -> Unit = {}) {
    val intent = newIntent<T>(this)
    intent.init()
    if (Build.VERSION.SDK_INT >= 16)
        startActivity(intent, options)
    else
        startActivity(intent)
}

/**
 * Kotlin specific function to create new intents for KClasses
 * using delegations.
 */
inline fun <reified T> newIntent(context: Context): Intent = Intent(context, T::class.java)
