/*
 * Zero-argument deferred call that keeps a receiver and one argument as Object and dispatches on
 * kind to one of nine static methods. Those methods belong to the current-position manager,
 * geocoder, location settings, watch manager, background location and NitroGeolocation. invoke
 * returns whatever the chosen method returns, so callers can treat every kind as the same kind of
 * thunk.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.os.CancellationSignal;
import android.os.Handler;

import kotlin.jvm.functions.Function1;

public final class DispatchedCall implements Fi.a_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchedCall(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both reach AndroidCurrentPositionManager but take different
                // receivers: the manager with a String, or a Handler with a CancellationSignal.
                return AndroidCurrentPositionManager.cancelRequest((AndroidCurrentPositionManager) this.target, (String) this.argument);
            case 1:
                return AndroidCurrentPositionManager.cancelSignal((Handler) this.target, (CancellationSignal) this.argument);
            case 2:
                return AndroidGeocoder.geocodeAddress((AndroidGeocoder) this.target, (String) this.argument);
            case 3:
                return AndroidGeocoder.reverseGeocode((AndroidGeocoder) this.target, (GeocodingCoordinates) this.argument);
            case 4:
                return AndroidLocationSettings.requestSettings((AndroidLocationSettings) this.target, (Boolean) this.argument);
            case 5:
                return AndroidPositionWatchManager.clearWatch((AndroidPositionWatchManager) this.target, (String) this.argument);
            case 6:
                return AndroidPositionWatchManager.dispatchError((AndroidPositionWatchManager) this.target, (LocationError) this.argument);
            case 7:
                return NitroBackgroundLocation.startWithCallback((NitroBackgroundLocation) this.target, (Function1) this.argument);
            // Kind 8 and any unlisted value land here, so an out-of-range kind calls
            // NitroGeolocation.clearWatch instead of failing.
            default:
                return  NitroGeolocation.clearWatch((NitroGeolocation) this.target, (String) this.argument);
        }
    }
}
