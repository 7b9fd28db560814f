/*
 * Shows an error screen whose retry button launches SplashActivity again and closes this screen.
 */
package focus.on.noknok.ui.error

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import focus.on.noknok.R
import focus.on.noknok.ui.splash.SplashActivity

class ErrorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_error)
    }

    //Button selected
    fun btnRetryErrorSelected(view: View) {
        //Lets try to recconect to server
        val intent = Intent(this, SplashActivity::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A negative request code means no result comes back, so this acts like a plain
            // launch; finish() then removes the error screen so Back does not return to it.
            startActivityForResult(intent, -1, null)
        } else {
            startActivityForResult(intent, -1)
        }
        finish()
    }
}
