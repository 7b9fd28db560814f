package focus.on.noknok.ui.main

import focus.on.noknok.ui.search.SearchObj

interface MainActivityView {



    // any method we want to deal with UI goes here
    interface View {

    }

    /**
     * MainActivity implements this, and MainActivityModule supplies the activity wherever this
     * interface is injected.
     */
    interface Actions {

        fun setResideIgnoredView( view: android.view.View)

        fun showSnackBar( title: String, isError: Boolean)

        fun openEstatesFromSearch( searchObj: SearchObj, mTitle: String, mIcon: String  )

    }


    // any method we want to deal with data goes here
    interface Presnter {

    }
}
