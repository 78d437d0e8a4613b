/*
 * Persists background tracking's state in one private SharedPreferences file and converts the spec
 * records to and from JSON by reflection. Each BackgroundStore property reads or writes its key on
 * each access, with no cache, so the separate instances made by the service, the receivers and the
 * hybrid object see the same values. A read-modify-write of a list is not atomic by itself, and
 * the callers that do one hold the BackgroundTracker lock. RecordJson walks a record's fields to
 * encode it and rebuilds it through its Kotlin primary constructor, matching JSON keys to
 * parameter names.
 */
package com.jalderix.nitro.nitrogeolocation

import android.content.Context
import com.jalderix.nitro.core.NullType
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.full.primaryConstructor

/**
 * What background tracking keeps across process deaths and reboots, in SharedPreferences: the
 * configuration, whether tracking should run, the geofences with their inside state, and the
 * stored locations and events, each list as JSON of the specs' records.
 */
internal class BackgroundStore(context: Context) {
  /**
   * The application context keeps the preferences independent of whichever Context the caller
   * holds.
   */
  private val prefs = context.applicationContext.getSharedPreferences("nitro_background_location", Context.MODE_PRIVATE)

  /**
   * Setting null writes a null string, which reads back as no configuration.
   */
  var options: BackgroundLocationOptions?
    get() = prefs.getString(OPTIONS, null)?.let { RecordJson.decode(JSONObject(it), BackgroundLocationOptions::class.java) as BackgroundLocationOptions }
    set(value) = prefs.edit().putString(OPTIONS, value?.let { RecordJson.encode(it).toString() }).apply()

  /** Tracking was started and not stopped: the boot receiver starts it again. */
  var trackingWanted: Boolean
    get() = prefs.getBoolean(TRACKING, false)
    set(value) = prefs.edit().putBoolean(TRACKING, value).apply()

  var activityOptions: ActivityRecognitionOptions?
    get() = prefs.getString(ACTIVITY, null)?.let { RecordJson.decode(JSONObject(it), ActivityRecognitionOptions::class.java) as ActivityRecognitionOptions }
    set(value) = prefs.edit().putString(ACTIVITY, value?.let { RecordJson.encode(it).toString() }).apply()

  var geofences: List<GeofenceRegion>
    get() = list(GEOFENCES)
    set(value) = putList(GEOFENCES, value)

  var geofencingOptions: GeofencingOptions?
    get() = prefs.getString(GEOFENCING, null)?.let { RecordJson.decode(JSONObject(it), GeofencingOptions::class.java) as GeofencingOptions }
    set(value) = prefs.edit().putString(GEOFENCING, value?.let { RecordJson.encode(it).toString() }).apply()

  /** Geofence id -> [added at, entered at or -1, dwell reported 0/1]. */
  var geofenceState: Map<String, LongArray>
    get() = JSONObject(prefs.getString(GEOFENCE_STATE, "{}")!!).let { json ->
      json.keys().asSequence().associateWith { id -> json.getJSONArray(id).let { a -> LongArray(a.length()) { a.getLong(it) } } }
    }
    set(value) = prefs.edit().putString(GEOFENCE_STATE, JSONObject().apply { value.forEach { (id, s) -> put(id, JSONArray(s.toList())) } }.toString()).apply()

  var locations: List<StoredBackgroundLocation>
    get() = list(LOCATIONS)
    set(value) = putList(LOCATIONS, value)

  var events: List<StoredBackgroundEventEnvelope>
    get() = list(EVENTS)
    set(value) = putList(EVENTS, value)

  /**
   * Removes every key, including trackingWanted and the geofence state.
   */
  fun clear() = prefs.edit().clear().apply()

  /**
   * Reads the key as a JSON array, empty when unset, and decodes each element as T; T is reified
   * so its class reaches the decoder.
   */
  private inline fun <reified T> list(key: String): List<T> {
    val json = JSONArray(prefs.getString(key, "[]")!!)
    return (0 until json.length()).map { RecordJson.decode(json.get(it), T::class.java) as T }
  }

  /**
   * Rewrites the whole list each time; callers trim or filter it before passing it in.
   */
  private fun putList(key: String, list: List<Any>) =
    prefs.edit().putString(key, JSONArray(list.map(RecordJson::encode)).toString()).apply()

  companion object {
    private const val OPTIONS = "options"
    private const val TRACKING = "tracking"
    private const val ACTIVITY = "activity"
    private const val GEOFENCES = "geofences"
    private const val GEOFENCING = "geofencing"
    private const val GEOFENCE_STATE = "geofenceState"
    private const val LOCATIONS = "locations"
    private const val EVENTS = "events"
  }
}

/**
 * The specs' records as JSON and back: a record is an object of its fields, in the order of its
 * constructor's parameters; enums by name; the variants by the value they hold.
 */
internal object RecordJson {
  /**
   * Numbers are written as doubles, which is what decode reads back for Double fields. A Map's
   * keys must be strings. A NullableDouble without a value and the variant's null case both become
   * JSON null.
   */
  fun encode(value: Any?): Any = when (value) {
    null -> JSONObject.NULL
    is String, is Boolean -> value
    is Number -> value.toDouble()
    is Enum<*> -> value.name
    is Array<*> -> JSONArray(value.map(::encode))
    is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k as String, encode(v)) } }
    is NullableDouble -> value.asSecondOrNull() ?: JSONObject.NULL
    is Variant_NullType_Boolean_String_Double -> value.match({ JSONObject.NULL }, { it }, { it }, { it })
    else -> JSONObject().apply { fields(value.javaClass).forEach { put(it.name, encode(it.get(value))) } }
  }

  /** The record's own fields (not those a class instrumenter, such as Robolectric's, adds). */
  private fun fields(type: Class<*>) = type.declaredFields
    .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic && !it.name.startsWith("__") }
    .onEach { it.isAccessible = true }

  fun decode(json: Any?, type: Type): Any? {
    // A Kotlin List<out T> or a similar type arrives here as a wildcard and is decoded by its
    // upper bound.
    if (type is WildcardType) return decode(json, type.upperBounds[0])
    val raw = ((type as? ParameterizedType)?.rawType ?: type) as Class<*>
    // The variant is handled before the null check, so a JSON null or a missing key becomes the
    // variant's null case rather than Kotlin null.
    if (raw == Variant_NullType_Boolean_String_Double::class.java) return when (json) {
      is Boolean -> Variant_NullType_Boolean_String_Double.create(json)
      is String -> Variant_NullType_Boolean_String_Double.create(json)
      is Number -> Variant_NullType_Boolean_String_Double.create(json.toDouble())
      else -> Variant_NullType_Boolean_String_Double.create(NullType.NULL)
    }
    if (json == null || json == JSONObject.NULL) return null
    return when {
      raw == NullableDouble::class.java -> NullableDouble.create((json as Number).toDouble())
      raw == java.lang.Double::class.java || raw == java.lang.Double.TYPE -> (json as Number).toDouble()
      raw == String::class.java || raw == java.lang.Boolean::class.java || raw == java.lang.Boolean.TYPE -> json
      // An enum constant is found by name; a name with no matching constant throws
      // NoSuchElementException.
      raw.isEnum -> raw.enumConstants.first { (it as Enum<*>).name == json }
      // Elements are decoded with the array's component class; for example, [1, 2] for
      // Array<Double> gives two Doubles.
      raw.isArray -> (json as JSONArray).let { array ->
        java.lang.reflect.Array.newInstance(raw.componentType, array.length()).also { out ->
          for (i in 0 until array.length()) java.lang.reflect.Array.set(out, i, decode(array.get(i), raw.componentType))
        }
      }
      Map::class.java.isAssignableFrom(raw) -> (json as JSONObject).let { obj ->
        val valueType = (type as ParameterizedType).actualTypeArguments[1]
        obj.keys().asSequence().associateWith { decode(obj.get(it), valueType) }
      }
      else -> {
        // Parameter names become the JSON keys. The constructor chosen is the non-synthetic one
        // with the same parameter count, which skips Kotlin's synthetic default-arguments
        // constructor.
        val names = raw.kotlin.primaryConstructor!!.parameters.map { it.name!! }
        val constructor = raw.declaredConstructors.first { !it.isSynthetic && it.parameterCount == names.size }
        constructor.isAccessible = true
        val obj = json as JSONObject
        val types = constructor.genericParameterTypes
        // obj.opt gives null for a missing key, so an absent optional field decodes as null.
        constructor.newInstance(*Array(names.size) { decode(obj.opt(names[it]), types[it]) })
      }
    }
  }
}
