/*
 * Shows one web page under a header with a back button, taking the URL and header title from
 * Intent extras that ServicesFragment sets under the two keys below.
 */
package focus.on.noknok.ui.services

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import focus.on.noknok.R
import focus.on.noknok.utilities.Analytics

class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra keys shared with the caller; a missing extra gives a null URL or title.
         */
        val WEBVIEWACTIVITY_URL = "web_view_activity_url"
        val WEBVIEWACTIVITY_TITLE = "web_view_activity_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        getUrlAndAddItToWebView()
        setListeners()
    }

    private fun setListeners() {
        // The toolbar back image closes the activity, returning to whichever screen started it.
        findViewById<ImageView>(R.id.imgBackToolbarBackBtn).setOnClickListener {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun getUrlAndAddItToWebView() {
        if (intent != null) {
            val url = intent.getStringExtra(WEBVIEWACTIVITY_URL)
            val webSettings = findViewById<WebView>(R.id.webViewActivityWebView).settings
            webSettings.javaScriptEnabled = true
            // JavaScript is enabled and a WebChromeClient is attached before loadUrl, so the first
            // page load already uses both.
            findViewById<WebView>(R.id.webViewActivityWebView).webChromeClient = WebChromeClient()
            findViewById<WebView>(R.id.webViewActivityWebView).loadUrl(url)
            val title = intent.getStringExtra(WEBVIEWACTIVITY_TITLE)
            findViewById<TextView>(R.id.txtBackHeaderText).text = title
            // The page title doubles as the screen name sent to analytics.
            Analytics.sendScreen(this,title)
        }
    }
}
