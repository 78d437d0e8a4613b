/*
 * Runnable that packs one of four deferred calls into three Object fields, with each constructor
 * fixing the layout. Kinds 0 and 1 pass a Function1, a String and an exception to
 * AndroidGeocoder's error methods. Kind 2 passes a provider status and a String to notifyStatus.
 * Kind 3 runs GetCurrentPosition.onTimeout with a CancellationSignal and a callback.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.os.CancellationSignal;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * kind is fixed to 3, which run handles in its default branch.
     */
    public TaskRunnable(CancellationSignal cancellationSignal, Function1 function1, GetCurrentPosition getCurrentPosition) {
        this.kind = 3;
        this.target = cancellationSignal;
        this.argument = function1;
        this.extra = getCurrentPosition;
    }

    /**
     * Only kinds 0 and 1 fit this layout; kind 0 also needs an IOException, or run fails at the
     * cast.
     */
    public TaskRunnable(Function1 function1, String str, Exception exception, int kind) {
        this.kind = kind;
        this.target = function1;
        this.argument = str;
        this.extra = exception;
    }

    public TaskRunnable(AndroidProviderStatusWatcher androidProviderStatusWatcher, LocationProviderStatus locationProviderStatus, String str) {
        this.kind = 2;
        this.target = androidProviderStatusWatcher;
        this.argument = locationProviderStatus;
        this.extra = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AndroidGeocoder.deliverIoError((Function1) this.target, (String) this.argument, (IOException) this.extra);
                break;
            case 1:
                AndroidGeocoder.deliverError((Function1) this.target, (String) this.argument, (Exception) this.extra);
                break;
            case 2:
                AndroidProviderStatusWatcher.notifyStatus((AndroidProviderStatusWatcher) this.target, (LocationProviderStatus) this.argument, (String) this.extra);
                break;
            // Kind 3 and any value outside 0 to 2 land here.
            default:
                GetCurrentPosition.onTimeout((CancellationSignal) this.target, (Function1) this.argument, (GetCurrentPosition) this.extra);
                break;
        }
    }
}
