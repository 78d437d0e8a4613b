/*
 * Casts its argument to an Expected and reports it to the sink. An error goes to emit as a
 * message, and a value resolves through registerCallback with a ResultWriter whose mode depends on
 * type.
 */
package app.map.bridge2

import app.map.ResultWriter
import com.mapbox.bindgen.Expected

/**
 * Reports an [Expected] result to the callback: its error, or a result map.
 */
class ExpectedErrorFunction(
  private val callback: MapEventSink,
  private val type: Int
) : (Any?) -> Unit {

  override fun invoke(value: Any?) {
    val expected = value as Expected<*, *>
    when (this.type) {
      0 -> {
        if (expected.isError) {
          // Type 0 accepts a null error and sends a fixed fallback text, while the else branch
          // requires a non-null String error.
          callback.emit((expected.error as String?)?.toString() ?: "Unknown error")
        } else {
          callback.registerCallback(ResultWriter(7))
        }
      }

      else -> {
        if (expected.isError) {
          callback.emit((expected.error!! as String).toString())
        } else {
          callback.registerCallback(ResultWriter(9))
        }
      }
    }
  }
}
