/*
 * Holder class whose only member is a private constructor, so it cannot be instantiated from
 * outside.
 */
package com.jalderix.nitro.nitrogeolocation;

public final class GeolocationUtils {
    private GeolocationUtils() {
    }
}
