/*
 * Hosts the app's main screen, where a side menu built from stored menu data swaps content
 * fragments into one frame. onCreate injects dependencies, builds the menu, and on a fresh launch
 * shows the first init menu entry and checks for pending push data. That check either loads an
 * estate through the presenter, whose estateLoaded callback opens the estate screen, or falls back
 * to showing a full-screen ad. Menu clicks, search results, the logo button and the back button
 * all act on the same fragment back stack, with the first fragment kept outside it as the base
 * page.
 */
package focus.on.noknok.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.google.gson.Gson
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import focus.on.noknok.R
import focus.on.noknok.model.Estate
import focus.on.noknok.model.Estates
import focus.on.noknok.model.Extras
import focus.on.noknok.model.Menu
import focus.on.noknok.notifications.NotificationOpenedHandler
import focus.on.noknok.notifications.onNotificationOpenedListener
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.ui.ads.FullScreenAdActivity
import focus.on.noknok.ui.cms.CmsFragment
import focus.on.noknok.ui.contact.ContactFragment
import focus.on.noknok.ui.contactDetails.ContactDetailsFragment
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estate.EstatePresenter
import focus.on.noknok.ui.estate.EstateView
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.search.SearchFragment
import focus.on.noknok.ui.search.SearchObj
import focus.on.noknok.ui.services.ServicesFragment
import focus.on.noknok.ui.settings.SettingsFragment
import focus.on.noknok.utilities.General
import focus.on.noknok.utilities.ResideMenu.ResideMenu
import focus.on.noknok.utilities.ResideMenu.ResideMenuItem
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

class MainActivity : AppCompatActivity(), HasSupportFragmentInjector, MainActivityView.View, MainActivityView.Actions, EstateView.View,
        onNotificationOpenedListener {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var initRepo: InitRepo
    @Inject
    lateinit var menuRepo: MenuRepo
    @Inject
    lateinit var estatePresenter: EstatePresenter

    /**
     * Holds the most recent fragment built by a menu click or a search; it is reassigned before
     * each commit, so it only ever refers to the latest one.
     */
    lateinit var nextFragment: Fragment
    internal lateinit var resideMenu: ResideMenu
    internal var menuFragments: MutableList<Fragment> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields, including the fragment
        // injector, are set before any fragment restored during super.onCreate asks for them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setUpViews()
        setMenuItems()

        // These steps run only on a fresh launch; on recreation the fragment manager restores the
        // fragments itself, and the push and ad checks are not repeated.
        if (savedInstanceState == null) {
            setFirstFragment()
            checkForPushNotifications()
            NotificationOpenedHandler.setNotificationLister(this)
        }
    }

    /**
     * when notification has been opened...
     */
    override fun openPageFromNotification() {
        // A notification opened while the activity is running goes through the same push-or-ad
        // decision as a launch.
        checkForPushNotifications()
    }

    private fun checkForPushNotifications() {
        // When push data carries an estate_id, for example 12, the presenter loads estate 12 and
        // the result arrives in estateLoaded; the ad is checked only when there is no pending push
        // or no estate id in it.
        if (PushNotifRepo.pushNotificationMode) {
            val pushData = PushNotifRepo.getPushNotificationData()
            if (pushData.has("estate_id")) {
                estatePresenter.loadEstate(pushData["estate_id"].asInt)
            }
            else // no estate to check, check ad...
                checkForAd()
        }
        else // no push notification, check ad...
            checkForAd()
    }

    /**
     * if app has ad to be displayed go to ad screen..
     */
    private fun checkForAd() {
        initRepo.init.banners!!.apply {
            // The ad screen opens only when isactive equals 1; any other value shows nothing.
            if (isactive == 1) {
                val intent = Intent(this@MainActivity, FullScreenAdActivity::class.java)
                // The overload that takes an options bundle exists only from Jelly Bean on; a
                // negative request code means no result is delivered back, so it behaves like a
                // plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) startActivityForResult(intent, -1, null)
                else startActivityForResult(intent, -1)
            }
        }
    }

    /**
     * set the default selected menu on the app -this is the first fragment on the start.
     */
    private fun setFirstFragment() {
        try {
            // Uses the first entry of the init menu. If the menu is missing or empty, or its type,
            // title or icon is null, the exception is swallowed and the frame stays empty.
            initRepo.init.menu!![0].apply {
                val fragment = EstatesFragment.newInstance(type!!, title!!, icon!!, null)
                // The first fragment is committed without a back stack entry, so popping the whole
                // back stack always returns to it.
                supportFragmentManager.beginTransaction()
                        .replace(frameContentMain.id, fragment)
                        .commit()
            }

        } catch (e: Exception) {
            // error
        }
    }

    private fun setUpViews() {
        try {
            resideMenu = ResideMenu(this)
            resideMenu.attachToActivity(this)
            resideMenu.setBackground(R.drawable.splash)
            // Swiping can only open the left menu; the right menu opens only through
            // menuBtnRightClicked.
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT)

        } catch (e: Exception) {
            // error
        }
    }

    /**
     * all menu items built according to data received from API
     */
    private fun setMenuItems() {
        try {
            if (menuRepo.storedMenu.menu != null) {
                // Items are added only when the stored menu has more than one entry; a
                // single-entry list builds no menu at all.
                if (menuRepo.storedMenu.menu!!.size > 1) {
                    for (position in menuRepo.storedMenu.menu!!.indices) {
                        val menuItem = menuRepo.storedMenu.menu!![position]
                        val mItem = ResideMenuItem(this, Uri.parse(menuItem.icon), menuItem.title)
                        when {
                            // A position of "right" puts the item in the right menu; any other
                            // value puts it in the left menu.
                            menuItem.position.equals("right") -> resideMenu.addMenuItem(mItem, ResideMenu.DIRECTION_RIGHT)
                            else -> resideMenu.addMenuItem(mItem, ResideMenu.DIRECTION_LEFT)
                        }
                        mItem.setOnClickListener {
                            resideMenu.closeMenu()
                            // The click looks the entry up again by its captured position in the
                            // stored menu at click time.
                            setMenuClickByPosition(menuRepo.storedMenu.menu!![position])
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // error
        }
    }

    /**
     * when user clicks on menu item , we find the fragment to be opened according to data received from Serve.
     */
    @SuppressLint("CommitTransaction")
    private fun setMenuClickByPosition(menuItem: Menu.MenuBean) {
        try {
            val type = menuItem.type
            val title = menuItem.title
            val icon = menuItem.icon
            // content_type is required for every item, not only cms ones, because a null value
            // throws here and the catch leaves the click with no effect.
            val contentType = menuItem.content_type!!

            if (type != null) {
                // latest, nearme, offer, featured and favorite all open the same estates list
                // fragment and differ only in the type passed to it; an unknown type returns
                // before any transaction.
                when (type) {
                    "contact_details" -> nextFragment = ContactDetailsFragment.newInstance(title!!, icon!!)
                    "latest" -> nextFragment = EstatesFragment.newInstance(type, title!!, icon!!, null)
                    "nearme" -> nextFragment = EstatesFragment.newInstance(type, title!!, icon!!, null)
                    "search" -> nextFragment = SearchFragment.newInstance(title!!, icon!!)
                    "offer" -> nextFragment = EstatesFragment.newInstance(type, title!!, icon!!, null)
                    "featured" -> nextFragment = EstatesFragment.newInstance(type, title!!, icon!!, null)
                    "favorite" -> nextFragment = EstatesFragment.newInstance(type, title!!, icon!!, null)
                    "contact" -> nextFragment = ContactFragment.newInstance(title!!, icon!!, "", "")
                    "cms" -> nextFragment = CmsFragment.newInstance(title!!, icon!!, contentType)
                    "services" -> nextFragment = ServicesFragment.newInstance(title!!, icon!!)
                    "settings" -> nextFragment = SettingsFragment.newInstance(title!!, icon!!)
                    else -> return
                }


                // Menu pages are added to the back stack and replace the current content, so back
                // or the logo button can pop back down to the first fragment.
                supportFragmentManager.beginTransaction()
                        .addToBackStack(nextFragment.tag)
                        .replace(frameContentMain.id, nextFragment)
                        .commit()
            }

        } catch (e: Exception) {
            // error
        }
    }

    /**
     * set on LEFT menu button clicked
     */
    fun menuBtnClicked(view: View) {
        try {
            General.closeKeyboard(this)
            resideMenu.openMenu(ResideMenu.DIRECTION_LEFT)

        } catch (e: Exception) {
            //error
        }
    }

    /**
     * set on RIGHT menu button clicked
     */
    fun menuBtnRightClicked(view: View) {
        try {
            General.closeKeyboard(this)
            resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT)

        } catch (e: Exception) {
            //error
        }
    }

    /**
     * on logo clicked - clear all fragments to first fragment
     */
    @Suppress("UNUSED_PARAMETER")
    fun mainLogoClicked(view: View) {
        try {
            General.closeKeyboard(this)
            // Popping inclusively from null removes every back stack entry, leaving only the first
            // fragment that was committed without one.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        } catch (e: Exception) {
            //error
        }
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun showSnackBar(title: String, isError: Boolean) {
        try {
            val root = window.decorView.rootView
            // The snack bar is attached to the window's root view, so it works whichever fragment
            // is showing.
            General.setSnackBar(root, title, isError)

        } catch (e: Exception) {
            // error
        }
    }

    override fun onBackPressed() {
        try {
            // An open menu takes the back press first, so the press only closes it; otherwise the
            // press either clears the back stack or falls through to the default behaviour.
            if (resideMenu.isOpened) resideMenu.closeMenu()
            else if (isFragmentOpenedFromMenu()) goBackToFirstPage()
            else super.onBackPressed()

        } catch (e: Exception) {
            // error
        }
    }

    private fun isFragmentOpenedFromMenu(): Boolean {
        menuFragments.indices
                .filter {
                    fragmentManager.findFragmentByTag(menuFragments[it].tag) != null &&
                            fragmentManager.findFragmentByTag(menuFragments[it].tag).isVisible
                }
                .forEach { return true }

        return false
    }

    private fun goBackToFirstPage() {
        try {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        } catch (e: Exception) {
            // error
        }
    }

    override fun setResideIgnoredView(view: View) {
        resideMenu.addIgnoredView(view)
    }

    override fun openEstatesFromSearch(searchObj: SearchObj, mTitle: String, mIcon: String) {
        try {
            // The search criteria are passed to the results fragment as a JSON string.
            val sObj = gson.toJson(searchObj)
            nextFragment = EstatesFragment.newInstance("estates_from_search", mTitle, mIcon, sObj)

            // Results are added on top rather than replacing the content, so the search fragment
            // stays underneath and a back press returns to it.
            supportFragmentManager.beginTransaction()
                    .addToBackStack(nextFragment.tag)
                    .add(frameContentMain.id, nextFragment)
                    .commit()

        } catch (e: Exception) {
            // error
        }
    }

    override fun onStart() {
        super.onStart()
        // The shared flag is true only between onStart and onStop of this activity.
        activityIsVisible = true
    }

    override fun onStop() {
        super.onStop()
        activityIsVisible = false
    }

    /**
     * Estate load errors are not shown on this screen.
     */
    override fun showError(type: Int, errorMsg: String) {}

    override fun estateLoaded(estate: Estate) {
        val i = Intent(this, EstateItemActivity::class.java)
        // The estate travels as JSON under "estate_item", so the receiving screen must parse that
        // key as an Estate.
        i.putExtra("estate_item", gson.toJson(estate, Estate::class.java))
        startActivity(i)
    }

    /**
     * The remaining presenter callbacks do nothing here; this activity only uses the presenter to
     * open an estate from a notification.
     */
    override fun estateExtrasLoaded(extras: Extras) {}
    override fun nearEstatesLoaded(nearMe: Estates) {}
    override fun addedToFavorites(estateId: Int) {}
    override fun deletedFromFavorites(estateId: Int) {}

    companion object {
        /**
         * Lives in the companion object, so one value is shared across all instances of the
         * activity.
         */
        var activityIsVisible: Boolean = false
    }
}
