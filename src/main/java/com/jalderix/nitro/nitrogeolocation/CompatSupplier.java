/*
 * Zero-argument supplier bound to one NitroGeolocationCompat. invoke returns createPrimary(compat)
 * when kind is 0 and createFallback(compat) for every other kind, so the factory is chosen once,
 * at construction.
 */
package com.jalderix.nitro.nitrogeolocation;

public final class CompatSupplier implements Fi.a_2 {
    public final int kind;
    public final NitroGeolocationCompat compat;

    public CompatSupplier(NitroGeolocationCompat nitroGeolocationCompat, int kind) {
        this.kind = kind;
        this.compat = nitroGeolocationCompat;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NitroGeolocationCompat.createPrimary(this.compat);
            default:
                return NitroGeolocationCompat.createFallback(this.compat);
        }
    }
}
