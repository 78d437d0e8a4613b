/*
 * Adapts two location callback shapes to one two-argument function object. Each constructor packs
 * its captures into five untyped slots plus a start time and tags them with caseIndex. invoke
 * casts the slots back and forwards everything to a static handler. Case 0 carries a
 * current-position request and receives a nullable Location and a nullable LocationError. Any
 * other index carries a Location already obtained and receives a provider name and a
 * WatchSubscription.
 */
package com.jalderix.nitro.nitrogeolocation

import android.location.Location
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.t_2
import kotlin.jvm.internal.y_2

class PositionCallbackLambda private constructor(
    @JvmField val caseIndex: Int,
    @JvmField val first: Any?,
    @JvmField val startMillis: Long,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?
) : Function2<Any?, Any?, Any?> {

    constructor(
        location: Location,
        startMillis: Long,
        ref: y_2,
        manager: AndroidPositionWatchManager,
        providerUsed: LocationProviderUsed,
        flag: t_2
    ) : this(1, location, startMillis, ref, manager, providerUsed, flag)

    /**
     * Slots are filled out of parameter order: onSuccess goes to second, onError to third, the
     * provider to fourth and options to fifth, so invoke must read them back from those same
     * slots.
     */
    constructor(
        subscription: CurrentPositionCancellationState,
        onSuccess: Function1<Any?, Any?>?,
        provider: AndroidFusedLocationProvider,
        onError: Function1<Any?, Any?>?,
        options: ParsedOptions,
        startMillis: Long
    ) : this(0, subscription, startMillis, onSuccess, onError, provider, options)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val subscription = first as CurrentPositionCancellationState
                val onSuccess = second as Function1<Any?, Any?>?
                val provider = fourth as AndroidFusedLocationProvider
                val onError = third as Function1<Any?, Any?>?
                val options = fifth as ParsedOptions
                val location = p1 as Location?
                val error = p2 as LocationError?

                AndroidFusedLocationProvider.onPositionResult(subscription, onSuccess, provider, onError, options, startMillis, location, error)
            }
            else -> {
                // Every index other than 0 takes this branch, so p1 must be a String and p2 a
                // WatchSubscription, or the casts throw ClassCastException.
                val location = first as Location
                val ref = second as y_2
                val manager = third as AndroidPositionWatchManager
                val providerUsed = fourth as LocationProviderUsed
                val flag = fifth as t_2
                val provider = p1 as String
                val managedSubscription = p2 as WatchSubscription

                AndroidPositionWatchManager.onWatchedLocation(
                    location, this.startMillis, ref, manager, providerUsed, flag, provider, managedSubscription
                )
            }
        }
    }
}
