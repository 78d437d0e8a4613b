package app.ui.bridge

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.toIntSize
import app.drawing.ContentDrawer
import app.map.bridge2.DispatchLambda

/**
 * drawWithContent lambdas.
 *
 * - kind 0: draws the content, then passes the scope and the graphics layer to `ContentDrawer.draw`.
 * - kind 1: records into the graphics layer at the scope's size.
 */
class DrawContentFunction(
  val graphicsLayer: GraphicsLayer,
  val kind: Int
) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> {
      val scope = p1 as ContentDrawScope
      // Content is drawn first, so whatever ContentDrawer.draw paints lies on top of it.
      scope.drawContent()
      ContentDrawer.draw(scope, graphicsLayer)
      Unit
    }

    else -> {
      val scope = p1 as ContentDrawScope
      val dispatchLambda = DispatchLambda(scope, 13)
      with(scope) {
        // toIntSize truncates each dimension; for example, a 100.7 x 50.2 scope records a 100 x 50
        // layer.
        graphicsLayer.record(size.toIntSize(), dispatchLambda)
      }
      Unit
    }
  }
}
