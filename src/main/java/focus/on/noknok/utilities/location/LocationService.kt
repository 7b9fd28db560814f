/*
 * Gets low-power location updates from the Play services fused provider and hands each fix to a
 * LocationView. startLocationServices is the entry point. If the shared GoogleApiClient is not
 * connected, it calls connect, which registers this object for connection callbacks. onConnected
 * then calls startLocationServices again, which checks permission and either asks the view for
 * permission or subscribes this object as the listener. Each later fix reaches the view through
 * onLocationChanged as latitude and longitude.
 */
package focus.on.noknok.utilities.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.support.v4.app.ActivityCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

import javax.inject.Inject

class LocationService @Inject constructor(
        val googleApiClient: GoogleApiClient,
        val mView: LocationView,
        val context: Context) : GoogleApiClient.OnConnectionFailedListener,
                                GoogleApiClient.ConnectionCallbacks, LocationListener {


    override fun onLocationChanged(location: Location) {
        mView.locationFound(location.getLatitude(),location.getLongitude())
    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnected(bundle: Bundle?) {
        startLocationServices()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * Both branches meet again through onConnected, so a call made before connection still ends in
     * an updates request once the client connects.
     */
    fun startLocationServices() {
        if(googleApiClient.isConnected){
            val mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_LOW_POWER)
            //when there no permission raise requestPermission to activity
            if (ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
            ) {

                mView.requestPermissions()
                return
            }
            // Passing this as the listener routes every fix to onLocationChanged.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this)
        }else{
            connect()
        }
    }

    fun connect(){
        googleApiClient.connect()
        googleApiClient.registerConnectionCallbacks(this)
    }
    fun disconetct(){
        googleApiClient.disconnect()
        googleApiClient.unregisterConnectionCallbacks(this)
    }

}
