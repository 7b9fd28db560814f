/*
 * Shows a full-screen banner ad taken from the cached Init. If the banner is active, Glide loads
 * its image and the close icon is tinted with its color; otherwise the activity finishes at once.
 * Tapping the image opens the banner URL in a browser, and tapping close finishes the activity.
 */
package focus.on.noknok.ui.ads

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import dagger.android.AndroidInjection
import focus.on.noknok.R
import focus.on.noknok.repositories.InitRepo
import javax.inject.Inject

class FullScreenAdActivity : AppCompatActivity() {

    @Inject
    lateinit var initRepo: InitRepo

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that initRepo is set before setAd reads it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_ad)
        setAd()
    }

    private fun setAd() {
        val banners = initRepo.init.banners
        if (banners!!.isactive == 1) {
            val url = banners.image
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for a string it cannot parse.
            val color = Color.parseColor(banners.color)
            Glide.with(this).load(url).into(findViewById<ImageView>(R.id.imgFullAd))
            (findViewById<ImageView>(R.id.imgFullAdClose)).setColorFilter(color)
        } else {
            finish()
        }
    }

    fun imgFullAdClicked(view: View){
        val banners = initRepo.init.banners
        val url = banners!!.url!!
        web_page_open(url)
    }

    fun imgFullAdClosePressed(view: View){
        finish()
    }

    fun web_page_open(url: String) {
        // The URL is handed to whichever app handles ACTION_VIEW for the parsed Uri.
        val uri = Uri.parse(url)
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        val extras = Bundle()
        extras.putBoolean("new_window", true)
        browserIntent.putExtras(extras)
        startActivity(browserIntent)
    }
}
