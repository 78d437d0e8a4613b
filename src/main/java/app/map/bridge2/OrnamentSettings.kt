package app.map.bridge2

import com.facebook.react.bridge.ReadableMap

/**
 * Ornament settings
 */
data class OrnamentSettings(
  var enabled: Boolean?,
  var margins: ReadableMap? = null,
  var position: Int = -1
)
