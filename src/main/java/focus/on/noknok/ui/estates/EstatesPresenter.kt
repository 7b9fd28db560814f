/*
 * Fetches estate lists for the estates screen and hands each result to the injected view. Latest,
 * featured, offers, near-me and search requests use Retrofit services created on each call and run
 * as RxJava 1 streams after a network check. Favourites come from DbManager as RxJava 2 streams,
 * and their subscriptions are kept in one composite. Results reach the view through the matching
 * callback, and failures through showError with a type constant and a message.
 */
package focus.on.noknok.ui.estates

import com.google.gson.Gson

import focus.on.noknok.App
import focus.on.noknok.R
import focus.on.noknok.db.DbManager
import focus.on.noknok.services.ApiServices
import focus.on.noknok.utilities.API_NETWORK_ERROR
import focus.on.noknok.utilities.API_SERVER_ERROR
import focus.on.noknok.utilities.General

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit

import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

class EstatesPresenter @Inject
/**
 * Retrofit supplies the service interfaces, and mView receives every result and error produced by
 * the calls below.
 */
internal constructor(val gson: Gson, val retrofit: Retrofit, val mView: EstatesView.View) : EstatesView.Presenter {
    // Collects the database subscriptions made by loadFavourites and loadFavIds.
    private val subscriptions = CompositeDisposable()

    override fun loadLatest() {
        // When no network is reported, no request is built and the view gets API_NETWORK_ERROR
        // with a fixed text rather than a resource string.
        if (General.isNetworkAvailable()) {
            val services = retrofit.create(ApiServices.LatestService::class.java)
            // The request runs on the io scheduler and the result arrives on the main thread, so
            // the view can touch widgets. A null result is dropped, and an error is printed and
            // shown through the view.
            services.getLatestData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(Action1 { latest ->
                        if (latest != null)
                            mView.latestLoaded(latest)
                    }, Action1 { error ->
                        println(error.localizedMessage)
                        // Any request failure is reported as API_SERVER_ERROR with the localized
                        // connection text, whatever the cause.
                        mView.showError(API_SERVER_ERROR, App.appContext!!.getString(R.string.error_connection_text))
                    }, Action0 {
                        println("Completed")
                    })
        } else mView.showError(API_NETWORK_ERROR, "Connection issue.")
    }

    // Follows the same path as loadLatest, but uses the featured service and the featuredLoaded
    // callback.
    override fun loadFeatured() {
        if (General.isNetworkAvailable()) {
            val services = retrofit.create(ApiServices.FeaturedService::class.java)
            services.getFeaturedData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(Action1 { featured ->
                        if (featured != null)
                            mView.featuredLoaded(featured)
                    }, Action1 { error ->
                        println(error.localizedMessage)
                        mView.showError(API_SERVER_ERROR, App.appContext!!.getString(R.string.error_connection_text))
                    }, Action0 {
                        println("Completed")
                    })
        } else mView.showError(API_NETWORK_ERROR, "Connection issue.")
    }

    // Follows the same path as loadLatest, but uses the offers service and the offersLoaded
    // callback.
    override fun loadOffers() {
        if (General.isNetworkAvailable()) {
            val services = retrofit.create(ApiServices.OffersService::class.java)
            services.getOffersData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(Action1 { offers ->
                        if (offers != null)
                            mView.offersLoaded(offers)
                    }, Action1 { error ->
                        println(error.localizedMessage)
                        mView.showError(API_SERVER_ERROR, App.appContext!!.getString(R.string.error_connection_text))
                    }, Action0 {
                        println("Completed")
                    })
        } else mView.showError(API_NETWORK_ERROR, "Connection issue.")
    }

    override fun loadNearMe(lat: Double, lng: Double) {
        if (General.isNetworkAvailable()) {
            val services = retrofit.create(ApiServices.NearMeServices::class.java)
            // The coordinates are passed on as given, latitude first, with no range check here.
            services.getNearMe(lat, lng)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(Action1 { nearMe ->
                        if (nearMe != null)
                            mView.nearMeLoaded(nearMe)
                    }, Action1 { error -> mView.showError(API_SERVER_ERROR, "There are no estates near your location") }, Action0 {
                        println("Completed")
                    })

        } else mView.showError(API_NETWORK_ERROR, "Connection issue.")
    }

    override fun loadFavourites() {
        // This reads the local database, so no network check is made, and errors are only printed,
        // never shown through the view.
        val favouritesObservable = DbManager().loadFavourites()
        val subscribe = favouritesObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ mView.favoritesLoaded(it!!) },{ println(it) })
        // Keeping the Disposable lets the composite dispose this read together with the others.
        subscriptions.add(subscribe)
    }

    override fun loadFavIds() {
        println("Loading Favourite IDs")
        val favouritesObservable = DbManager().loadFavourites()
        val subscribe = favouritesObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Copies only the id of each favourite, in list order: favourites with ids 4
                    // and 9 give [4, 9], and an empty list gives an empty id list.
                    val ids = ArrayList<Int>()
                    var i = 0
                    val size = it!!.size
                    while (i < size) {
                        ids.add(it[i].id)
                        ++i
                    }
                    mView.favIdsLoaded(ids)
                },{  println(it)})
        subscriptions.add(subscribe)
    }

    @Throws(JSONException::class)
    override fun loadDataFromSearch(searchObj: String) {
        // An empty search string does nothing at all: no request, no callback and no error.
        if (searchObj.isNotEmpty()) {
            // Parsing happens before the network check, so malformed JSON throws JSONException to
            // the caller even when offline.
            val jsonToPost = JSONObject(searchObj)
            // The parsed object is serialized again as the request body, sent with the UTF-8 JSON
            // content type.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonToPost.toString())
            if (General.isNetworkAvailable()) {
                val services = retrofit.create(ApiServices.SearchServices::class.java)
                services.postSearch(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(Action1 { searchEstates -> mView.searchEstatesLoaded(searchEstates)}
                                , Action1 { error -> mView.showError(API_SERVER_ERROR, App.appContext!!.getString(R.string.search_no_results)) }
                                , Action0 {  println("Completed") })
            } else mView.showError(API_NETWORK_ERROR, "Connection issue.")
        }
    }

}
