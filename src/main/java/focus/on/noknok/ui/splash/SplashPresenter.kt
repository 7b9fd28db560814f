/*
 * Fetches menu data and init data through Retrofit services that return RxJava observables, stores
 * each result in its repository, and then notifies the view. Requests run on the io scheduler, and
 * callbacks run on the main thread. Without a network it reports API_NETWORK_ERROR and makes no
 * request. A failed request reports API_SERVER_ERROR with the exception text.
 */
package focus.on.noknok.ui.splash

import focus.on.noknok.repositories.InitRepo
import focus.on.noknok.repositories.MenuRepo
import focus.on.noknok.services.ApiServices
import focus.on.noknok.utilities.API_NETWORK_ERROR
import focus.on.noknok.utilities.API_SERVER_ERROR
import focus.on.noknok.utilities.General

import javax.inject.Inject

import retrofit2.Retrofit

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SplashPresenter @Inject constructor(val retrofit: Retrofit, val mView: SplashView.View, val menuRepo: MenuRepo, val initRepo: InitRepo) : SplashView.Presenter {
    private val TAG = SplashPresenter::class.java.name

    /*
    -----------------------------------------------------------------------------------------------------------
    Interface Presenter methods
    -----------------------------------------------------------------------------------------------------------
    */
    override fun loadMenu() {
        if (General.isNetworkAvailable()) {
            // A new service proxy is created on each call. A null menu stores nothing and calls no
            // view method.
            retrofit.create(ApiServices.MenuService::class.java).getMenuData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe({ menu ->
                if (menu != null) {
                    // The menu is stored before menuLoaded, so the repository already holds it
                    // when the view moves on.
                    menuRepo.storeMenu(menu)
                    mView.menuLoaded()
                }
            }, { error -> println(error.localizedMessage); mView.showError(API_SERVER_ERROR, error.toString()) }, { println("Completed") })
        } else {
            mView.showError(API_NETWORK_ERROR, "Connection issue.")
        }
    }

    /**
     * This has the same shape as loadMenu, and the view calls it only after menuLoaded.
     */
    override fun loadInit() {
        if (General.isNetworkAvailable()) {
            retrofit.create(ApiServices.InitService::class.java).getInitData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe({ init ->
                if (init != null) {
                    // This order is required: the view's initLoaded reads initRepo.init to build
                    // its tags.
                    initRepo.storeInit(init)
                    mView.initLoaded()
                }
            }, { error -> println(error.localizedMessage); mView.showError(API_SERVER_ERROR, error.toString()) }, { println("Completed") })
        } else {
            mView.showError(API_NETWORK_ERROR, "Connection issue.")
        }
    }
}
