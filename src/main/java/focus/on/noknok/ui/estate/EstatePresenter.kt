/*
 * Loads an estate, its extras and nearby estates through Retrofit, and toggles or checks
 * favourites through DbManager, passing each result or error to the injected view. Each network
 * call first checks General.isNetworkAvailable; when offline it reports API_NETWORK_ERROR without
 * sending a request. Requests run on the io scheduler and deliver results on the main thread.
 * Favourites are toggled by trying a delete first and saving only when nothing was deleted.
 */
package focus.on.noknok.ui.estate

import focus.on.noknok.db.DbManager
import focus.on.noknok.model.Estate
import focus.on.noknok.services.ApiServices
import focus.on.noknok.utilities.API_NETWORK_ERROR
import focus.on.noknok.utilities.API_SERVER_ERROR
import focus.on.noknok.utilities.General

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import retrofit2.Retrofit

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * mView is the activity supplied by EstateModule, so callbacks reach EstateItemActivity directly.
 */
class EstatePresenter @Inject constructor(val retrofit: Retrofit, val mView: EstateView.View) : EstateView.Presenter {

    /**
     * Holds the favourite-toggle subscription.
     */
    private val subscriptions = CompositeDisposable()
    override fun loadEstate(estateId: Int) {
        if (General.isNetworkAvailable()) {

            retrofit.create(ApiServices.EstateServices::class.java).getEstateData(estateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe({
                        // A null response skips estateLoaded. A failure here is only printed, so
                        // the view gets no error callback.
                        it?.let {
                            mView.estateLoaded(it)
                        }
                    }, {
                        println(it.localizedMessage)
                    }, {
                        println("Completed")
                    })
        } else {
            mView.showError(API_NETWORK_ERROR, "Connection issue.")
        }
    }

    override fun loadEstateExtras(estateId: Int) {
        if (General.isNetworkAvailable()) {

            retrofit.create(ApiServices.EstateExtrasServices::class.java).getExtras(estateId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe({
                        it?.let {
                            mView.estateExtrasLoaded(it)
                        }
                    }, {
                        println(it.localizedMessage)
                        // Unlike loadEstate, a failed extras request reaches the view as
                        // API_SERVER_ERROR with the throwable's text.
                        mView.showError(API_SERVER_ERROR, it.toString())
                    }, {
                        println("Completed")
                    })
        } else {
            mView.showError(API_NETWORK_ERROR, "Connection issue.")
        }
    }

    override fun checkToAddToFavorites(estate: Estate) {

        // The delete result decides the direction of the toggle: true means the estate was a
        // favourite and is now removed.
        val deleteObservable = DbManager().deleteFavorite(estate)
        val subscribe = deleteObservable
                .subscribe({ deleted ->
                    if (deleted) {
                        mView.deletedFromFavorites(estate.id)
                    } else {
                        // The save runs only when the delete removed nothing. So calling this
                        // twice on the same estate adds it and then removes it.
                        DbManager().saveFavourite(estate)
                        mView.addedToFavorites(estate.id)
                    }

                }, { t ->
                    println(t)
                })
        // The subscription is kept so it is referenced after this method returns.
        subscriptions.add(subscribe)
    }

    override fun checkIfExistsToFavorites(estateId: Int): Observable<Boolean> {
        val favouritesObservable = DbManager().loadFavourites()
        // These schedulers are fully qualified because the imported ones are RxJava 1 and this
        // observable is RxJava 2. The caller's subscription receives the answer once the
        // favourites are read, and any load error.
        return favouritesObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map { favourites ->
                    var isAdded = false
                    // Linear scan that stops at the first matching id. An empty favourites list
                    // gives false.
                    for (i in 0..favourites.size - 1) {
                        if (favourites[i].id == estateId) {
                            isAdded = true
                            break
                        }
                    }
                    isAdded
                }
    }

    override fun loadNearEstates(lat: Double, lng: Double) {
        if (General.isNetworkAvailable()) {
            retrofit.create(ApiServices.NearMeServices::class.java).getNearMe(lat, lng)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe({
                        // Logs the number of estates returned before handing the whole response to
                        // the view.
                        println("NearEstates: ${it.estates!!.size}")
                        mView.nearEstatesLoaded(it)
                    }, {
                        println("NearEstatesError: ${it.localizedMessage}")
                        // Every failure is shown with this same message, whatever the actual
                        // cause.
                        mView.showError(API_SERVER_ERROR, "There are no estates near your location")
                    }, {
                        println("Completed")
                    })
        } else {
            mView.showError(API_NETWORK_ERROR, "Connection issue.")
        }
    }
}
