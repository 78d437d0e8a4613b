/*
 * Holds optional padding, zoom, bearing and pitch for a follow-puck viewport state, with value
 * equality, hashing and toString built from those four fields plus verticalFov; two null fields
 * compare equal.
 */
package app.mapbox.options

import app.compat.ViewportBearing

import com.mapbox.maps.EdgeInsets

import java.util.Objects

class FollowPuckViewportStateOptions(
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: ViewportBearing?,
    val pitch: Double?,
) {
    /**
     * This is not a constructor parameter, so every instance has the same value and it never makes
     * two instances unequal, though it still feeds equals, hashCode and toString.
     */
    val verticalFov: Double = 36.87

    override fun equals(other: Any?): Boolean =
        other is FollowPuckViewportStateOptions &&
            padding == other.padding &&
            Objects.equals(zoom, other.zoom) &&
            bearing == other.bearing &&
            Objects.equals(pitch, other.pitch) &&
            verticalFov == other.verticalFov

    override fun hashCode(): Int = Objects.hash(padding, zoom, bearing, pitch, verticalFov)

    override fun toString(): String =
        "FollowPuckViewportStateOptions(padding=$padding, zoom=$zoom, bearing=$bearing, pitch=$pitch, verticalFov=$verticalFov)"
}
