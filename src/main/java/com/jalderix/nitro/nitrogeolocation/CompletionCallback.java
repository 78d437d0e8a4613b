/*
 * Captures the state of a current-position request and forwards the no-argument h() callback to
 * one of two static AndroidFusedLocationProvider handlers. Kind 0 goes to onCurrentLocationDone
 * and any other kind to onFallbackLocationDone. Both receive the same eight captured values in the
 * same order. The object does no work of its own, so any state it shares with other code lives in
 * the CurrentPositionCancellationState, Handler and AtomicReference given to the constructor.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

public final class CompletionCallback implements f9.d_2 {
    public final int kind;
    public final ParsedOptions options;
    public final CurrentPositionCancellationState state;
    public final Function1 resultCallback;
    public final Function1 errorCallback;
    public final Handler handler;
    /**
     * Held by reference, so the handler reads and writes the same value as every other holder of
     * this AtomicReference.
     */
    public final AtomicReference reference;
    public final f9.b_2 source;
    public final AndroidFusedLocationProvider provider;

    /**
     * kind comes last here but is stored first; the other arguments map one-to-one onto the
     * fields.
     */
    public CompletionCallback(ParsedOptions parsedOptions, CurrentPositionCancellationState currentPositionCancellationState, Function1 resultCallback, Function1 errorCallback, Handler handler, AtomicReference atomicReference, f9.b_2 source, AndroidFusedLocationProvider androidFusedLocationProvider, int kind) {
        this.kind = kind;
        this.options = parsedOptions;
        this.state = currentPositionCancellationState;
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
        this.handler = handler;
        this.reference = atomicReference;
        this.source = source;
        this.provider = androidFusedLocationProvider;
    }

    @Override
    public final void h() {
        switch (this.kind) {
            case 0: {
                f9.b_2 source = this.source;
                AndroidFusedLocationProvider provider = this.provider;

                // options is passed only on this path; the matching failure handlers in
                // FailureCallback take the same values minus options, plus the exception.
                AndroidFusedLocationProvider.onCurrentLocationDone(this.options, this.state, this.resultCallback, this.errorCallback, this.handler, this.reference, source, provider);
                break;
            }
            default: {
                f9.b_2 source = this.source;
                AndroidFusedLocationProvider provider = this.provider;

                AndroidFusedLocationProvider.onFallbackLocationDone(this.options, this.state, this.resultCallback, this.errorCallback, this.handler, this.reference, source, provider);
                break;
            }
        }
    }
}
