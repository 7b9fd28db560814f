/*
 * Defines the contract between the single-estate screen and its presenter: the presenter loads an
 * estate, its extras, nearby estates and favourite status, and reports each result or an error
 * back through the View callbacks.
 */
package focus.on.noknok.ui.estate

import focus.on.noknok.model.Estate
import focus.on.noknok.model.Estates
import focus.on.noknok.model.Extras

import io.reactivex.Observable

interface EstateView {
    interface View {
        fun estateLoaded(estate: Estate)
        fun estateExtrasLoaded(extras: Extras)
        fun nearEstatesLoaded(nearMe: Estates)
        fun deletedFromFavorites(estateId: Int)
        fun addedToFavorites(estateId: Int)
        fun showError(type: Int, errorMsg: String)
    }

    interface Presenter {
        fun loadEstate(estateId: Int)
        fun loadEstateExtras(estateId: Int)
        fun loadNearEstates(lat: Double, lng: Double)
        fun checkToAddToFavorites(estate: Estate)
        /**
         * Unlike the other presenter calls, this returns its answer as an Observable instead of
         * through a View callback.
         */
        fun checkIfExistsToFavorites(estateId: Int): Observable<Boolean>
    }
}
