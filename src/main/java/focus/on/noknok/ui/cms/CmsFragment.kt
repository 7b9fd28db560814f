/*
 * Shows a screen made of a header with a title and icon, plus a WebView that loads a web page
 * chosen by a type string. newInstance puts title, icon and type into the arguments bundle, and
 * onCreate reads them back into fields. onViewCreated then builds the header, loads the page and
 * reports the screen to Analytics, in that order. Any exception in the header or WebView setup is
 * caught and ignored, so the rest of the screen still appears.
 */
package focus.on.noknok.ui.cms

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import focus.on.noknok.R
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General

class CmsFragment : Fragment() {

    private var mTitle: String? = null
    private var mIcon: String? = null
    private var mType: String? = null
    /**
     * Set in onCreateView and read by setUpView during onViewCreated, so it is always assigned
     * before use.
     */
    internal lateinit var view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTitle = it.getString(ARG_TITLE)
            mIcon = it.getString(ARG_ICON)
            mType = it.getString(ARG_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_cms, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setUpWebView()
        Analytics.sendScreen(activity, "CMS")
    }

    private fun setUpWebView() {
        try {
            // The type becomes the last path segment, so type "about" gives .../api/cms/about.
            val url = "https://app.example/api/cms/$mType"
            // getView() returns the view from onCreateView. A missing WebView or any load error
            // ends in the empty catch below.
            getView()!!.findViewById<WebView>(R.id.webViewCms).loadUrl(url)
        } catch (e: Exception) {
        }
    }

    private fun setUpView() {
        try {
            // The !! assertions throw when the title or icon argument is absent, and the catch
            // then leaves the header unset.
            General.setIncludeHeaderLayout(view, mTitle!!, mIcon!!)
        } catch (er: Exception) {
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
    }

    companion object {
        private const val ARG_TITLE = "cms_title"
        private const val ARG_ICON = "cms_icon"
        private const val ARG_TYPE = "cms_type"

        /*
        Creates a CmsFragment with the given card data.

        Parameters:

            title = The title of the card
            icon  = The icon image of the card
            type  = The type of the card.

        */
        fun newInstance(title: String, icon: String, type: String) =
            CmsFragment().apply {
                // Values go into the arguments bundle, which survives fragment recreation, so
                // onCreate can restore them.
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_ICON, icon)
                    putString(ARG_TYPE, type)
                }
            }
    }
}
