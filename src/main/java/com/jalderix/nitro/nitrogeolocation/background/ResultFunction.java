/*
 * Function1 with two shapes picked by constructor. Kind 0 reports an Exception for a controller
 * and amount through onFailure. Kind 1 reads a float from a supplier and passes it with amount to
 * f2.d_2.L.
 */
package com.jalderix.nitro.nitrogeolocation.background;

import Fi.a_2;

import R8.G4_2;

import kotlin.jvm.functions.Function1;

import qi.z_2;

public final class ResultFunction implements Function1 {
    public final int kind;
    public final long amount;
    public final Object target;

    /**
     * amount2 is stored as amount, and kind is fixed to 0.
     */
    public ResultFunction(NitroBackgroundLocationController controller, long amount2) {
        kind = 0;
        target = controller;
        amount = amount2;
    }

    public ResultFunction(long amount, a_2 supplier) {
        kind = 1;
        this.amount = amount;
        target = supplier;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0: {
                NitroBackgroundLocationController controller = (NitroBackgroundLocationController) this.target;
                Exception error = (Exception) input;
                return NitroBackgroundLocationController.onFailure(controller, this.amount, error);
            }
            default: {
                a_2 supplier = (a_2) this.target;
                f2.d_2 receiver = (f2.d_2) input;
                // The supplier is invoked on every call, so the fraction reflects its value at
                // that moment; it must return a Number.
                float fraction = ((Number) supplier.invoke()).floatValue();
                // Clamp the supplied value to the range 0..1.
                fraction = G4_2.d(fraction, 0.0F, 1.0F);
                // Passes 0 for both following long arguments and null after the fraction.
                f2.d_2.L(receiver, this.amount, 0L, 0L, fraction, null, 118);
                return z_2.a;
            }
        }
    }
}
