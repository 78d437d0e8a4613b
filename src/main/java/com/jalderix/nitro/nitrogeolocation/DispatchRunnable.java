/*
 * Runnable that stores one of four deferred calls as an untyped target and argument and casts them
 * back in run. Kind 0 calls onRequestTimeout with a current-position manager and a String id. Kind
 * 1 calls AndroidGeocoder.deliverResult with a Function1 and an Object[]. Kind 2 calls
 * removeSubscription with a heading manager and a UUID. Any other kind calls completeOnce with an
 * AtomicBoolean and a Function1.
 */
package com.jalderix.nitro.nitrogeolocation;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * target and argument must have the types that kind's branch expects; a mismatch shows up only
     * when run executes, as a ClassCastException.
     */
    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AndroidCurrentPositionManager.onRequestTimeout((AndroidCurrentPositionManager) this.target, (String) this.argument);
                break;
            case 1:
                AndroidGeocoder.deliverResult((Function1) this.target, (Object[]) this.argument);
                break;
            case 2:
                AndroidHeadingManager.removeSubscription((AndroidHeadingManager) this.target, (UUID) this.argument);
                break;
            default:
                AndroidLocationSettings.completeOnce((AtomicBoolean) this.target, (Function1) this.argument);
                break;
        }
    }
}
