package app.compat

import android.util.Log
import com.facebook.react.bridge.Promise

/**
 * Reject Promise safely, catching "Already consumed" crashes.
 */
internal fun Promise.rejectWithCode(code: String, message: String?) {
  rejectSafely(code, message)
}

/**
 * Reject Promise safely, catching "Already consumed" crashes.
 */
internal fun Promise.rejectSafely(code: String, message: String?) {
  try {
    // Casting null to Throwable selects the code, message and throwable overload of reject.
    this.reject(code, message, null as Throwable?)
  } catch (e: RuntimeException) {
    // A second settle is logged and dropped instead of crashing the caller.
    Log.d("IapPromises", "Already consumed ${e.message}")
  }
}

/**
 * Resolve Promise safely, catching "Already consumed" crashes.
 */
internal fun Promise.resolveSafely(value: Any?) {
  try {
    this.resolve(value)
  } catch (e: RuntimeException) {
    Log.d("IapPromises", "Already consumed ${e.message}")
  }
}
