/*
 * Dagger module that provides one app-wide GoogleApiClient, built on the application context with
 * the Places geo-data and fused location APIs; build() does not connect it, so callers must.
 */
package focus.on.noknok.utilities.location

import android.app.Application

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.places.Places

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LocationModule{
    @Singleton
    @Provides
    fun providesGoogleApiClient(application: Application): GoogleApiClient{
        return GoogleApiClient.Builder(application.applicationContext)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .build()
    }
}
