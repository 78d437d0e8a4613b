package app.map.bridge2

import app.listeners.ResultListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap

/**
 * Settles a React Native promise with map results.
 */
class PromiseCallback(private val promise: Promise) : MapEventSink, ResultListener {

  /**
   * Reject promise
   */
  override fun emit(message: String) {
    // The message is wrapped in an Exception for the rejection.
    promise.reject(Exception(message))
  }

  /**
   * Resolve promise
   */
  override fun resolve(result: Any?) {
    // The result must be Boolean or null; any other type throws ClassCastException.
    promise.resolve(result as Boolean?)
  }

  /**
   * Resolves the promise with a map filled by [callback].
   */
  override fun registerCallback(callback: (WritableMap) -> Unit) {
    // A fresh map is made on each call and resolved after the callback fills it.
    val map = WritableNativeMap()
    callback.invoke(map)
    promise.resolve(map)
  }
}
