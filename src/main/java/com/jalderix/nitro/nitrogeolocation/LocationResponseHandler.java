/*
 * One-argument function covering both outcomes of a current-position request. Kind 0 casts the
 * value to GeolocationResponse and calls onCurrentPositionResponse; any other kind casts it to
 * LocationError and calls onCurrentPositionError.
 */
package com.jalderix.nitro.nitrogeolocation;

import kotlin.jvm.functions.Function1;

public final class LocationResponseHandler implements Function1 {
    public final int kind;
    public final CurrentPositionCancellationState state;
    /**
     * Passed to both handlers unchanged; which DispatchedCall kind it holds is fixed by the
     * caller.
     */
    public final DispatchedCall call;
    public final Function1 callback;

    public LocationResponseHandler(CurrentPositionCancellationState currentPositionCancellationState, DispatchedCall dispatchedCall, Function1 function1, int kind) {
        this.kind = kind;
        this.state = currentPositionCancellationState;
        this.call = dispatchedCall;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The value's expected type depends on kind alone, so a value of the other outcome's type
        // fails at the cast below with ClassCastException.
        switch (this.kind) {
            case 0: {
                Function1 callback = this.callback;
                GeolocationResponse geolocationResponse = (GeolocationResponse) value;

                return  NitroGeolocation.onCurrentPositionResponse(this.state, this.call, callback, geolocationResponse);
            }
            default: {
                Function1 callback = this.callback;
                LocationError locationError = (LocationError) value;

                return  NitroGeolocation.onCurrentPositionError(this.state, this.call, callback, locationError);
            }
        }
    }
}
