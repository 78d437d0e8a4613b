/*
 * Adapts a one-argument function to one of two NitroGeolocation handlers that share a
 * CurrentPositionCancellationState. Kind 0 calls attachCancelAction and any other kind calls
 * runUnlessCancelled. Both paths cast the incoming value to Fi.a_2.
 */
package com.jalderix.nitro.nitrogeolocation;

import kotlin.jvm.functions.Function1;

public final class CancellationHandler implements Function1 {
    public final int kind;
    public final CurrentPositionCancellationState state;

    public CancellationHandler(CurrentPositionCancellationState currentPositionCancellationState, int kind) {
        this.kind = kind;
        this.state = currentPositionCancellationState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return NitroGeolocation.attachCancelAction(this.state, (Fi.a_2) value);
            default:
                return NitroGeolocation.runUnlessCancelled(this.state, (Fi.a_2) value);
        }
    }
}
