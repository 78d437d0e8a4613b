/*
 * Implements one callback whose behaviour is chosen by type, and each branch casts the stored
 * fields to the types it needs. Types 0 and 1 forward the fields and the MapViewHost argument to
 * static NativeMapViewModule helpers. Type 2 draws an outline with an inner cutout whose inset
 * comes from a shared holder, and it caches the path in Refs that persist across calls. Other
 * types place each measured item in a box. If a field has the wrong type for the chosen branch, a
 * ClassCastException is thrown when invoke runs, not at construction.
 */
package app.map.bridge2

import app.boxes.BoxAlignment
import app.boxes.BoxPlacement
import app.canvas.DrawingScope
import app.corners.CornerMath
import app.geometry.RoundedBounds
import app.graphics.Paths
import app.graphics.ShapePath
import app.graphics.StrokeBrush
import app.holders.ValueBox
import app.measure.MeasurableItem
import app.measure.MeasureContext
import app.measure.MeasuredItem
import app.measure.PlacingScope
import app.values.FloatHolder
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.rnmapbox.rnmbx.components.mapview.NativeMapViewModule
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min

/**
 * Shared callback for map module calls, inset border drawing and box placement, selected by [type].
 */
class NativeMapBridgeFunction private constructor(
  private val type: Int,
  private val subject: Any?,
  private val label: Any?,
  private val detail: Any?,
  private val payload: Any?,
  private val owner: Any?,
  private val receiver: Any?
) : (Any?) -> Any? {

  /**
   * Type is taken last here. Payload must be Serializable, which includes the String that type 0
   * expects.
   */
  constructor(
    subject: Any?,
    label: Any?,
    detail: Any?,
    payload: Serializable,
    owner: Any?,
    receiver: Any?,
    type: Int
  ) : this(type, subject, label, detail, payload, owner, receiver)

  /**
   * Always builds type 1, storing name in label and properties in payload. The type-1 branch reads
   * them back so that n receives key, properties, name, extra.
   */
  constructor(
    key: String,
    properties: ReadableMap,
    name: String,
    extra: String,
    module: NativeMapViewModule,
    promise: Promise
  ) : this(1, key, name, extra, properties, module, promise)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? {
    return when (this.type) {
      0 -> {
        NativeMapViewModule.m(
          this.subject as String,
          this.label as String,
          this.detail as String,
          this.payload as String,
          this.owner as NativeMapViewModule,
          this.receiver as Promise,
          value as MapViewHost
        )
      }

      1 -> {
        NativeMapViewModule.n(
          this.subject as String,
          this.payload as ReadableMap,
          this.label as String,
          this.detail as String,
          this.owner as NativeMapViewModule,
          this.receiver as Promise,
          value as MapViewHost
        )
      }

      2 -> {
        val box = this.subject as ValueBox
        val bounds = this.label as RoundedBounds
        val lastInset = this.detail as Ref.FloatRef
        val cachedPath = this.payload as Ref.ObjectRef<ShapePath?>
        val path = this.owner as ShapePath
        val brush = this.receiver as StrokeBrush
        val scope = value as DrawingScope
        val holder = (box.x as FloatHolder?)!!
        var inset = holder.value
        // Negative insets are treated as zero, so the inner edges never move outside the bounds.
        if (inset < 0.0f) {
          inset = 0.0f
        }
        // When the inset covers the whole shape, only the outer outline is drawn.
        val fillsShape = 2 * inset > min(abs(bounds.width()), abs(bounds.height()))
        // The path is rebuilt only when the inset differs from the one used last time. Because
        // lastInset and cachedPath outlive the call, an unchanged inset reuses the cached path.
        if (lastInset.element != inset) {
          path.reset()
          ShapePath.addRoundedBounds(path, bounds)
          if (!fillsShape) {
            val inner = Paths.create()
            val left = bounds.left + inset
            val top = bounds.top + inset
            val right = bounds.right - inset
            val bottom = bounds.bottom - inset
            val topLeft = CornerMath.shrink(bounds.topLeft, inset)
            val topRight = CornerMath.shrink(bounds.topRight, inset)
            val bottomLeft = CornerMath.shrink(bounds.bottomLeft, inset)
            val bottomRight = CornerMath.shrink(bounds.bottomRight, inset)
            ShapePath.addRoundedBounds(
              inner,
              RoundedBounds(left, top, right, bottom, topLeft, topRight, bottomRight, bottomLeft)
            )
            // Each corner of the inner bounds is shrunk by the inset. The result is combined into
            // path with operation 0, and path is updated in place.
            path.combine(path, inner, 0)
          }
          cachedPath.element = path
          lastInset.element = inset
        }
        // Draws the cached path, so cachedPath must have been set by a rebuild before the first
        // draw, or the !! throws.
        DrawingScope.drawPath(scope, cachedPath.element!!, brush, 0.0f, null, null, 0, 60)
        Unit
      }

      else -> {
        val items = this.subject as Array<MeasuredItem?>
        val measurables = this.label as List<*>
        val context = this.detail as MeasureContext
        val x = this.payload as Ref.IntRef
        val y = this.owner as Ref.IntRef
        val alignment = this.receiver as BoxAlignment
        val scope = value as PlacingScope
        // Items and measurables are walked in parallel by index, so measurables needs at least as
        // many entries as items. Every item is placed with the same x, y and alignment.
        var index = 0
        for (item in items) {
          BoxPlacement.place(
            scope,
            item as MeasuredItem,
            measurables[index] as MeasurableItem,
            context.layoutDirection,
            x.element,
            y.element,
            alignment.alignment
          )
          index++
        }
        Unit
      }
    }
  }
}
