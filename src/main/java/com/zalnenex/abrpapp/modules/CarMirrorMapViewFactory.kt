/*
 * Registers two map view factories with MapViewFactoryRegistry, keyed by impl-id prefixes. The
 * phone factory builds a plain MapView. The car-mirror factory reads a pixel ratio from the impl
 * id and builds a CarScreenMapView, falling back to a plain MapView if none is found. Both
 * factories add the view to the given parent, sized to fill it. CarScreenMapView rescales its
 * render surface whenever its size changes, and shrinks the map logo when that logo is added as a
 * child.
 */
package com.zalnenex.abrpapp.modules

import registry.MapViewFactoryRegistry

import logo.MapLogoImageView

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.facebook.react.uimanager.DisplayMetricsHolder
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView

import io.sentry.android.core.SentryLogcatAdapter

import kotlin.math.roundToInt

object CarMirrorMapViewFactory {
    private const val IMPL_ID = "abrpCarMirror"
    private const val PHONE_IMPL_ID = "abrpPhoneMap"
    private const val TAG = "CarMirrorMapViewFactory"
    private const val LOGO_SCALE = 0.6f

    fun register() {
        // The phone factory ignores everything after its prefix.
        MapViewFactoryRegistry.register("$PHONE_IMPL_ID:") { _, parent -> createPhoneMapView(parent) }
        MapViewFactoryRegistry.register("$IMPL_ID:") { impl, parent -> createMapView(impl, parent) }
    }

    private fun createMapView(impl: String, parent: ViewGroup): MapView {
        // the third ':'-separated part of the impl id is the car screen pixel ratio
        val density = impl
            .split(
                ':'
            ).getOrNull(2)
        // Text that is not a number, or a value of zero or below, becomes null and selects the
        // default map.
        val pixelRatio = density
            ?.toFloatOrNull()
            ?.takeIf { it > 0f }

        return if (pixelRatio != null) {
            // Starts from the default map options and overrides only the pixel ratio.
            val mapOptions = MapInitOptions.getDefaultMapOptions(parent.context).toBuilder()
                .pixelRatio(pixelRatio)
                .build()
            CarScreenMapView(
                parent.context, MapInitOptions(parent.context, mapOptions), pixelRatio
            )
        } else {
            SentryLogcatAdapter.w(
                TAG, "no car screen scale in '$impl', using the default map"
            )
            MapView(
                parent.context, MapInitOptions(parent.context)
            )
        }.also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            parent.addView(it)
        }
    }

    private fun createPhoneMapView(parent: ViewGroup): MapView {
        return MapView(
            parent.context, MapInitOptions(parent.context)
        ).also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            parent.addView(it)
        }
    }

    /**
     * Searches depth-first in child order and returns the first SurfaceView found, or null if
     * there is none.
     */
    private fun findSurfaceView(view: View): SurfaceView? {
        return when (view) {
            is SurfaceView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { i ->
                findSurfaceView(
                    view.getChildAt(i)
                )
            }

            else -> null
        }
    }

    /**
     * Sizes the logo to 60% of its drawable's natural size, so a 100x40 drawable becomes 60x24. It
     * leaves the logo unchanged when there is no drawable or no positive intrinsic size.
     */
    private fun shrinkLogo(logo: ImageView) {
        val drawable = logo.drawable ?: return
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return
        }
        // Assigning layoutParams again, rather than only mutating them, makes Android request a
        // new layout.
        logo.layoutParams = logo.layoutParams.also { params ->
            params.width = (intrinsicWidth * LOGO_SCALE).roundToInt()
            params.height = (intrinsicHeight * LOGO_SCALE).roundToInt()
        }
    }

    class CarScreenMapView(
        context: Context, options: MapInitOptions, private val pixelRatio: Float
    ) : MapView(context, options) {

        override fun onSizeChanged(width: Int, height: Int) {
            val displayDensity =
                DisplayMetricsHolder.getScreenDisplayMetrics().density
            // For example, a pixelRatio of 1.5 on a density-3 phone gives a factor of 0.5. A
            // 1080x720 view then renders the map at 540x360.
            val factor = pixelRatio / displayDensity
            val mapW = (width * factor).roundToInt()
            val mapH = (height * factor).roundToInt()

            // If rounding produces a zero dimension, the unscaled size is passed on instead.
            if (mapW > 0 && mapH > 0) {
                // A fixed buffer size makes the surface render at mapW x mapH while still being
                // displayed across the whole view.
                findSurfaceView(this)?.holder?.setFixedSize(mapW, mapH)
                super.onSizeChanged(mapW, mapH)
            } else {
                super.onSizeChanged(width, height)
            }
        }

        override fun onViewAdded(child: View) {
            super.onViewAdded(child)
            // The logo is shrunk as soon as the map adds it as a child.
            if (child is MapLogoImageView) {
                shrinkLogo(child)
            }
        }
    }
}
