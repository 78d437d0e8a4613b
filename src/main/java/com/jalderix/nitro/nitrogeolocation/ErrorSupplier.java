/*
 * Defers handing one LocationError to one callback. invoke calls NitroGeolocation.deliverError
 * when kind is 0 and reportError otherwise, returning that call's result.
 */
package com.jalderix.nitro.nitrogeolocation;

import kotlin.jvm.functions.Function1;

public final class ErrorSupplier implements Fi.a_2 {
    public final int kind;
    public final LocationError error;
    public final Function1 callback;

    /**
     * The constructor takes the callback before the error, the reverse of the field order.
     */
    public ErrorSupplier(Function1 function1, LocationError locationError, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.error = locationError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return  NitroGeolocation.deliverError(this.callback, this.error);
            default:
                return  NitroGeolocation.reportError(this.callback, this.error);
        }
    }
}
