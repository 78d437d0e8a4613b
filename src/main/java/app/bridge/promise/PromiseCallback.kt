/*
 * Adapts a React Native promise to a map event sink: an emitted message rejects it, and a
 * registered callback fills a fresh map that resolves it.
 */
package app.bridge.promise

import app.map.bridge2.MapEventSink
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap

class PromiseCallback(val promise: Promise) : MapEventSink {
    override fun emit(message: String) {
        promise.reject(Exception(message))
    }

    override fun registerCallback(function: (WritableNativeMap) -> Unit) {
        val result = WritableNativeMap()
        function(result)
        promise.resolve(result)
    }
}
