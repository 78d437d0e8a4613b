/*
 * Builds one NitroGeolocation component on demand: the stored kind selects one of eleven static
 * factory methods, each given the same NitroGeolocation instance. Kinds 0 to 9 each map to a
 * specific factory, and any other value, such as 10 or a negative kind, falls through to
 * createMainHandler. The supplier keeps no result, so every invoke runs its factory again.
 */
package com.jalderix.nitro.nitrogeolocation;

public final class NitroGeolocationSupplier implements Fi.a_2 {
    public final int kind;
    public final NitroGeolocation geolocation;

    public NitroGeolocationSupplier(NitroGeolocation nitroGeolocation, int kind) {
        this.kind = kind;
        this.geolocation = nitroGeolocation;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NitroGeolocation.createCurrentPositionManager(this.geolocation);
            case 1:
                return NitroGeolocation.createGeocoder(this.geolocation);
            case 2:
                return NitroGeolocation.createLocationSettings(this.geolocation);
            case 3:
                return NitroGeolocation.createPositionWatchManager(this.geolocation);
            case 4:
                return NitroGeolocation.createHeadingManager(this.geolocation);
            case 5:
                return NitroGeolocation.createFusedLocationProvider(this.geolocation);
            case 6:
                return NitroGeolocation.createProviderStatusWatcher(this.geolocation);
            case 7:
                return NitroGeolocation.createBackgroundLocation(this.geolocation);
            case 8:
                return NitroGeolocation.createWatchDispatcher(this.geolocation);
            case 9:
                return NitroGeolocation.createCompat(this.geolocation);
            default:
                return NitroGeolocation.createMainHandler(this.geolocation);
        }
    }
}
