/*
 * Shows a settings screen where the user turns push notifications on or off and picks town and
 * property-type tags that are stored as OneSignal tags. When the view is created, it fills two tag
 * lists from the locations and types in `initRepo.init`. It then asks OneSignal for the tags
 * already stored and marks the matching entries as selected. Both tabs share one RecyclerView, and
 * each tab switch builds a fresh adapter over the matching list. Ticking or unticking an item
 * sends or deletes its tag.
 */
package focus.on.noknok.ui.settings

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.onesignal.OneSignal

import dagger.android.support.AndroidSupportInjection

import focus.on.noknok.R
import focus.on.noknok.model.NotifTags
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.PushNotifRepo
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General
import focus.on.noknok.view.adapter.NotifTagAdapter

import org.json.JSONObject

import javax.inject.Inject

class SettingsFragment : Fragment() {

    /**
     * Both values come from the arguments set by `newInstance`, and `setUpView` needs both to be
     * non-null.
     */
    private var mTitle: String? = null
    private var mIcon: String? = null

    @Inject
    lateinit var initRepo: InitRepo

    lateinit var notifTagAdapter: NotifTagAdapter

    /**
     * Holds the tag string of the last selected tab, which is either "town" or "type".
     */
    var selectedTagType = ""

    /**
     * Holds the root view inflated in `onCreateView`, which `setUpView` passes to the header
     * helper.
     */
    internal lateinit var view: View

    /**
     * The adapters and the OneSignal callback all work on these same list objects, so selections
     * made on one tab are still there after switching tabs.
     */
    var tagsTypesList = ArrayList<NotifTags>()
    var tagsTownsList = ArrayList<NotifTags>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mTitle = arguments!!.getString(ARG_TITLE)
            mIcon = arguments!!.getString(ARG_ICON)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_settings, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lists are filled before `checkTags` so that its callback has entries to mark. The
        // tab listener is attached only after both tabs are added, so the first town list comes
        // from `checkTags`' callback, not from a tab event.
        setUpView()
        setUpNotificationStatus()
        setUpTabs()
        getTownTags()
        getTypeTags()
        checkTags()

        Analytics.sendScreen(activity, "ESTATES_SETTINGS")
    }

    private fun checkTags() {



        // `getTags` answers through a callback, which is why the UI update is posted with
        // `runOnUiThread`, and `activity?` skips that update once the fragment is detached.
        OneSignal.getTags(object : OneSignal.GetTagsHandler{
            override fun tagsAvailable(tags: JSONObject) {

                Log.d("TAGS ARE: ",tags.toString())

                val mainObj = JSONObject(tags.toString())

                for(i in 0 until tagsTownsList.size){

                    val key = "tag_town_"+tagsTownsList[i].id

                    // For example, a town with id 5 is checked under the key "tag_town_5" and
                    // counts as selected only if the stored value equals the string "true", so a
                    // missing key gives false.
                    tagsTownsList[i].selected = mainObj.has(key) && mainObj.get(key) == "true"

                }

                for(i in 0 until tagsTypesList.size){

                    val key = "tag_type_"+tagsTypesList[i].id

                    tagsTypesList[i].selected = mainObj.has(key) && mainObj.get(key) == "true"

                }

                activity?.runOnUiThread {
                    setTownTags()
                }

            }
        })


    }

    private fun getTypeTags() {

        // Throws if `types` is null, and the loop below throws if any item's title is null.
        val types = initRepo.init.types!!

        // A view recreated from the back stack runs this again, so the list starts empty.
        tagsTypesList.clear()
        if (!types.isEmpty()) {
            for (item in types) {
                tagsTypesList.add(NotifTags(id = item.id, title = item.title!!,selected = false))
            }
        }
    }

    private fun getTownTags() {

        //getting all the available towns
        val towns = initRepo.init.locations!!

        // This is cleared for the same reason as the types list.
        tagsTownsList.clear()
        if (!towns.isEmpty()) {
            for (item in towns) {
                tagsTownsList.add(NotifTags(id = item.id, title = item.title!!,selected = false))
            }
        }
    }


    private fun setUpTabs() {
        //SETUP TABS
        getView()!!.findViewById<TabLayout>(R.id.tabLayoutNotificationTags).addTab(getView()!!.findViewById<TabLayout>(R.id.tabLayoutNotificationTags).newTab().setText("ΠΟΛΗ").setTag("town"))
        getView()!!.findViewById<TabLayout>(R.id.tabLayoutNotificationTags).addTab(getView()!!.findViewById<TabLayout>(R.id.tabLayoutNotificationTags).newTab().setText("ΤΥΠΟΣ").setTag("type"))

        getView()!!.findViewById<TabLayout>(R.id.tabLayoutNotificationTags).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    // The tag string is set in `setUpTabs`, and any tag other than "town" shows
                    // the type list. Exceptions from switching are discarded.
                    selectedTagType = tab.tag.toString()

                    when (selectedTagType) {
                        "town" -> setTownTags()
                        else -> setTypeTags()
                    }

                } catch (e: Exception) {

                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


    }

    private fun setTypeTags() {
        // The callback receives the item position and its new checked state, and the position is
        // cast to Int.
        notifTagAdapter = NotifTagAdapter(tagsTypesList) { pos, status ->
            println(status)
            val key = "tag_type_"+tagsTypesList[pos as Int].id

            if(status) {
                // Unticking deletes the key instead of storing "false", which matches `checkTags`,
                // where a missing key means the item is not selected.
                OneSignal.sendTag(key, "true")
                tagsTypesList[pos].selected = true
            }
            else {
                OneSignal.deleteTag(key)
                tagsTypesList[pos].selected = false
            }

        }
        resetRecyclerView()
        getView()!!.findViewById<TextView>(R.id.txtNotTagInfo).text = getString(R.string.tag_types_info)
    }

     internal fun setTownTags() {
        notifTagAdapter = NotifTagAdapter(tagsTownsList) { pos, status ->

            println(status)

            // A town with id 7 maps to the key "tag_town_7", the same form that `checkTags` reads.
            val key = "tag_town_"+tagsTownsList[pos as Int].id

            if(status){
                OneSignal.sendTag(key,"true")
                tagsTownsList[pos].selected = true
            }
            else{
                OneSignal.deleteTag(key)
                tagsTownsList[pos].selected = false
            }

        }
        resetRecyclerView()
        getView()!!.findViewById<TextView>(R.id.txtNotTagInfo).text = getString(R.string.tag_towns_info)

    }

    /**
     * The layout manager and the new adapter are reassigned on the shared RecyclerView each time
     * the list changes.
     */
    private fun resetRecyclerView() {
        if (getView()!!.findViewById<RecyclerView>(R.id.recyclerViewNotificationTags) != null) {
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewNotificationTags).layoutManager = LinearLayoutManager(activity)
            getView()!!.findViewById<RecyclerView>(R.id.recyclerViewNotificationTags).adapter = notifTagAdapter
            notifTagAdapter.notifyDataSetChanged()
        }
    }

    private fun setUpNotificationStatus() {

        // The initial state is set before the listener is attached, so restoring it does not call
        // OneSignal.
        getView()!!.findViewById<CheckBox>(R.id.checkboxNotificationStatus).isChecked = PushNotifRepo.userNotificationStatus

        getView()!!.findViewById<CheckBox>(R.id.checkboxNotificationStatus).setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                // Keeps the OneSignal subscription and the stored status in `PushNotifRepo` in
                // step.
                OneSignal.setSubscription(true)
                PushNotifRepo.storeUserNotificationStatus(true)
            } else {
                OneSignal.setSubscription(false)
                PushNotifRepo.storeUserNotificationStatus(false)
            }

        }
    }

    private fun setUpView() {
        // Throws if the fragment was created without a title or icon argument.
        General.setIncludeHeaderLayout(view, mTitle!!, mIcon!!)
    }

    override fun onAttach(context: Context?) {
        // Injection runs before `super.onAttach`, so `initRepo` is set by the time `onViewCreated`
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    companion object {

        private val ARG_TITLE = "set_title"
        private val ARG_ICON = "set_icon"

        /**
         * Title and icon go into the arguments Bundle, which `onCreate` reads back, including
         * after the fragment is recreated.
         */
        fun newInstance(title: String, icon: String): SettingsFragment {
            val fragment = SettingsFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_ICON, icon)
            fragment.arguments = args
            return fragment
        }
    }

}
