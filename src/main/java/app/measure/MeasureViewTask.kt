/*
 * When run, looks up a view by its numeric tag and settles the promise: rejected when no view is
 * found, otherwise resolved with the view's on-screen position and size converted to dp.
 */
package app.measure

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.uimanager.IllegalViewOperationException
import units.PixelConverter

internal class MeasureViewTask(
  val module: ViewModule,
  val tag: Double,
  val promise: Promise
) : Runnable {
  override fun run() {
    // A tag that cannot be resolved is reported as "not found" below.
    val view = try {
      // toInt truncates the tag, so 12.9 looks up view 12; a null uiManager also yields null.
      module.uiManager?.resolveView(tag.toInt())
    } catch (e: IllegalViewOperationException) {
      null
    }

    if (view == null) {
      promise.reject("E_VIEW_NOT_FOUND", "Could not find view for tag")
    } else {
      val location = IntArray(2)
      view.getLocationOnScreen(location)

      val frame = Arguments.createMap().apply {
        putDouble("x", PixelConverter.toDp(location[0]))
        putDouble("y", PixelConverter.toDp(location[1]))
        putDouble("width", PixelConverter.toDp(view.width))
        putDouble("height", PixelConverter.toDp(view.height))
      }

      promise.resolve(frame)
    }
  }
}
