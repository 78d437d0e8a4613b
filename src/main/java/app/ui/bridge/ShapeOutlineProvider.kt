package app.ui.bridge

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.compat.ShapeDrawing
import expo.modules.ui.ShapeRecord

/**
 * Shape whose outline is a path.
 *
 * Mode 0:
 * - source is a `ShapeRecord`
 * - the path comes from `ShapeDrawing.createShapePath(shape, size, density)`
 *
 * Mode 1:
 * - source is a `Path`
 * - uses it directly.
 */
class ShapeOutlineProvider(
  val source: Any,
  val kind: Int
) : Shape {

  /**
   * Mode 0 builds a new path on every call from the current size and density. Mode 1 ignores size,
   * layoutDirection and density, so its outline is the same at any size.
   */
  override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
    return when (kind) {
      0 -> {
        val shapeRecord = source as ShapeRecord
        val shapePath = ShapeDrawing.createShapePath(
          shapeRecord,
          size,
          density
        )
        Outline.Generic(shapePath)
      }

      else -> {
        // Any kind other than 0 is treated as a ready-made Path.
        Outline.Generic(source as Path)
      }
    }
  }
}
