/*
 * Converts org.json trees into React Native bridge arrays and maps, recursing into nested objects
 * and arrays and keeping array index order. Each value is matched by its runtime type. Any value
 * not listed, such as a Long or JSONObject.NULL, is sent as its toString() text, so NULL becomes
 * the string "null".
 */
package app.bridge2

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonConverter {
    @JvmStatic
    @Throws(JSONException::class)
    fun toWritableArray(jsonArray: JSONArray): WritableArray {
        val array = Arguments.createArray()
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray.get(i)
            when (value) {
                is JSONObject -> array.pushMap(toWritableMap(value))
                is JSONArray -> array.pushArray(toWritableArray(value))
                is Boolean -> array.pushBoolean(value)
                is Int -> array.pushInt(value)
                is Double -> array.pushDouble(value)
                is String -> array.pushString(value)
                else -> array.pushString(value.toString())
            }
        }
        return array
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toWritableMap(jsonObject: JSONObject): WritableMap {
        val map = Arguments.createMap()
        for (key in jsonObject.keys()) {
            // Keys are copied in the order the JSONObject iterator gives them.
            when (val value = jsonObject.get(key)) {
                is JSONObject -> map.putMap(key, toWritableMap(value))
                is JSONArray -> map.putArray(key, toWritableArray(value))
                is Boolean -> map.putBoolean(key, value)
                is Int -> map.putInt(key, value)
                is Double -> map.putDouble(key, value)
                is String -> map.putString(key, value)
                else -> map.putString(key, value.toString())
            }
        }
        return map
    }
}
