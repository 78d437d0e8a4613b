/*
 * Deferred call carrying a watch manager, a long timestamp and a Location, which invoke passes to
 * a static dispatchLocation. Kind 0 uses the version on the startFused callback class and any
 * other kind the version on the startPlatform listener class.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.location.Location;

public final class LocationStarter implements Fi.a_2 {
    public final int kind;
    public final AndroidPositionWatchManager manager;
    /**
     * Kept beside the Location rather than read from it; both are forwarded unchanged.
     */
    public final long timestamp;
    public final Location location;

    public LocationStarter(AndroidPositionWatchManager androidPositionWatchManager, long timestamp, Location location, int kind) {
        this.kind = kind;
        this.manager = androidPositionWatchManager;
        this.timestamp = timestamp;
        this.location = location;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                long timestamp = this.timestamp;
                Location location = this.location;

                return AndroidPositionWatchManager$startFused$callback$1.dispatchLocation(this.manager, timestamp, location);
            }
            default: {
                long timestamp = this.timestamp;
                Location location = this.location;

                return AndroidPositionWatchManager$startPlatform$listener$1.dispatchLocation(this.manager, timestamp, location);
            }
        }
    }
}
