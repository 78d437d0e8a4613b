/*
 * Zero-argument deferred call on one AndroidPositionWatchManager: kind 0 invokes stopUpdates and
 * any other kind resumeUpdates, returning that method's result.
 */
package com.jalderix.nitro.nitrogeolocation;

public final class WatchManagerSupplier implements Fi.a_2 {
    public final int kind;
    public final AndroidPositionWatchManager manager;

    public WatchManagerSupplier(AndroidPositionWatchManager androidPositionWatchManager, int kind) {
        this.kind = kind;
        this.manager = androidPositionWatchManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AndroidPositionWatchManager.stopUpdates(this.manager);
            default:
                return AndroidPositionWatchManager.resumeUpdates(this.manager);
        }
    }
}
