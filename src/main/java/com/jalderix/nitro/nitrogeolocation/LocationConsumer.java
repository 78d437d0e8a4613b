/*
 * Consumer that receives a single Location and forwards it to
 * AndroidCurrentPositionManager.onLocationResult. Along with it go a handler, a DispatchRunnable,
 * a manager, a request id and a provider string, all captured at construction.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.location.Location;
import android.os.Handler;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {
    public final Handler handler;
    public final DispatchRunnable runnable;
    public final AndroidCurrentPositionManager manager;
    public final String requestId;
    public final String provider;

    public LocationConsumer(Handler handler, DispatchRunnable dispatchRunnable, AndroidCurrentPositionManager androidCurrentPositionManager, String requestId, String provider) {
        this.handler = handler;
        this.runnable = dispatchRunnable;
        this.manager = androidCurrentPositionManager;
        this.requestId = requestId;
        this.provider = provider;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        String str = this.provider;
        // A value that is not a Location fails here with ClassCastException, while null passes
        // through to onLocationResult as a null location.
        Location location = (Location) value;

        AndroidCurrentPositionManager.onLocationResult(this.handler, this.runnable, this.manager, this.requestId, str, location);
    }
}
