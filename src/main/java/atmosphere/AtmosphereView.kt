/*
 * Connects a React-supplied style map to the atmosphere of a map style. Attaching creates a fresh
 * AtmosphereConfig, fills it from the stored React style through applyProperties, and, if the host
 * holds a saved style, sends all of the config's entries to that style in one call. setReactStyle
 * stores the map each time but applies it only while a config exists. Detaching gives the saved
 * style's atmosphere a null value, then drops the config and map references.
 */
package atmosphere

import feature.StyleViewBase
import mapbox.view.DetachInfo
import app.map.bridge2.MapViewHost
import app.compat.AtmospherePropertySetters
import app.activityresult.ActionHolder
import config.AtmosphereConfig
import com.facebook.react.bridge.ReadableMap
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import logging.Logger2
import property.PropertyEntry
import android.content.Context

class AtmosphereView : StyleViewBase {
  var mAtmosphere: AtmosphereConfig? = null
  private var mapboxMap: MapboxMap? = null

  override var iD: String? = null

  override fun onMapAttached(mapView: MapViewHost) {
    super.onMapAttached(mapView)
    // This must be assigned before applyProperties runs, because applyProperties dereferences
    // mapboxMap with !!.
    mapboxMap = mapView.mapboxMap
    mAtmosphere = AtmosphereConfig()
    applyProperties()
    mapView.savedStyle?.let { style ->
      mAtmosphere!!.style = style
      // Each config entry becomes its key paired with the value held inside that entry. The result
      // is wrapped in one Value for the style call below.
      val entriesPropertyMap = HashMap(mAtmosphere!!.properties.entries.associate {
        it.key to it.value.value
      })
      // Instead of throwing, the style call reports failure through its error field. A non-null
      // error is turned into a MapboxStyleException here.
      val expectedError = style.setStyleAtmosphere(Value(entriesPropertyMap)).error
      if (expectedError != null) {
        throw MapboxStyleException("Set atmosphere failed: $expectedError")
      }
    }
  }

  override fun onMapDetached(mapView: MapViewHost, detachInfo: DetachInfo?): Boolean {
    // A null Value is passed as the atmosphere of the saved style. If there is no saved style,
    // only the references are cleared.
    mapView.savedStyle?.setStyleAtmosphere(Value.nullValue())
    mAtmosphere = null
    mapboxMap = null
    super.onMapDetached(mapView, detachInfo)
    return true
  }

  constructor(context: Context) : super(context)

  fun setReactStyle(reactStyle: ReadableMap?) {
    this.reactStyle = reactStyle
    // Before attach, mAtmosphere is null, so the map is only stored. onMapAttached applies it
    // later.
    if (mAtmosphere != null) {
      applyProperties()
    }
  }

  private var reactStyle: ReadableMap? = null

  fun applyProperties() {
    if (mAtmosphere != null) {
      // mapboxMap is set together with mAtmosphere in onMapAttached and cleared together with it
      // in onMapDetached.
      val factory = ActionHolder(this.context, this.reactStyle, mapboxMap!!)
      val propertyNames = factory.names()
      if (propertyNames.isNotEmpty()) {
        // Each name is handled independently, so a failing property does not stop the ones after
        // it.
        for (propertyName in propertyNames) {
          try {
            val property = factory.property(propertyName)
            // Plain names go to the matching setter. A name ending in Transition adds a kebab-case
            // transition entry, for example "range-transition", but only when
            // property.transition() is non-null. Any other name matches no branch and is ignored.
            when (propertyName) {
              "starIntensity" -> {
                AtmospherePropertySetters.setStarIntensity(mAtmosphere!!, property)
              }
              "starIntensityTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("star-intensity-transition", transition))
                }
              }
              "verticalRange" -> {
                AtmospherePropertySetters.setVerticalRange(mAtmosphere!!, property)
              }
              "verticalRangeTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("vertical-range-transition", transition))
                }
              }
              "spaceColor" -> {
                AtmospherePropertySetters.setSpaceColor(mAtmosphere!!, property)
              }
              "spaceColorTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("space-color-transition", transition))
                }
              }
              "horizonBlend" -> {
                AtmospherePropertySetters.setHorizonBlend(mAtmosphere!!, property)
              }
              "horizonBlendTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("horizon-blend-transition", transition))
                }
              }
              "color" -> {
                AtmospherePropertySetters.setColor(mAtmosphere!!, property)
              }
              "colorTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("color-transition", transition))
                }
              }
              "highColor" -> {
                AtmospherePropertySetters.setHighColor(mAtmosphere!!, property)
              }
              "highColorTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("high-color-transition", transition))
                }
              }
              "range" -> {
                AtmospherePropertySetters.setRange(mAtmosphere!!, property)
              }
              "rangeTransition" -> {
                property.transition()?.let { transition ->
                  mAtmosphere!!.add(PropertyEntry("range-transition", transition))
                }
              }
            }
          } catch (exception : MapboxStyleException) {
            // A style exception for one property is logged under the factory tag and then skipped.
            // Logging happens only when the logger level is 6 or lower.
            if (Logger2.level <= 6) {
              Logger2.logger.e("RNMBXStyleFactory", "Failed to update: $propertyName ${exception.message}")
            }
          }
        }
      }
    } else {
      // This branch is reached when applyProperties is called directly while no config exists, for
      // example before attach.
      if (Logger2.level <= 6) {
        Logger2.logger.e("RNMBXAtmosphere", "mAtmosphere is null")
      }
    }
  }
}
