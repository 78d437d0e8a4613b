package quavatec.styling

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Shadow properties.
 */

data class ShadowStyle(val radius: Dp, val color: Color, val opacity: Float, val offset: Offset)
