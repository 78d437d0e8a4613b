/*
 * Failure counterpart of CompletionCallback. It captures the same request state minus
 * ParsedOptions and forwards onFailure to one of two AndroidFusedLocationProvider handlers, with
 * the exception appended as the last argument. Kind 0 routes to onCurrentLocationFailed and any
 * other kind to onFallbackLocationFailed, matching the kind split on the success side.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.os.Handler;

import f9.f_2;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class FailureCallback implements f_2 {
    public final int kind;
    public final CurrentPositionCancellationState state;
    public final Function1 resultCallback;
    public final Function1 errorCallback;
    public final Handler handler;
    public final AtomicReference reference;
    public final f9.b_2 source;
    public final AndroidFusedLocationProvider provider;

    public FailureCallback(CurrentPositionCancellationState currentPositionCancellationState, Function1 resultCallback, Function1 errorCallback, Handler handler, AtomicReference atomicReference, f9.b_2 source, AndroidFusedLocationProvider androidFusedLocationProvider, int kind) {
        this.kind = kind;
        this.state = currentPositionCancellationState;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
        this.handler = handler;
        this.reference = atomicReference;
        this.source = source;
        this.provider = androidFusedLocationProvider;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.kind) {
            case 0: {
                f9.b_2 source = this.source;
                AndroidFusedLocationProvider provider = this.provider;

                // The exception is forwarded as received, after the seven captured values; this
                // class adds no handling, so a null exception reaches the handler as null.
                AndroidFusedLocationProvider.onCurrentLocationFailed(this.state, this.resultCallback, this.errorCallback, this.handler, this.reference, source, provider, exception);
                break;
            }
            default: {
                f9.b_2 source = this.source;
                AndroidFusedLocationProvider provider = this.provider;

                AndroidFusedLocationProvider.onFallbackLocationFailed(this.state, this.resultCallback, this.errorCallback, this.handler, this.reference, source, provider, exception);
                break;
            }
        }
    }
}
