/*
 * Defines the contract between the estates list screen and its presenter. Each Presenter load call
 * is answered through the View callback of the same kind, or through showError with an error type
 * and a message.
 */
package focus.on.noknok.ui.estates

import focus.on.noknok.model.Estate
import focus.on.noknok.model.Estates

import java.util.ArrayList

import org.json.JSONException

interface EstatesView {
    interface View {
        fun latestLoaded(latests: Estates)
        fun featuredLoaded(featured: Estates)
        fun offersLoaded(offers: Estates)
        fun nearMeLoaded(nearMe: Estates)
        fun searchEstatesLoaded(searchEstates: Estates)
        fun favoritesLoaded(estates: List<Estate>)
        fun favIdsLoaded(ids: ArrayList<Int>)
        fun showError(type: Int, errorMsg: String)
    }

    interface Presenter {
        fun loadLatest()
        fun loadFavourites()
        fun loadFeatured()
        fun loadOffers()
        fun loadNearMe(lat: Double, lng: Double)
        /**
         * Declared to throw because the search string is parsed into a JSONObject.
         */
        @Throws(JSONException::class)
        fun loadDataFromSearch(searchObj: String)
        fun loadFavIds()
    }
}
