/*
 * Launches the main screen under Robolectric's native graphics on a 360x640dp xhdpi screen and
 * waits for the estates list to get items. It then measures and lays out the whole window by hand,
 * prints the header and each laid-out row, and draws the window into a bitmap saved as a PNG.
 */
package focus.on.noknok

import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.v7.widget.RecyclerView
import android.view.View.MeasureSpec
import android.widget.TextView
import focus.on.noknok.ui.estates.EstatesFragment
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the app as its host runs it, against the stub API server. Prints the
 * main screen and writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp : AppTest() {
    @Test
    fun start() {
        println("API stub: ${server.baseUrl()}")
        val main = launchMain().get()
        var list: RecyclerView? = null
        waitUntil("the first list") {
            // The estates fragment's recycler is kept in list so the later steps read the same
            // view; an item count above 0 means its adapter has data.
            val page = main.supportFragmentManager.fragments.firstOrNull { it is EstatesFragment }
            list = page?.view?.findViewById(R.id.recyclerViewEstates)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        // A fixed two-second minimum: the layout wait below ends only once this time has passed
        // and the list has at least one laid-out child.
        val end = System.currentTimeMillis() + 2000  // the row images arrive from the stub server
        val decor = main.window.decorView
        val metrics = main.resources.displayMetrics
        waitUntil("images and rows laid out") {
            // Each poll measures and lays out the decor view at the display's exact pixel size,
            // which gives the RecyclerView its child rows. w360dp at xhdpi (density 2) is 720
            // pixels wide.
            decor.measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY))
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            System.currentTimeMillis() > end && list!!.childCount > 0
        }

        println("Activity: ${main.javaClass.simpleName}")
        println("Page: ${decor.findViewById<TextView>(R.id.txtMainHeaderTextTitle)!!.text}")
        // Rows are numbered from 1 and print their title, reference and price texts.
        for (i in 0 until list!!.childCount) {
            val row = list!!.getChildAt(i)
            fun text(id: Int) = row.findViewById<TextView>(id)!!.text
            println("Row ${i + 1}: ${text(R.id.txtFeaturedItemTitle)} | ${text(R.id.txtItemRef)} | ${text(R.id.txtItemPrice)}")
        }

        // The bitmap takes the laid-out window's size, so its pixels match the layout above. PNG
        // is lossless, so the quality value 100 is ignored.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File("target/main-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
