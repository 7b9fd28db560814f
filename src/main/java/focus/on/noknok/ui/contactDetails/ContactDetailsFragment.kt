/*
 * Shows a contact details screen. newInstance packs a title and icon into the arguments bundle,
 * and onCreate reads them back. Once the layout is inflated, onViewCreated fills a header and
 * three lists from the injected InitRepo's init data, then records a screen view. Injection in
 * onAttach must come first, since every setUp method reads initRepo.
 */
package focus.on.noknok.ui.contactDetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.android.support.AndroidSupportInjection

import focus.on.noknok.R
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.ui.main.MainActivityView
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General
import focus.on.noknok.utilities.MyIntentActions
import focus.on.noknok.view.adapter.ContactOptionsAdapter
import focus.on.noknok.view.adapter.OfficesAdapter
import focus.on.noknok.view.adapter.SocialAdapter

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_contact_details.view.*

/**
 * A simple [Fragment] subclass.
 * Use the [ContactDetailsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ContactDetailsFragment : Fragment() {

    // Filled by AndroidSupportInjection in onAttach; reading it before then throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var initRepo: InitRepo

    //UI
    internal lateinit var view: View
    // Set in onAttach by casting the host activity, so the activity must implement
    // MainActivityView.Actions or the cast throws ClassCastException.
    lateinit var mActions: MainActivityView.Actions
    private var mTitle: String? = null
    private var mIcon: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both fields stay null, and setUpViews then shows no header.
        if (arguments != null) {
            mTitle = arguments!!.getString(ARG_TITLE)
            mIcon = arguments!!.getString(ARG_ICON)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Kept in the view field so setUpViews can pass it to General.setIncludeHeaderLayout;
        // getView() returns this same root once onCreateView returns.
        view = inflater.inflate(R.layout.fragment_contact_details, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
        setUpContactOptions()
        setUpOffices()
        setUpSocial()
        Analytics.sendScreen(activity, "CONTACT DETAILS")


    }

    private fun setUpSocial() {
        // The !! throws NullPointerException if init.social is null; the lambda runs for a tapped
        // item and also throws if its type, id or url is null.
        val adapter = SocialAdapter(initRepo.init.social!!) {
            MyIntentActions.openSocialByType(it.type!!, it.id!!, it.url!!)
        }

        getView().recyclerSocial.adapter = adapter
        // Social links scroll in a horizontal row, unlike the vertical office and contact lists.
        getView().recyclerSocial.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun setUpOffices() {
        val adapter = OfficesAdapter(initRepo.init.office!!)
        getView().recyclerOffices.adapter = adapter
        getView().recyclerOffices.layoutManager = LinearLayoutManager(activity)

    }

    private fun setUpContactOptions() {
        val adapter = ContactOptionsAdapter(initRepo.init.contact!!) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // for example, phone "123" gives the URI tel:123.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it.phone))
            startActivity(intent)
        }
        getView().recyclerContactOptions.adapter = adapter
        getView().recyclerContactOptions.layoutManager = LinearLayoutManager(activity)

    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, so initRepo is set before onCreate and
        // onViewCreated use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mActions = activity as MainActivityView.Actions
    }

    private fun setUpViews() {
        try {
            // A null title or icon makes !! throw; the empty catch swallows that and any other
            // header error, so the rest of the screen still loads.
            General.setIncludeHeaderLayout(view, mTitle!!, mIcon!!)
        } catch (e: Exception) {

        }
    }


    companion object {
        /**
         * Keys shared by newInstance when writing the arguments bundle and by onCreate when
         * reading it.
         */
        private val ARG_TITLE = "contact_title"
        private val ARG_ICON = "contact_icon"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param mTitle
         * @param mIcon
         * @return A new instance of fragment ContactDetailsFragment.
         */
        fun newInstance(mTitle: String, mIcon: String): ContactDetailsFragment {
            val fragment = ContactDetailsFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, mTitle)
            args.putString(ARG_ICON, mIcon)
            fragment.arguments = args
            return fragment
        }
    }
}
