/*
 * Shows a titled list of services read from the injected InitRepo's init data, and opens the
 * tapped service's page in WebViewActivity. The title and icon arrive as fragment arguments and
 * are read in onCreate. onCreateView stores the inflated root in view, and onViewCreated later
 * uses it to fill the shared header and set up the RecyclerView. Injection runs in onAttach, so
 * initRepo is set before any of these run.
 */
package focus.on.noknok.ui.services

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.android.support.AndroidSupportInjection

import focus.on.noknok.R
import focus.on.noknok.model.Init
import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.ui.main.MainActivityView
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General
import focus.on.noknok.view.adapter.ServicesAdapter

import javax.inject.Inject

class ServicesFragment: Fragment() {


    companion object {


        private val ARG_TITLE = "contact_title"
        private val ARG_ICON = "contact_icon"

        /**
         * Packs the header text and icon into the argument bundle so they are restored with the
         * fragment; onCreate reads them back under the same keys.
         */
        fun newInstance(mTitle: String, mIcon: String): ServicesFragment {
            val fragment = ServicesFragment()
            val args = Bundle()
            args.putString(ARG_TITLE,mTitle)
            args.putString(ARG_ICON,mIcon)
            fragment.arguments = args
            return fragment
        }

    }

    // dependencies
    @Inject lateinit var initRepo: InitRepo

    private var mTitle: String? = null
    private var mIcon: String? = null

    /**
     * Holds the root inflated in onCreateView; setUpViews and setUpServices read it, so they must
     * run after that call.
     */
    internal lateinit var view: View

    /**
     * Filled in onAttach by casting the host activity, which throws if the host does not implement
     * MainActivityView.Actions.
     */
    lateinit var mActions: MainActivityView.Actions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mTitle = arguments!!.getString(ARG_TITLE)
            mIcon = arguments!!.getString(ARG_ICON)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_services, container, false)

        return view
    }



    private fun setUpServices() {
        // The click callback receives the tapped item untyped and casts it to Init.ServicesBean
        // before reading its url and title.
        val adapter = ServicesAdapter(initRepo.init.services!!){
            val bean = it as Init.ServicesBean
            val intent = Intent(activity!!, WebViewActivity::class.java)
            intent.putExtra(WebViewActivity.WEBVIEWACTIVITY_URL,bean.url)
            intent.putExtra(WebViewActivity.WEBVIEWACTIVITY_TITLE,bean.title)
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
                // A negative request code such as -1 starts the activity without delivering a
                // result back.
                activity!!.startActivityForResult(intent, -1, null)
            } else {
                activity!!.startActivityForResult(intent, -1)
            }
        }
        view.findViewById<RecyclerView>(R.id.recyclerServices).adapter = adapter
        view.findViewById<RecyclerView>(R.id.recyclerServices).layoutManager = LinearLayoutManager(activity)
    }

    private fun setUpViews() {
        try{
            // Any exception here, including a null title or icon, is caught and ignored, so the
            // service list is still built.
            General.setIncludeHeaderLayout(view,mTitle!!,mIcon!!)
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.sendScreen(activity,"SERVICES")
        setUpViews()
        setUpServices()
    }

    override fun onAttach(context: Context?) {
        // Injects before super.onAttach so initRepo is ready before onViewCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mActions = activity as MainActivityView.Actions
    }
}
