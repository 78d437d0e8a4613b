/*
 * Adapts several Mapbox query and async-operation callbacks to one MapEventSink. Featureset
 * results go straight to a FeaturesetWriter. The run method branches on type, turning an Expected
 * value into a writer for registerCallback or reporting its error through emit. Types 1 and 3
 * convert rendered features the same way and differ only in writer mode, type 2 unwraps source
 * features, type 4 passes the whole Expected, and other types use the error-or-ResultWriter path.
 */
package app.map.bridge2

import app.camera.capture.FeaturesetWriter
import app.features.FeatureConverter
import app.map.ResultWriter
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.maps.AsyncOperationResultCallback
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueriedSourceFeature
import com.mapbox.maps.QueryFeatureStateCallback
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.QuerySourceFeaturesCallback
import com.mapbox.maps.interactions.QueryRenderedFeaturesetFeaturesCallback

/**
 * Query result callback
 */
class QueryResultCallback(
  private val callback: MapEventSink,
  private val type: Int
) : QueryRenderedFeaturesetFeaturesCallback, QueryRenderedFeaturesCallback, QuerySourceFeaturesCallback,
  QueryFeatureStateCallback, AsyncOperationResultCallback {

  /**
   * Query rendered featureset features
   */
  override fun onQueryRenderedFeatures(features: List<*>) {
    callback.registerCallback(FeaturesetWriter(features, 1))
  }

  @Suppress("UNCHECKED_CAST")
  override fun run(expected: Expected<*, *>) {
    when (this.type) {
      1 -> {
        if (expected.isValue) {
          val list = ArrayList<Any?>()
          // The value must be a List with no null elements, or the cast or the !! throws. The
          // converted list keeps the query's order.
          for (feature in expected.value!! as List<QueriedRenderedFeature?>) {
            list.add(FeatureConverter.convert(feature!!))
          }
          callback.registerCallback(FeatureListWriter(list, 0))
        } else {
          // A missing error message becomes the text n/a for types 1 to 3. Type 4 uses another
          // fallback, and the last branch requires a non-null message.
          val error = expected.error as String?
          callback.emit(error ?: "n/a")
        }
      }

      2 -> {
        if (expected.isValue) {
          val list = ArrayList<Any?>()
          for (feature in expected.value!! as List<QueriedSourceFeature?>) {
            // Only the GeoJSON Feature inside each queried source feature is kept, and any other
            // data on the result is dropped.
            val sourceFeature: Feature = feature!!.queriedFeature.feature
            list.add(sourceFeature)
          }
          callback.registerCallback(FeatureListWriter(list, 2))
        } else {
          val error = expected.error as String?
          callback.emit(error ?: "n/a")
        }
      }

      3 -> {
        if (expected.isValue) {
          val list = ArrayList<Any?>()
          for (feature in expected.value!! as List<QueriedRenderedFeature?>) {
            list.add(FeatureConverter.convert(feature!!))
          }
          callback.registerCallback(FeatureListWriter(list, 1))
        } else {
          val error = expected.error as String?
          callback.emit(error ?: "n/a")
        }
      }

      4 -> {
        if (expected.isValue) {
          // The writer receives the Expected itself rather than an extracted value.
          callback.registerCallback(ExpectedValueWriter(expected, 0))
        } else {
          val error = expected.error as String?
          callback.emit(error ?: "Unknown error")
        }
      }

      else -> {
        if (expected.isError) {
          callback.emit((expected.error!! as String).toString())
        } else {
          callback.registerCallback(ResultWriter(8))
        }
      }
    }
  }
}
