/*
 * Implements one callback whose behaviour is picked by type, and each branch casts the stored
 * fields to what it expects. Types 0 to 2 pass the fields and a MapViewHost to static
 * NativeMapViewModule helpers. Type 3 feeds one pending drag delta into velocity tracking and into
 * shared Refs, and type 4 forwards to a location-provider watcher. Type 5 paints the content and
 * then a cursor line, type 6 defers dialog setup to the window's decor view, and the remaining
 * type fills an input session config. Type 3 reports through the Refs passed in as well as through
 * its return value.
 */
package app.map.bridge2

import androidx.core.view.m0_2
import androidx.lifecycle.B_2
import androidx.lifecycle.u_2
import app.camera.capture.DeferredDialogSetup
import app.dialogs.DialogContent
import app.editing.EditorValue
import app.editing.ImeSettings
import app.editing.OffsetMapper
import app.gestures.AxisMapper
import app.gestures.DeltaMath
import app.gestures.DragDelta
import app.gestures.DragNode
import app.geometry.Bounds
import app.graphics.StrokeBrush
import app.handles.DialogHandle
import app.input.EditHandler
import app.locals.LocalService
import app.locals.UiLocals
import app.nodes.ContentPainter
import app.nodes.NodeLocals
import app.textfield.CursorState
import app.textfield.InputSessionConfig
import app.textfield.NodeHolder
import app.textlayout.CursorDefaults
import app.textlayout.TextFieldLayoutState
import app.tracking.AxisTracker
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.google.android.material.datepicker.t_2
import com.jalderix.nitro.nitrogeolocation.AndroidProviderStatusWatcher
import com.jalderix.nitro.nitrogeolocation.LocationProviderStatus
import com.rnmapbox.rnmbx.components.mapview.NativeMapViewModule
import kotlin.jvm.internal.Ref
import kotlin.math.floor

/**
 * Shared callback for map module calls, drag, text cursor, dialog and input session actions,
 * selected by [type].
 */
class NativeMapViewFunction private constructor(
  private val type: Int,
  private val subject: Any?,
  private val label: Any?,
  private val payload: Any?,
  private val owner: Any?,
  private val receiver: Any?
) : (Any?) -> Any? {

  /**
   * Name is stored in label and extra in payload. Type 0 reads payload back as a ReadableArray and
   * type 1 reads it as a String.
   */
  constructor(
    array: ReadableArray,
    name: String,
    extra: Any?,
    module: NativeMapViewModule,
    promise: Promise,
    type: Int
  ) : this(type, array, name, extra, module, promise)

  /**
   * Arguments arrive in the order subject, payload, label, and the call to the primary constructor
   * keeps each value in its matching field.
   */
  constructor(
    subject: Any?,
    payload: Any?,
    label: Any?,
    owner: Any?,
    receiver: Any?,
    type: Int
  ) : this(type, subject, label, payload, owner, receiver)

  /**
   * Always builds type 2 and stores key as subject and name as label. The type-2 branch passes
   * label first, so k receives name, then key, then extra.
   */
  constructor(
    name: String,
    key: String,
    extra: String,
    module: NativeMapViewModule,
    promise: Promise
  ) : this(2, key, name, extra, module, promise)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? {
    return when (this.type) {
      0 -> {
        NativeMapViewModule.e(
          this.subject as ReadableArray,
          this.label as String,
          this.payload as ReadableArray,
          this.owner as NativeMapViewModule,
          this.receiver as Promise,
          value as MapViewHost
        )
      }

      1 -> {
        NativeMapViewModule.g(
          this.subject as ReadableArray,
          this.label as String,
          this.payload as String,
          this.owner as NativeMapViewModule,
          this.receiver as Promise,
          value as MapViewHost
        )
      }

      2 -> {
        NativeMapViewModule.k(
          this.label as String,
          this.subject as String,
          this.payload as String,
          this.owner as NativeMapViewModule,
          this.receiver as Promise,
          value as MapViewHost
        )
      }

      3 -> {
        val node = this.subject as DragNode
        val accumulated = this.payload as Ref.ObjectRef<DragDelta>
        val axisValue = this.label as Ref.FloatRef
        val mapper = this.owner as AxisMapper
        val changed = this.receiver as Ref.BooleanRef
        val target = value as Float
        // At most one delta is consumed per call, and the return value is true only when a delta
        // was taken.
        val delta = DragNode.nextDelta(node.deltas)
        if (delta != null) {
          val tracker = node.velocity
          val time = delta.time
          val offset = delta.offset
          (tracker.x as AxisTracker).addSample(time, Float.fromBits((offset shr 32).toInt()))
          (tracker.y as AxisTracker).addSample(time, Float.fromBits((offset and 0xffffffffL).toInt()))
          // The running sum in the shared Ref is replaced and then reduced to one axis value. The
          // changed flag is set when that value differs non-negligibly from the target argument.
          val combined = accumulated.element.add(delta)
          accumulated.element = combined
          axisValue.element = mapper.toAxis(mapper.orient(combined.offset))
          changed.element = !DeltaMath.isNegligible(axisValue.element - target)
        }
        delta != null
      }

      4 -> {
        AndroidProviderStatusWatcher.a(
          this.subject as AndroidProviderStatusWatcher,
          this.payload as kotlin.jvm.internal.x_2,
          this.label as Ref.BooleanRef,
          this.owner as Ref.BooleanRef,
          this.receiver as Ref.ObjectRef<*>,
          value as LocationProviderStatus
        )
      }

      5 -> {
        val cursor = this.subject as CursorState
        val offsetMapper = this.payload as OffsetMapper
        val editorValue = this.label as EditorValue
        val layoutState = this.owner as TextFieldLayoutState
        val brush = this.receiver as StrokeBrush
        val painter = value as ContentPainter
        painter.drawContent()
        // The content is always painted first, and the cursor line is skipped only when alpha is
        // exactly zero.
        val alpha = cursor.alpha.current()
        if (alpha != 0.0f) {
          val selection = editorValue.selection
          // The cursor position is the high 32 bits of the selection, mapped through
          // offsetMapper.toTransformed before the layout is asked for a rect.
          val offset = offsetMapper.toTransformed((selection shr 32).toInt())
          val layout = layoutState.layoutResult()
          val bounds = if (layout != null) {
            layout.result.cursorRect(offset)
          } else {
            // Without a layout the rect is all zeros, so start and end share y = 0 and the line
            // has no height.
            Bounds(0.0f, 0.0f, 0.0f, 0.0f)
          }
          // The width is the thickness in pixels, rounded down and at least 1. A thickness of 2.6
          // px gives 2, and 0.4 px gives 1.
          var width = floor(painter.toPx(CursorDefaults.thickness))
          if (width < 1.0f) {
            width = 1.0f
          }
          val half = width / 2
          // The line centre is clamped so the whole width stays on the canvas. With width 2 and a
          // canvas 100 wide, a left of 99.5 gives 100.5, which is pulled back to maxX = 99.
          var posX = bounds.left + half
          val maxX = Float.fromBits((painter.canvas.size() shr 32).toInt()) - half
          if (posX > maxX) {
            posX = maxX
          }
          // This lower clamp runs last, so on a canvas narrower than the line the centre ends at
          // half, not at maxX.
          if (posX < half) {
            posX = half
          }
          // Odd widths are placed on a half pixel, even widths on a whole pixel.
          val lineX = if (width.toInt() % 2 == 1) {
            // For example, width 3 with posX 10.7 gives 10.5, while width 2 gives 11 through rint.
            floor(posX) + 0.5f
          } else {
            Math.rint(posX.toDouble()).toFloat()
          }
          // The points are packed like the offsets, with x bits in the high half and y bits in the
          // low half. The mask stops the sign extension of y from overwriting x.
          val start = (lineX.toRawBits().toLong() shl 32) or (bounds.top.toRawBits().toLong() and 0xffffffffL)
          val end = (lineX.toRawBits().toLong() shl 32) or (bounds.bottom.toRawBits().toLong() and 0xffffffffL)
          painter.canvas.drawLine(brush, start, end, width, alpha)
        }
        Unit
      }

      6 -> {
        val picker = this.subject as t_2
        val viewCompat = this.payload as m0_2
        val content = this.label as DialogContent
        val lifecycleOwner = this.owner as B_2
        val handle = this.receiver as DialogHandle
        // Setup runs only for a non-null value when the picker's dialog has a window. It is posted
        // to the decor view, so it runs later from that view's message queue rather than inside
        // this call.
        if ((value as u_2?) != null) {
          val window = picker.requireDialog().window
          if (window != null) {
            window.decorView?.post(DeferredDialogSetup(picker, viewCompat, content, lifecycleOwner, handle))
          }
        }
        Unit
      }

      else -> {
        val editorValue = this.subject as EditorValue
        val holder = this.payload as NodeHolder
        val options = this.label as ImeSettings
        val handler = this.owner as EditHandler
        val onChange = this.receiver as (EditorValue) -> Unit
        val config = value as InputSessionConfig
        // Every config field is overwritten on each call. Without a node, state, manager and
        // service become null instead of keeping earlier values.
        val node = holder.node
        config.value = editorValue
        config.options = options
        config.handler = handler
        config.onChange = onChange
        config.state = node?.state
        config.manager = node?.manager
        config.service = if (node != null) NodeLocals.current(node, UiLocals.service) as LocalService? else null
        Unit
      }
    }
  }
}
