// Stand-in for React Native's Arguments (react-android; this class shadows the served one). The
// real one builds WritableNativeMap and WritableNativeArray, which live in React Native's native
// library and can't be made on this JVM; this one builds the JVM-only JavaOnlyMap and
// JavaOnlyArray, which JS-bound code reads the same way. Only the members the app calls.
package com.facebook.react.bridge

object Arguments {
  @JvmStatic fun createMap(): WritableMap = JavaOnlyMap()

  @JvmStatic fun createArray(): WritableArray = JavaOnlyArray()

  /** Lists and maps inside become arrays and maps; numbers become doubles, as JS sees them. */
  @JvmStatic
  fun fromList(list: List<*>): WritableArray {
    val array = JavaOnlyArray()
    for (item in list) {
      when (item) {
        null -> array.pushNull()
        is Boolean -> array.pushBoolean(item)
        is Number -> array.pushDouble(item.toDouble())
        is String -> array.pushString(item)
        is List<*> -> array.pushArray(fromList(item))
        is Map<*, *> -> array.pushMap(JavaOnlyMap.from(item.mapKeys { it.key.toString() }))
        is WritableArray -> array.pushArray(item)
        is WritableMap -> array.pushMap(item)
        else -> throw IllegalArgumentException("Unknown value type ${item.javaClass}")
      }
    }
    return array
  }
}
