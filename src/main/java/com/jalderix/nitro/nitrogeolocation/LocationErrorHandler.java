/*
 * One-argument function that turns a LocationError into a call to
 * NitroGeolocation.handleLocationError. It supplies the request context captured when the handler
 * was built: the geolocation instance, both callbacks, the parsed options, the start time, the
 * request id and the cancellation state.
 */
package com.jalderix.nitro.nitrogeolocation;

import kotlin.jvm.functions.Function1;

public final class LocationErrorHandler implements Function1 {
    public final CurrentPositionCancellationState state;
    public final NitroGeolocation geolocation;
    public final Function1 resultCallback;
    public final Function1 errorCallback;
    public final ParsedOptions options;
    /**
     * Only stored and forwarded; its unit and clock are whatever the constructing code supplies.
     */
    public final long startTime;
    public final String requestId;

    /**
     * The cancellation state arrives as the last constructor argument but is the first argument to
     * handleLocationError.
     */
    public LocationErrorHandler(NitroGeolocation nitroGeolocation, Function1 resultCallback, Function1 errorCallback, ParsedOptions parsedOptions, long startTime, String str, CurrentPositionCancellationState currentPositionCancellationState) {
        this.state = currentPositionCancellationState;
        this.geolocation = nitroGeolocation;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
        this.options = parsedOptions;
        this.startTime = startTime;
        this.requestId = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        String str = this.requestId;
        LocationError locationError = (LocationError) value;

        return  NitroGeolocation.handleLocationError(this.state, this.geolocation, this.resultCallback, this.errorCallback, this.options, this.startTime, str, locationError);
    }
}
