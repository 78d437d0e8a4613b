/*
 * Deferred call carrying a watch manager, a long interval and a startFused callback object. Kind 0
 * passes them to startFusedUpdates and any other kind to restartFusedUpdates, in the same order.
 */
package com.jalderix.nitro.nitrogeolocation;

public final class WatchStarter implements Fi.a_2 {
    public final int kind;
    public final AndroidPositionWatchManager manager;
    /**
     * Forwarded unchanged; this class checks neither its sign nor its unit.
     */
    public final long interval;
    public final AndroidPositionWatchManager$startFused$callback$1 callback;

    public WatchStarter(AndroidPositionWatchManager androidPositionWatchManager, long interval, AndroidPositionWatchManager$startFused$callback$1 callback, int kind) {
        this.kind = kind;
        this.manager = androidPositionWatchManager;
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                long interval = this.interval;
                AndroidPositionWatchManager$startFused$callback$1 callback = this.callback;

                return AndroidPositionWatchManager.startFusedUpdates(this.manager, interval, callback);
            }
            default: {
                long interval = this.interval;
                AndroidPositionWatchManager$startFused$callback$1 callback = this.callback;

                return AndroidPositionWatchManager.restartFusedUpdates(this.manager, interval, callback);
            }
        }
    }
}
