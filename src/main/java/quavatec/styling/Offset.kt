package quavatec.styling

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Position offset for element placement.
 */

data class Offset(val x: Dp = 0.dp, val y: Dp = 0.dp)
