/*
 * Wraps a NitroBackgroundLocation and an int kind so that one of its three static supplyValue
 * methods can be called later through Fi.a_2's invoke.
 */
package com.jalderix.nitro.nitrogeolocation;

// The kind picks which deferred call on the background location is made.
public final class BackgroundLocationThunk implements Fi.a_2 {
    public final int kind;
    public final NitroBackgroundLocation location;

    public BackgroundLocationThunk(NitroBackgroundLocation location, int kind) {
        this.kind = kind;
        this.location = location;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NitroBackgroundLocation.supplyValue0(location);
            case 1:
                return NitroBackgroundLocation.supplyValue1(location);
            // Any kind other than 0 or 1, negatives included, falls through to supplyValue2.
            default:
                return NitroBackgroundLocation.supplyValue2(location);
        }
    }
}
