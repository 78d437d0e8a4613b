/*
 * Routes one result to one of three static handlers. What first and second hold depends on
 * selector: 0 pairs a NitroBackgroundLocation with a String id, 1 pairs a Promise with a
 * NitroGeolocation, and any other value pairs two Function1 callbacks.
 */
package com.jalderix.nitro.nitrogeolocation;

import com.jalderix.nitro.core.Promise;

import kotlin.jvm.functions.Function1;

// The selector picks which callback target receives the result.
public final class ResultDispatcher implements Function1 {
    public final int selector;
    public final Object first;

    public final Object second;

    public ResultDispatcher(Object first, int selector, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0:
                NitroBackgroundLocation backgroundLocation = (NitroBackgroundLocation) first;
                String id = (String) second;
                // input must be a LocationProviderStatus, and the handler's return value is passed
                // back unchanged.
                return NitroBackgroundLocation.onProviderStatus(backgroundLocation, id, (LocationProviderStatus) input);
            case 1:
                Promise promise = (Promise) first;
                NitroGeolocation geolocation = (NitroGeolocation) second;
                return NitroGeolocation.onLocationAvailability(promise, geolocation,
                        (com.google.android.gms.location.LocationAvailability) input);
            // Selector 2 and any unknown value end here, so both fields must hold Function1
            // instances or the casts fail.
            default:
                Function1 callback = (Function1) first;
                return NitroGeolocation.onPositionResult(callback, (Function1) second, (PositionResult) input);
        }
    }
}
