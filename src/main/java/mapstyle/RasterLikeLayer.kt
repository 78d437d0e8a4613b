/*
 * A layer whose reported type is chosen by its variant number, while binding is passed to the base
 * class alike for every variant.
 */
package mapstyle

import com.mapbox.maps.MapboxStyleManager
import layers.MapLoadingErrorHolder

class RasterLikeLayer(
    layerId: String,
    private val variant: Int
) : MapLoadingErrorHolder(layerId) {
    override fun bindTo(styleManager: MapboxStyleManager) {
        when (variant) {
            0 -> super.bindTo(styleManager)
            1 -> super.bindTo(styleManager)
            else -> super.bindTo(styleManager)
        }
    }

    override fun getType(): String {
        // 0 gives "model", 1 gives "raster-array", and any other value gives "raster".
        return when (variant) {
            0 -> "model"
            1 -> "raster-array"
            else -> "raster"
        }
    }
}
