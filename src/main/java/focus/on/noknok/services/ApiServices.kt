/*
 * Declares Retrofit endpoint interfaces, one nested interface per resource, each call returning an
 * RxJava Observable of a model parsed from the response. The paths are relative, so they resolve
 * against the base URL of whichever Retrofit instance creates the interface, and each path
 * placeholder is filled from the parameter annotated with its name.
 */
package focus.on.noknok.services

import com.google.gson.JsonObject
import focus.on.noknok.model.Estate
import focus.on.noknok.model.Estates
import focus.on.noknok.model.Extras
import focus.on.noknok.model.Init
import focus.on.noknok.model.Menu
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface ApiServices {

    interface InitService {
        @GET("init")
        fun getInitData(): Observable<Init>
    }

    interface MenuService {
        @GET("menu")
        fun getMenuData(): Observable<Menu>
    }

    interface EstateServices {
        /**
         * The estateId argument fills the placeholder, so 12 requests estate/12.
         */
        @GET("estate/{estateId}")
        fun getEstateData(@Path("estateId") estateId: Int): Observable<Estate>
    }

    interface FeaturedService {
        @GET("featured")
        fun getFeaturedData(): Observable<Estates>
    }

    interface LatestService {
        @GET("latest")
        fun getLatestData(): Observable<Estates>
    }

    interface OffersService {
        @GET("offer")
        fun getOffersData(): Observable<Estates>
    }

    interface ContactServices {
        /**
         * The map is converted into the request body by the converter of the Retrofit instance
         * that builds this interface.
         */
        @POST("contact")
        fun postContact(@Body params: Map<String, String>): Observable<JsonObject>
    }

    interface NearMeServices {
        /**
         * Both coordinates go into the path, so lat 33.5 and lng 35.8 request nearme/33.5/35.8.
         */
        @GET("nearme/{lat}/{lng}")
        fun getNearMe(@Path("lat") lat: Double, @Path("lng") lng: Double): Observable<Estates>
    }

    interface EstateExtrasServices {
        @GET("extras/{estateId}")
        fun getExtras(@Path("estateId") estateId: Int): Observable<Extras>
    }

    interface SearchServices {
        /**
         * The RequestBody is sent as given, so the caller chooses its content and media type.
         */
        @POST("search")
        fun postSearch(@Body requestBody: RequestBody): Observable<Estates>
    }
}
