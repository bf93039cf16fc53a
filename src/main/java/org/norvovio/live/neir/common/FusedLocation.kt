/*
 * Wraps the fused location provider. One of the init overloads builds a high-accuracy request and
 * seeds currLocation from the last known fix. checkForLocation asks the system to bring device
 * settings in line with that request, and start and remove updates attach or detach one callback
 * that keeps currLocation current. An init call must come first, because the other methods use the
 * context, request and client it sets, and currLocation stays null until a fix arrives.
 */
package org.norvovio.live.neir.common

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Task
import java.util.concurrent.TimeUnit

class FusedLocation {

    lateinit var context: Context
    var locationListner: LocationProvider? = null
    var fusedLocationClient: FusedLocationProviderClient? = null
    private var request: LocationRequest? = null
    var currLocation: Location? = null

    /**
     * Held as a single instance so that removeLocationUpdates detaches the same callback that
     * startLocationUpdates registered.
     */
    val callback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            locationResult?.let {
                currLocation = locationResult.lastLocation
            }
        }
    }


    /**
     * Slow profile: updates come at most every 15 minutes, since the interval and fastest interval
     * are equal.
     */
    fun init(context: Context?, locationListener: LocationProvider?) {
        this.context = context!!
        this.locationListner = locationListener
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context)
        this.request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(TimeUnit.MINUTES.toMillis(15))
                .setFastestInterval(TimeUnit.MINUTES.toMillis(15))
        // Asynchronous, so currLocation may still be null right after init returns.
        fusedLocationClient!!.lastLocation
                .addOnSuccessListener { location: Location? ->
                    this.currLocation = location
                }

    }

    /**
     * Fast profile: aims for 10 seconds, accepts 5 seconds, and reports only moves of 30 metres or
     * more.
     */
    fun init(context: Context?) {
        this.context = context!!
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context)
        this.request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setSmallestDisplacement(30f)
                .setInterval(TimeUnit.SECONDS.toMillis(10))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(5))
        fusedLocationClient!!.lastLocation
                .addOnSuccessListener { location: Location? ->
                    this.currLocation = location
                }

    }

    fun checkForLocation(activity: Activity) {
        var builder = LocationSettingsRequest.Builder().addLocationRequest(this.request!!)
        var settingsClient = LocationServices.getSettingsClient(this.context)
        val task = settingsClient.checkLocationSettings(builder.build())
        task.addOnFailureListener { ex ->
            if (ex is ResolvableApiException) {
                try {
                    // Shows the system dialog; its result returns to the activity with request
                    // code 1000.
                    ex.startResolutionForResult(activity, 1000)
                } catch (sendEx: IntentSender.SendIntentException) {
                }
            }
        }
    }

    fun startLocationUpdates(): Task<Void> {

        // Location results are delivered on the main thread.
        return fusedLocationClient!!.requestLocationUpdates(request!!, callback, Looper.getMainLooper())
    }

    fun removeLocationUpdates(): Task<Void> {
        return fusedLocationClient!!.removeLocationUpdates(callback)
    }

}
