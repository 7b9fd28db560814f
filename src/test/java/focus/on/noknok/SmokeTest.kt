package focus.on.noknok

import focus.on.noknok.ui.estates.EstatesFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class SmokeTest : AppTest() {
    @Test
    fun splashOpensMain() {
        val main = launchMain().get()
        waitUntil("first page") { main.supportFragmentManager.fragments.any { it is EstatesFragment } }
    }
}
