/*
 * Hosts the contact form. On creation it is injected by Dagger and takes the first menu entry of
 * type "contact" from the stored menu. It then places a ContactFragment, built from that entry's
 * title and icon plus the intent's source and estate id extras, into the contact frame. The back
 * image closes the activity, and a source of "ESTATE" swaps the header text for the request button
 * title. The activity also supplies the injector used by its child fragments.
 */
package focus.on.noknok.ui.contact

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import focus.on.noknok.R
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo

import javax.inject.Inject

class ContactFormActivity : AppCompatActivity(), HasSupportFragmentInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var initRepo: InitRepo

    @Inject
    lateinit var menuRepo: MenuRepo

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields exist before fragments restored
        // by super ask for injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_form)

        setContactFragment()

        findViewById<ImageView>(R.id.imgBackToolbarBackBtn).setOnClickListener { finish() }

        // A missing extra is null, compares unequal here, and keeps the default header text.
        if (intent.getStringExtra(CONTACT_ACTIVITY_FROM) == "ESTATE")
            findViewById<TextView>(R.id.txtBackHeaderText).text = getString(R.string.request_btn_title)
    }

    private fun setContactFragment() {
        try {
            // The loop returns after the first "contact" entry, so later ones are ignored. If the
            // menu, title or icon is null, !! throws and the catch leaves the frame empty.
            for (index in 0 until menuRepo.storedMenu.menu!!.size) {
                if (menuRepo.storedMenu.menu!![index].type.equals("contact")) {
                    val item = menuRepo.storedMenu.menu!![index]
                    val title = item.title!!
                    val icon = item.icon!!
                    val from = intent.getStringExtra(CONTACT_ACTIVITY_FROM)
                    // getStringExtra returns null when the caller did not supply the extra, so
                    // both from and estateId may be null.
                    val estateId = intent.getStringExtra(CONTACT_ACTIVITY_ESTATE_ID)
                    val fragment = ContactFragment.newInstance(title, icon, from, estateId)
                    supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.contactFrame).id, fragment).commit()
                    return
                }
            }
        } catch (er: Exception) {
        }
    }
    companion object {
        /**
         * Intent extra keys that callers use for the source screen and estate id, read in onCreate
         * and setContactFragment.
         */
        val CONTACT_ACTIVITY_FROM: String = "contact_activity_from"
        val CONTACT_ACTIVITY_ESTATE_ID: String = "contact_activity_estate_id"
    }
}
