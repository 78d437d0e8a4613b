package app.bridge2

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.google.gson.JsonObject
import com.mapbox.maps.EdgeInsets
import app.logging.Logger

object ReadableMapUtils {
    /**
     * Loops an entryIterator of a ReadableMap calling the handler function with each key and
     * non-null value
     *
     */
    @JvmStatic
    fun ReadableMap.forEachEntry(handler: (String, Any?) -> Unit) {
        val iter = this.entryIterator
        while (iter.hasNext()) {
            val entry = iter.next()
            val value = entry.value
            val key = entry.key
            // Null values never reach the handler, even though its value parameter is typed Any?.
            if (value != null) {
                handler(key, value)
            } else {
                val msg = "Skipping null value for key: $key"
                // Only log when the configured level lets this message through
                if (Logger.logLevel <= 4) {
                    Logger.logger.i("ReadableMap", msg)
                }
            }
        }
    }

    /**
     * Gets a Boolean from a readable map or returns null when the key is not found or the value
     * is not a boolean
     *
     */
    @JvmStatic
    fun ReadableMap.getBooleanOrNull(key: String, source: String): Boolean? {
        var value: Boolean? = null
        if (hasKey(key)) {
            // A present key of another type, including an explicit null, is logged and then
            // treated like a missing key.
            if (getType(key) == ReadableType.Boolean) {
                value = getBoolean(key)
            } else {
                val msg = "$key is expected to be a boolean but was: ${getType(key)}"
                if (Logger.logLevel <= 6) {
                    Logger.logger.e("RNMBXReadableMap", msg)
                }
            }
        }
        return value
    }

    /**
     * Gets a Double from a readable map or returns null when the key is not found or the value
     * is not a number
     *
     */
    @JvmStatic
    fun ReadableMap.getDoubleOrNull(key: String, source: String): Double? {
        var value: Double? = null
        if (hasKey(key)) {
            // Every numeric value passes this check. Integers come back as Double, e.g. 5 becomes
            // 5.0.
            if (getType(key) == ReadableType.Number) {
                value = getDouble(key)
            } else {
                val msg = "$key is expected to be a double but was: ${getType(key)}"
                if (Logger.logLevel <= 6) {
                    Logger.logger.e("RNMBXReadableMap", msg)
                }
            }
        }
        return value
    }

    /**
     * Gets a ReadableMap from a readable map or returns null when the key is not found or the
     * value is not a Map
     *
     */
    @JvmStatic
    fun ReadableMap.getMapOrNull(key: String, source: String): ReadableMap? {
        var value: ReadableMap? = null
        if (hasKey(key)) {
            // The map is returned as is from the parent map. Only its outer type is checked.
            if (getType(key) == ReadableType.Map) {
                value = getMap(key)
            } else {
                val msg = "$key is exected to be a Map but was: ${getType(key)}"
                if (Logger.logLevel <= 6) {
                    Logger.logger.e("RNMBXReadableMap", msg)
                }
            }
        }
        return value
    }

    /**
     * Gets a String from a readable map or returns null when the key is not found or the value
     * is not a String
     *
     */
    @JvmStatic
    fun ReadableMap.getStringOrNull(key: String, source: String): String? {
        var value: String? = null
        if (hasKey(key)) {
            // A wrong type returns null just like a missing key, so callers can't tell the two
            // apart.
            if (getType(key) == ReadableType.String) {
                value = getString(key)
            } else {
                val msg = "$key is expected to be a string but was: ${getType(key)}"
                if (Logger.logLevel <= 6) {
                    Logger.logger.e("RNMBXReadableMap", msg)
                }
            }
        }
        return value
    }

    @JvmStatic
    fun ReadableMap.toJsonString(): String {
        // Numbers are always written as doubles, so an integer 3 appears as 3.0 in the string.
        return toJsonObject().toString()
    }

    @JvmStatic
    fun ReadableMap.toJsonObject(): JsonObject {
        val obj = JsonObject()

        this.keySetIterator().let {
            while (it.hasNextKey()) {
                val key = it.nextKey()
                val type = this.getType(key)
                when (type) {
                    ReadableType.Null -> {
                        // Explicit nulls are kept as JSON null rather than being dropped.
                        obj.add(key, null)
                    }
                    ReadableType.Boolean -> {
                        obj.addProperty(key, this.getBoolean(key))
                    }
                    ReadableType.Number -> {
                        // Int and Double are not told apart here, so every number is stored as a
                        // Double.
                        obj.addProperty(key, this.getDouble(key))
                    }
                    ReadableType.String -> {
                        obj.addProperty(key, this.getString(key))
                    }
                    ReadableType.Map -> {
                        // Nested maps are handled by recursion. Deep nesting grows the call stack.
                        obj.add(key, this.getMap(key)!!.toJsonObject())
                    }
                    ReadableType.Array -> {
                        obj.add(key, this.getArray(key)!!.toJsonArray())
                    }
                }
            }
        }

        return obj
    }

    /**
     * Builds EdgeInsets scaled by the density, or returns null when no side is given
     */
    @JvmStatic
    fun ReadableMap.toEdgeInsets(density: Float): EdgeInsets? {
        var insets: EdgeInsets? = null
        // Sides are given in logical units and are scaled to pixels by density.
        val top = getDoubleOrNull("top", "RNMBXViewport")
        val bottom = getDoubleOrNull("bottom", "RNMBXViewport")
        val left = getDoubleOrNull("left", "RNMBXViewport")
        val right = getDoubleOrNull("right", "RNMBXViewport")
        // If any one side is given, the others default to 0. For example, top 10 at density 2.0
        // gives top 20.0 and 0.0 on the other sides.
        if (right != null || top != null || bottom != null || left != null) {
            // EdgeInsets takes top, left, bottom, right, which differs from the order the sides
            // are read above.
            insets = EdgeInsets(
                top?.times(density) ?: 0.0,
                left?.times(density) ?: 0.0,
                bottom?.times(density) ?: 0.0,
                right?.times(density) ?: 0.0
            )
        }
        return insets
    }
}
