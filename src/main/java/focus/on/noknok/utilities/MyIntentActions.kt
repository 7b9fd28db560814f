/*
 * Opens a Facebook page or Twitter profile, preferring the installed app's deep link and falling
 * back to a browser URL. openSocialByType picks the route from a type string. Every intent is
 * started from the application context, so each one carries FLAG_ACTIVITY_NEW_TASK.
 */
package focus.on.noknok.utilities

import android.content.Intent
import android.net.Uri

import focus.on.noknok.App

object MyIntentActions {

        fun openFacebookAction(facebookId: String, url: String) {
        var intent: Intent
        // Falls back to the web url when the Facebook app is not installed
        try {
            // getPackageInfo throws when the package is absent, and that exception is the only
            // thing that selects the fallback. Its return value is ignored.
            App.appContext!!.packageManager
                .getPackageInfo("com.facebook.katana", 0)

            intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + facebookId))
        } catch (e: Exception) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)
            )
        }

        // This flag is required because the activity is started from the application context
        // rather than from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        App.appContext!!.startActivity(intent)
    }


    private fun openTwitterAction(twitterId: String, url: String) {
        var intent: Intent
        // Falls back to the web profile when the Twitter app is not installed
        try {
            App.appContext!!.packageManager
                .getPackageInfo("com.twitter.android", 0)
            intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=$twitterId"))
        } catch (e: Exception) {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/$twitterId"))
        }


        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        App.appContext!!.startActivity(intent)
    }


    fun openSocialByType(type_text: String, id: String, url: String) {
        // Matching is exact and case-sensitive, and any other type string does nothing.
        when (type_text) {
            "twitter" -> openTwitterAction(id, url)
            "facebook" -> openFacebookAction(id, url)
        }
    }
}
