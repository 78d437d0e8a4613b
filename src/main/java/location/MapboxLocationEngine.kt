/*
 * Wraps a Mapbox device location provider for this engine. Construction asks the location service
 * for a provider with a 1000 interval and stores the provider, its request and an empty observer
 * list in a ProviderState. When no provider is returned, the state is left null instead.
 * requestLocationUpdates then checks permission, runs the removal step and rebuilds the request
 * with high accuracy. It swaps in a new provider when that request differs, then attaches a fresh
 * EngineLocationObserver, which it also records in the state.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper

import com.google.android.gms.common.i_2
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.LocationServiceFactory

import compat.ContextPermissions

import engine.ProviderState

import logging.Logger

import observer.EngineLocationObserver
import observer.LocationObservers

import java.util.ArrayList

class MapboxLocationEngine(
    private val context: Context,
) {
    companion object {
        val DEFAULT_CONFIG: i_2 = i_2().also { config -> config.x = ::MapboxLocationEngine }
    }

    private val observers: ArrayList<Any> = arrayListOf()
    private var started: Boolean = false
    private var priority: Int = 0
    private var displacement: Float = 0f
    private val providerState: ProviderState?

    init {
        val locationService = LocationServiceFactory.getOrCreate()
        val request = LocationProviderRequest.Builder().interval(
            IntervalSettings.Builder().interval(1000).maximumInterval(1000).build()
        ).build()

        val locationProvider = locationService.getDeviceLocationProvider(request)

        // A null state makes every later requestLocationUpdates call skip both removal and
        // registration.
        providerState = when {
            locationProvider.isValue -> {
                ProviderState(26, false).also { state ->
                    state.provider = locationProvider.value!!
                    state.request = request
                    state.observers = ArrayList<Any>()
                }
            }

            else -> null
        }
    }

    internal fun requestLocationUpdates() {
        // Returns only when both coarse and fine permission are denied, so either grant is enough
        // to continue; on this return, started is left unchanged.
        if (ContextPermissions.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextPermissions.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val state = providerState
        state?.let {
            LocationObservers.removeUpdates(it, this)
        }

        state?.let {
            val looper = Looper.getMainLooper()
            // Only a positive distance is passed on: with the field at 0f no displacement is set,
            // while 5f would call displacement(5f).
            val displacement: Float? = if (this.displacement > 0) this.displacement else {
                null
            }

            val request = LocationProviderRequest.Builder().apply {
                interval(IntervalSettings.Builder().interval(1000).maximumInterval(1000).build())
                accuracy(AccuracyLevel.HIGH)
                displacement?.let { value -> this.displacement(value) }
            }.build()

            // On failure the error is logged and state keeps its previous provider and request, so
            // the observer below attaches to that provider.
            if (request != state.request) {
                LocationServiceFactory.getOrCreate().getDeviceLocationProvider(request).apply {
                    if (isValue) {
                        state.provider = value!!
                        state.request = request
                    } else {
                        val message = "Failed to get location provider: ${error!!.message}"
                        // 6 is the error log level
                        if (Logger.logLevel <= 6) {
                            Logger.logger.e("RNMBXLocationEngine", message)
                        }
                    }
                }
            }

            // A new observer is created and appended to the state's list on each call.
            val observer = EngineLocationObserver(this)
            if (looper != null) {
                (state.provider as DeviceLocationProvider).addLocationObserver(observer, looper)
            } else {
                (state.provider as DeviceLocationProvider).addLocationObserver(observer)
            }
            (state.observers as ArrayList<Any>).add(observer)
        }
        // Set whenever the permission check passes, including when providerState is null.
        started = true
    }
}
