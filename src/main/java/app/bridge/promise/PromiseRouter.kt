/*
 * Routes one asynchronous result into a React Native promise, choosing the handler by the integer
 * kind fixed at construction. The class implements four callback interfaces, so one instance can
 * serve as a boolean callback, a task listener or a map query callback, and the method that fires
 * decides which kind table applies. Task completions send kinds 1–11 and 19–27 to analytics or
 * messaging handlers, and run sends 13–17 to map handlers; each table sends every other kind to a
 * fallback. The boolean and purchase paths ignore kind.
 */
package app.bridge.promise

import app.billing.PurchaseError
import app.billing.PurchaseResult
import app.cancel.BooleanCallback
import app.map.source.PromiseRejector
import app.tasks.TaskCompleteListener
import app.tasks.TaskResult
import com.dooboolab.rniap.RNIapModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.AsyncOperationResultCallback
import com.mapbox.maps.FeatureExtensionValue
import com.mapbox.maps.QueryFeatureExtensionCallback
import com.rnmapbox.rnmbx.modules.RNMBXModule
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModuleLegacy
import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsModule
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule

/** Forwards a callback result to the promise handler selected by [kind]. */
class PromiseRouter(
    val kind: Int,
    val promise: Promise,
) : BooleanCallback,
    TaskCompleteListener,
    QueryFeatureExtensionCallback,
    AsyncOperationResultCallback {
    /**
     * Takes a PromiseRejector first and kind last but discards the module, keeping only kind and
     * promise.
     */
    constructor(module: PromiseRejector, promise: Promise, kind: Int) : this(kind, promise)

    /**
     * Resolves with the raw boolean whatever kind holds.
     */
    override fun resolveBoolean(value: Boolean) = promise.resolve(value)

    /**
     * Passes the promise and both values, either of which may be null, to RNIapModule.n; kind
     * plays no part here.
     */
    fun handlePurchase(
        purchase: PurchaseResult?,
        err: PurchaseError?,
    ) = RNIapModule.n(promise, purchase, err)

    /**
     * Kinds outside 1–11 and 19–27, including the 12–18 range that run handles, fall through to
     * the messaging module's j handler.
     */
    override fun onComplete(task: TaskResult) =
        when (kind) {
            1 -> ReactNativeFirebaseAnalyticsModule.j(promise, task)
            2 -> ReactNativeFirebaseAnalyticsModule.c(promise, task)
            3 -> ReactNativeFirebaseAnalyticsModule.b(promise, task)
            4 -> ReactNativeFirebaseAnalyticsModule.k(promise, task)
            5 -> ReactNativeFirebaseAnalyticsModule.h(promise, task)
            6 -> ReactNativeFirebaseAnalyticsModule.g(promise, task)
            7 -> ReactNativeFirebaseAnalyticsModule.a(promise, task)
            8 -> ReactNativeFirebaseAnalyticsModule.f(promise, task)
            9 -> ReactNativeFirebaseAnalyticsModule.i(promise, task)
            10 -> ReactNativeFirebaseAnalyticsModule.e(promise, task)
            11 -> ReactNativeFirebaseAnalyticsModule.d(promise, task)
            19 -> ReactNativeFirebaseMessagingModule.d(promise, task)
            20 -> ReactNativeFirebaseMessagingModule.b(promise, task)
            21 -> ReactNativeFirebaseMessagingModule.o(promise, task)
            22 -> ReactNativeFirebaseMessagingModule.f(promise, task)
            23 -> ReactNativeFirebaseMessagingModule.q(promise, task)
            24 -> ReactNativeFirebaseMessagingModule.a(promise, task)
            25 -> ReactNativeFirebaseMessagingModule.l(promise, task)
            26 -> ReactNativeFirebaseMessagingModule.h(promise, task)
            27 -> ReactNativeFirebaseMessagingModule.c(promise, task)
            else -> ReactNativeFirebaseMessagingModule.j(promise, task)
        }

    /**
     * Kinds other than 13–17 reach RNMBXOfflineModuleLegacy.f, so a kind meant for onComplete
     * would be routed there if this method fired.
     */
    override fun run(result: Expected<*, *>) {
        when (kind) {
            13 -> {
                if (result.isValue) {
                    // Casts the value to FeatureExtensionValue and serializes its features as one
                    // GeoJSON FeatureCollection string under the key data.
                    val value = (result.value as FeatureExtensionValue).getFeatureCollection()
                    val payload = WritableNativeMap()
                    payload.putString("data", FeatureCollection.fromFeatures(value).toJson())
                    promise.resolve(payload)
                } else {
                    // A null error becomes "Unknown error"; the last argument names the operation
                    // that failed.
                    PromiseRejector.reject(promise, result.error as String? ?: "Unknown error", "getClusterLeaves/queryFeatureExtensions")
                }
            }
            14 -> {
                if (result.isValue) {
                    // Only Long contents resolve; any other type, such as a Double, is rejected as
                    // not a number.
                    val value = (result.value as FeatureExtensionValue).value.contents
                    WritableNativeMap()
                    when (value) {
                        is Long -> {
                            val payload = WritableNativeMap()
                            // toInt keeps the low 32 bits, so a value in Int range passes
                            // unchanged, e.g. 14L resolves as 14.
                            payload.putInt("data", value.toInt())
                            promise.resolve(payload)
                        }
                        else -> PromiseRejector.reject(promise, "Not a number: $value", "getClusterExpansionZoom/getGeoJsonClusterExpansionZoom")
                    }
                } else {
                    PromiseRejector.reject(promise, result.error as String? ?: "Unknown error", "getClusterExpansionZoom/getGeoJsonClusterExpansionZoom")
                }
            }
            // Handled as kind 13, differing only in the operation label used on rejection.
            15 -> {
                if (result.isValue) {
                    val value = (result.value as FeatureExtensionValue).getFeatureCollection()
                    val payload = WritableNativeMap()
                    payload.putString("data", FeatureCollection.fromFeatures(value).toJson())
                    promise.resolve(payload)
                } else {
                    PromiseRejector.reject(promise, result.error as String? ?: "Unknown error", "getClusterLeaves/getGeoJsonClusterLeaves")
                }
            }
            // Passes the whole Expected, value or error, to the module's handler without
            // inspecting it.
            16 -> RNMBXModule.c(promise, result)
            17 -> RNMBXOfflineModuleLegacy.u(promise, result)
            else -> RNMBXOfflineModuleLegacy.f(promise, result)
        }
    }
}
