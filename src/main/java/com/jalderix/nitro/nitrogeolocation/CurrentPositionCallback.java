/*
 * Consumer that captures a handler, a bridge, a pending GetCurrentPosition request, an earlier
 * Location and success and error callbacks. On accept it hands all of them, with the newly
 * received Location, to GetCurrentPosition.onLocationResult, which decides the outcome.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.location.Location;
import android.os.Handler;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public final class CurrentPositionCallback implements Consumer {
    public final Handler handler;

    public final TaskRunnable bridge;

    public final GetCurrentPosition positionRequest;

    /**
     * This Location is fixed at construction and passed separately from the one delivered to
     * accept.
     */
    public final Location location;

    public final Function1 onSuccess;

    public final Function1 onError;

    public CurrentPositionCallback(Handler handler, TaskRunnable bridge, GetCurrentPosition positionRequest, Location location, Function1 onSuccess, Function1 onError) {
        this.handler = handler;
        this.bridge = bridge;
        this.positionRequest = positionRequest;
        this.location = location;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void accept(Object value) {
        Function1 onError = this.onError;
        // The cast throws ClassCastException if accept gets anything but a Location; null passes
        // through unchanged.
        Location received = (Location) value;
        GetCurrentPosition.onLocationResult(handler, bridge, positionRequest, this.location, this.onSuccess, onError, received);
    }
}
