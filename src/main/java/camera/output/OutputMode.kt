/*
 * Packs several output behaviours into one stateless class, where the integer ordinal picks the
 * differences. Nine shared instances with ordinals 0 to 8 sit in the companion. Only surface
 * count, preview support and point mapping depend on the ordinal. Checking support, resolving
 * sizes, attaching surfaces, detaching surfaces and resetting all do nothing or return fixed
 * values.
 */
package camera.output

import android.graphics.PointF
import android.util.Size
import B.CaptureConfig
import E.ResolutionSpec
import E.StreamId
import L.PointData
import R.DeferrableSurface
import I.CalendarDataSource

/** Stateless implementations shared by several outputs; [ordinal] selects the behaviour. */
class OutputMode(@JvmField val ordinal: Int) : PackageCompat, ImageManipulatorModule, OutputSurfaceSource, ResolutionProvider, SurfaceAttacher, ModeCapabilities {
        override val isTransformed: Boolean
            get() = false

    /**
     * Ordinal 0 (SINGLE_SURFACE) yields 1, and every other ordinal, including MIRRORED and
     * NO_PREVIEW, yields 2.
     */
    override val surfaceCount: Int
            get() {
                return when (ordinal) {
                    0 -> 1
                    else -> 2
                }
            }

    /**
     * Only ordinal 6, NO_PREVIEW, reports false.
     */
    override val supportsPreview: Boolean
            get() {
                return when (ordinal) {
                    6 -> false
                    else -> true
                }
            }

    /**
     * Always returns false, typed as Any, whatever configuration is passed.
     */
    override suspend fun checkSupported(configuration: CaptureConfig): Any {
        return false
    }

    /**
     * No stream ever gets a size from this provider.
     */
    override fun getResolutionMap(
        settings: ResolutionSpec
    ): Map<StreamId, Size> {
        return emptyMap()
    }

    /**
     * For ordinal 1 with streamId 1, point (0.25, 0.6) becomes (0.75, 0.6). Any other combination
     * returns a new PointF with the same coordinates.
     */
    override fun mapPoint(point: PointData, streamId: Int): PointF {
        when (ordinal) {
            1 -> {
                // Mirrored horizontally only when streamId is 1
                return if (streamId == 1) PointF(1f - point.x, point.y) else PointF(point.x, point.y)
            }
            else -> return PointF(point.x, point.y)
        }
    }

    /**
     * This method, onSurfaceDetached and reset have no effect, so OutputMode keeps no per-surface
     * state.
     */
    override fun attachSurface(streamId: Int, deferrableSurface: DeferrableSurface, engine: CalendarDataSource) {
    }

    override fun onSurfaceDetached(surface: DeferrableSurface) {

    }

    override fun reset(): Unit = Unit

    /**
     * Ordinals 2 to 5, 7 and 8 behave identically under every member shown.
     */
    companion object {
        @JvmField
        val SINGLE_SURFACE = OutputMode(0)

        @JvmField
        val MIRRORED = OutputMode(1)

        @JvmField
        val DUAL_SURFACE_2 = OutputMode(2)

        @JvmField
        val DUAL_SURFACE_3 = OutputMode(3)

        @JvmField
        val DUAL_SURFACE_4 = OutputMode(4)

        @JvmField
        val DUAL_SURFACE_5 = OutputMode(5)

        @JvmField
        val NO_PREVIEW = OutputMode(6)

        @JvmField
        val DUAL_SURFACE_7 = OutputMode(7)

        @JvmField
        val DUAL_SURFACE_8 = OutputMode(8)
    }
}
