/*
 * Drives the contact form, contact details, services and CMS pages through their views against the
 * stub server, then checks both the screens and what the server received. Most tests open a page
 * with the inherited openPage, fill the six fields of ids through fill, click send and poll with
 * waitUntil until the send button is enabled again or the form finishes. Expected contents come
 * from the stub's own init data through init, so the assertions follow whatever the server serves.
 * started reads intents launched through the application context, while nextStarted reads those of
 * one activity.
 */
package focus.on.noknok

import android.content.Intent
import android.net.ConnectivityManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.*
import focus.on.noknok.ui.cms.CmsFragment
import focus.on.noknok.ui.contact.*
import focus.on.noknok.ui.contactDetails.ContactDetailsFragment
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.services.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContactAndPagesTest : MenuPageTest() {
    /**
     * Order matters: fill, the validation test and its error list all pair by index, and ids[5] is
     * the message field the estate request prefills.
     */
    val ids = listOf(R.id.editTextContactFirstName, R.id.editTextContactLastName, R.id.editTextContactPhone,
            R.id.editTextContactEmail, R.id.editTextContactSubject, R.id.editTextContactMessage)
    /**
     * One accepted value per field of ids, in the same order; good[3] is the email the server
     * records under key "e".
     */
    val good = listOf("Νίκος", "Παππάς", "2100000000", "nikos@mail.gr", "Ακίνητο", "Καλημέρα")

    /**
     * zip stops at the shorter list, so good.take(4) fills only the first four fields and leaves
     * subject and message as they are.
     */
    fun fill(root: View, values: List<String>) = ids.zip(values).forEach { (id, v) -> root.find<EditText>(id).setText(v) }
    /**
     * Returns the objects of one array in the stub's init data, e.g. init("contact") for the phone
     * rows; it throws if the key is absent.
     */
    fun init(list: String) = server.data()["init"].asJsonObject[list].asJsonArray.map { it.asJsonObject }
    /**
     * Only attached children, i.e. rows currently laid out, not every adapter item.
     */
    fun rows(root: View, id: Int) = root.find<RecyclerView>(id).run { (0 until childCount).map { getChildAt(it) } }
    /**
     * Each read takes one intent off Robolectric's queue; the non-null return type makes the call
     * throw when nothing was started.
     */
    fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun contactFromMenuSendsAndClearsTheForm() {
        val root = openPage<ContactFragment>("contact").getView()!!
        fill(root, good)
        val send = root.find<View>(R.id.btnSendContact)
        // The button is disabled while the request runs, so its re-enabling marks the answer's
        // arrival.
        send.performClick()
        assertFalse(send.isEnabled)
        waitUntil("contact answer") { send.isEnabled }
        // single() also proves exactly one contact reached the server.
        assertEquals(good[3], server.contacts().single()["e"].asString)
        assertTrue(snacks(main).any { it.startsWith("Ευχαριστούμε Νίκος") })
        assertTrue(ids.all { root.find<EditText>(it).text.isEmpty() })
    }

    @Test
    fun requestFromEstateSendsToastsAndCloses() {
        // Launched here rather than through openPage, and stored in main so snacks and nextStarted
        // look at this screen.
        main = launchMain().get()
        val list = main.supportFragmentManager.fragments.filterIsInstance<EstatesFragment>().first().getView()!!
        waitUntil("first list") { rows(list, R.id.recyclerViewEstates).isNotEmpty() }
        // The tapped row's reference is kept to check the prefilled message below.
        val row = rows(list, R.id.recyclerViewEstates)[0].apply { performClick() }
        var next: Intent? = null
        waitUntil("estate") { next = nextStarted(main); next != null }
        val estate = start(EstateItemActivity::class.java, next).get()
        estate.find<View>(R.id.btnRequestEstate).performClick()
        val form = start(ContactFormActivity::class.java, nextStarted(estate)).get()
        val root = form.supportFragmentManager.fragments.single().getView()!!
        // The form prefills the message field with the request description, a space and the tapped
        // estate's reference.
        assertEquals(form.getString(R.string.requset_descr) + " " + row.find<TextView>(R.id.txtItemRef).text, root.find<EditText>(ids[5]).text.toString())
        fill(root, good.take(4))
        root.find<View>(R.id.btnSendContact).performClick()
        // On success this form finishes itself and reports with a toast rather than a snackbar.
        waitUntil("form to close") { form.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ευχαριστούμε Νίκος"))
        // The subject sent is the estate request subject string, not typed by the user.
        assertEquals(form.getString(R.string.estate_request_subject), server.contacts().single()["s"].asString)
        // Taps on the contact page's header buttons would call MainActivity's handlers, which the form lacks.
        for (id in listOf(R.id.imgMenuBtn, R.id.imgMainLogo, R.id.imgMenuRightBtn)) {
            // Each tap is dispatched as touch events at the view's window position plus 5 pixels,
            // so it travels through the view tree; nothing is asserted, the test only has to
            // survive them.
            val at = IntArray(2).also { root.find<View>(id).getLocationInWindow(it) }
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // A DOWN then UP at the same point forms one tap.
                form.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5f, at[1] + 5f, 0))
            idle()
        }
        // A caller that passes neither extra still gets the contact page.
        assertTrue(start(ContactFormActivity::class.java).get().supportFragmentManager.fragments.single() is ContactFragment)
    }

    @Test
    fun fieldsAreCheckedInOrderAndOnlyTheFirstBadOneIsMarked() {
        val root = openPage<ContactFragment>("contact").getView()!!
        val errors = listOf(R.string.invalid_first_name_error, R.string.invalid_last_name_error, R.string.error_phone,
                R.string.invalid_email_error, R.string.invalid_subject_error, R.string.invalid_message_error)
        val bad = listOf(" ", "\t", "123", "nikos@mail", "  ", " \n")
        // Iteration i fills fields before i with good values and the rest with bad ones; e.g. i =
        // 2 gives two good names and bad phone, email, subject and message, yet only the phone may
        // show an error, proving checking stops at the first failure.
        for (i in ids.indices) {
            // Clears errors left by the previous iteration, which would otherwise still show on an
            // earlier field.
            ids.forEach { root.find<EditText>(it).error = null }
            fill(root, good.take(i) + bad.drop(i))
            root.find<View>(R.id.btnSendContact).performClick()
            // Field i must show its own error text and every other field none.
            ids.forEachIndexed { j, id -> assertEquals(if (j == i) main.getString(errors[i]) else null, root.find<EditText>(id).error?.toString()) }
            assertTrue(root.find<EditText>(ids[i]).isFocused)
        }
        // Drains the main looper so any request a failed check had started would have reached the
        // server.
        idle()
        assertTrue(server.contacts().isEmpty())
    }

    @Test
    fun refusalsShowTheirReasonAndEnableSendAgain() {
        val root = openPage<ContactFragment>("contact").getView()!!
        val send = root.find<View>(R.id.btnSendContact)
        // "ab-cd" passes the form's own checks, so the refusal with the first reason comes from
        // the server.
        fill(root, good.take(2) + "ab-cd" + good.drop(3))
        // Each state carries into the next round: a server refusal, then a stopped server, then no
        // active network.
        for (reason in listOf("Το τηλέφωνο πρέπει να έχει τουλάχιστον 4 ψηφία.", "Server issue. Try again later.", "Connection issue.")) {
            if (reason.startsWith("Server")) server.stop()
            if (reason.startsWith("Conn")) shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            send.performClick()
            waitUntil("refusal") { send.isEnabled }
            // Extra idling lets the snackbar be attached before its text is read.
            idle()
            assertTrue(reason, snacks(main).contains(reason))
        }
        // A refusal keeps the user's input, unlike a success.
        assertEquals("ab-cd", root.find<EditText>(ids[2]).text.toString())
        assertTrue(server.contacts().isEmpty())
    }

    @Test
    fun contactDetailsListPhonesOfficesAndSocialLinks() {
        val root = openPage<ContactDetailsFragment>("contact_details").getView()!!
        val phones = rows(root, R.id.recyclerContactOptions)
        // Phone rows appear in the order of the init contact array.
        assertEquals(init("contact").map { it["phone"].asString }, phones.map { it.find<TextView>(R.id.txtContactOptionsNumber).text.toString() })
        // The adapter count is used because rows counts only attached views.
        assertEquals(3, root.find<RecyclerView>(R.id.recyclerOffices).adapter!!.itemCount)
        assertEquals(init("office")[0]["title"].asString, rows(root, R.id.recyclerOffices)[0].find<TextView>(R.id.txtOfficesTitle).text)
        // The second phone row starts a dial intent with that phone's tel: URI.
        phones[1].find<View>(R.id.containerContactOptions).performClick()
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:" + init("contact")[1]["phone"].asString), started().run { listOf(action, data.toString()) })
        assertEquals(listOf(init("social")[0]["url"].asString, "https://twitter.com/#!/estates_example"),
                rows(root, R.id.recyclerSocial).map { it.find<View>(R.id.containerSocial).performClick(); started().data.toString() })
    }

    @Test
    fun serviceOpensItsPageInWebViewThatBackCloses() {
        val root = openPage<ServicesFragment>("services").getView()!!
        val title = init("services")[1]["title"].asString
        // Exactly three service rows are shown; the second is tapped.
        val row = rows(root, R.id.recyclerServices).also { assertEquals(3, it.size) }[1]
        assertEquals(title, row.find<TextView>(R.id.txtServiceItem).text)
        row.find<View>(R.id.containerServices).performClick()
        val web = start(WebViewActivity::class.java, nextStarted(main)).get()
        assertEquals(title, web.find<TextView>(R.id.txtBackHeaderText).text)
        // This service's page is loaded from cms/valuation under the server's base URL.
        assertEquals(server.baseUrl() + "cms/valuation", shadowOf(web.find<WebView>(R.id.webViewActivityWebView)).lastLoadedUrl)
        web.find<View>(R.id.imgBackToolbarBackBtn).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun cmsPageLoadsThePageOfItsContentType() {
        val root = openPage<CmsFragment>("cms").getView()!!
        // Checked by suffix only, so the host part of the URL does not matter.
        assertTrue(shadowOf(root.find<WebView>(R.id.webViewCms)).lastLoadedUrl.endsWith("/api/cms/about"))
    }
}
