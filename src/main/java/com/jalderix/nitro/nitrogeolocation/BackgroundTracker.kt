/*
 * Collects what background tracking produces and fans it out. Locations from the service,
 * positions for geofences, activity recognition results and sync results become records. emit and
 * onLocation append them to BackgroundStore, trimmed to the stored limits, and deliver passes them
 * to the registered JS listeners on the main thread. Geofence transitions are computed here from
 * distances and a per-region state kept in the store, and HTTP sync runs on a single background
 * thread. This object's monitor guards store read-modify-write steps and listener map changes, and
 * NitroBackgroundLocation takes the same monitor for its own list edits.
 */
package com.jalderix.nitro.nitrogeolocation

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.ActivityRecognitionResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import com.google.android.gms.location.DetectedActivity as PlayActivity

/**
 * The part of background tracking that the foreground service, the receivers and the hybrid object
 * share: it turns the device's locations, geofence transitions, detected activities and sync
 * results into the specs' records, stores them as the options say (BackgroundStore) and hands them
 * to JS's listeners on the main thread.
 */
internal object BackgroundTracker {
  private val main = Handler(Looper.getMainLooper())
  /**
   * With one thread, sync runs execute one after another and never overlap on the stored
   * locations.
   */
  private val http = Executors.newSingleThreadExecutor()
  private val client by lazy { OkHttpClient() }
  /**
   * Incremented under this object's lock in listen, so tokens stay unique across threads, e.g.
   * listener-1, then listener-2.
   */
  private var nextToken = 0
  /**
   * Insertion-ordered, so listeners are called in the order they registered.
   */
  val locationListeners = LinkedHashMap<String, (BackgroundLocation) -> Unit>()
  val eventListeners = LinkedHashMap<String, (BackgroundEventEnvelope) -> Unit>()
  val errorListeners = LinkedHashMap<String, (LocationError) -> Unit>()

  /**
   * Volatile because the service, the receivers and the JS-facing object read and write these from
   * different threads.
   */
  @Volatile var state = BackgroundLocationState.IDLE
  @Volatile var lastError: LocationError? = null
  @Volatile var lastActivity: DetectedActivity? = null

  fun <T> listen(listeners: MutableMap<String, T>, listener: T): String =
    synchronized(this) { "listener-${++nextToken}".also { listeners[it] = listener } }

  fun unlisten(listeners: MutableMap<String, *>, token: String) = synchronized(this) { listeners.remove(token) }

  private fun <T> deliver(listeners: Map<String, (T) -> Unit>, value: T) {
    // A snapshot taken under the lock lets a listener add or remove listeners while it is being
    // called; off the main thread, the calls are posted to it.
    val targets = synchronized(this) { listeners.values.toList() }
    if (Looper.myLooper() == Looper.getMainLooper()) targets.forEach { it(value) }
    else main.post { targets.forEach { it(value) } }
  }

  private fun now() = System.currentTimeMillis().toDouble()

  /** [location] as a background record, with the activity last detected and the battery now. */
  fun record(context: Context, location: Location, source: BackgroundLocationSource): BackgroundLocation {
    val response = NitroGeolocation.response(location)
    // An importance value above IMPORTANCE_FOREGROUND means the process is not in the foreground,
    // which sets isFromBackground.
    val process = ActivityManager.RunningAppProcessInfo().also { ActivityManager.getMyMemoryState(it) }
    // Registering a null receiver returns the sticky battery broadcast without listening for later
    // ones.
    val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let {
      val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
      val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
      // A level of 45 with a scale of 100 gives 0.45; a missing level or scale gives null. Any
      // nonzero plugged value counts as plugged.
      BatterySnapshot(if (level >= 0 && scale > 0) level.toDouble() / scale else null, it.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0)
    }
    return BackgroundLocation(UUID.randomUUID().toString(), source,
      process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
      response.provider, response.mocked, now(), lastActivity, battery, response.coords, response.timestamp)
  }

  /** A location from the foreground service: stored when the options persist, then sent to JS. */
  fun onLocation(context: Context, location: Location) {
    val store = BackgroundStore(context)
    val options = store.options
    val record = record(context, location, BackgroundLocationSource.FOREGROUNDSERVICE)
    var unsynced = 0
    // Missing options or an unset persist both count as persisting.
    if (options?.persist != false) synchronized(this) {
      // deliveredToJS records whether any location listener was registered at the moment of
      // storing.
      val delivered = locationListeners.isNotEmpty()
      val stored = StoredBackgroundLocation(record.id!!, delivered, false, now(), record.source, record.isFromBackground,
        record.provider, record.mocked, record.recordedAt, record.activity, record.battery, record.coords, record.timestamp)
      // takeLast drops the oldest entries: with the default limit of 10 000, the 10 001st location
      // pushes out the first.
      store.locations = (store.locations + stored).takeLast(options?.maxStoredLocations?.toInt() ?: MAX_STORED_LOCATIONS)
      unsynced = store.locations.count { !it.synced }
    }
    deliver(locationListeners, record)
    // Automatic sync needs sync options with a non-blank URL; otherwise the method ends after
    // delivery. With a threshold of 50, the 50th unsynced stored location starts a sync.
    val threshold = options?.sync?.takeIf { it.url.isNotBlank() }?.syncThreshold ?: return
    if (unsynced >= threshold) sync(context) {}
  }

  fun emit(context: Context, type: BackgroundEventType, geofence: GeofenceEvent? = null, activity: DetectedActivity? = null,
           result: BackgroundHttpSyncResult? = null, error: LocationError? = null) {
    val store = BackgroundStore(context)
    val options = store.options
    val time = now()
    // The envelope is built under the lock so that its deliveredToJS flag and the stored copy
    // agree.
    val event = synchronized(this) {
      val event = BackgroundEventEnvelope(geofence?.location, geofence, activity, null, result, error,
        UUID.randomUUID().toString(), type, time, eventListeners.isNotEmpty())
      if (options?.persist != false) {
        val stored = StoredBackgroundEventEnvelope(event, time, event.id, type, time, event.deliveredToJS)
        store.events = (store.events + stored).takeLast(options?.maxStoredEvents?.toInt() ?: MAX_STORED_EVENTS)
      }
      event
    }
    deliver(eventListeners, event)
  }

  /** Tracking failed: JS's error listeners and the event log get it, and the status shows it. */
  fun fail(context: Context, code: LocationErrorCode, message: String): LocationError {
    // LocationError carries the code enum's numeric value.
    val error = LocationError(code.value.toDouble(), message)
    lastError = error
    deliver(errorListeners, error)
    emit(context, BackgroundEventType.ERROR, error = error)
    return error
  }

  // --- Geofences --------------------------------------------------------------------------------

  fun geofenceIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(context, 0,
    Intent(context, GeofenceReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

  /**
   * Asks the device for the locations the geofences are checked against, delivered to
   * GeofenceReceiver even while the app is not running. False with no provider on.
   */
  fun watchGeofences(context: Context): Boolean {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
      .firstOrNull { it in manager.allProviders && manager.isProviderEnabled(it) } ?: return false
    // Responsiveness is the minimum time between fixes in milliseconds; unset gives 0, meaning as
    // often as the provider reports.
    val responsiveness = BackgroundStore(context).geofencingOptions?.notificationResponsiveness ?: 0.0
    manager.requestLocationUpdates(provider, responsiveness.toLong(), 0f, geofenceIntent(context))
    return true
  }

  fun unwatchGeofences(context: Context) =
    (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(geofenceIntent(context))

  /**
   * Checks [location] against each geofence: entering, leaving, and staying inside for its
   * loitering delay give the transitions the region asks for; an expired region is dropped.
   */
  fun onGeofenceLocation(context: Context, location: Location, initial: Array<GeofenceTransition>? = null) {
    val store = BackgroundStore(context)
    val time = System.currentTimeMillis()
    val transitions = mutableListOf<Pair<GeofenceRegion, GeofenceTransition>>()
    val remaining = synchronized(this) {
      val states = store.geofenceState.toMutableMap()
      val regions = store.geofences.filter { region ->
        val state = states.getOrPut(region.identifier) { longArrayOf(time, -1, 0) }
        // A negative or unset expirationDuration never expires. For example, a region added at 1
        // 000 with a duration of 60 000 is dropped from time 61 001 on.
        val expired = region.expirationDuration?.let { it >= 0 && time - state[0] > it } == true
        if (expired) states.remove(region.identifier)
        !expired
      }
      for (region in regions) {
        val state = states.getValue(region.identifier)
        val distance = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, region.latitude, region.longitude, distance)
        val inside = distance[0] <= region.radius
        // ENTER and EXIT flip the inside state. DWELL fires once per stay, when the time since
        // entering reaches loiteringDelay, so with a delay of 0 it comes on the next location that
        // is still inside.
        val transition = when {
          inside && state[1] < 0 -> GeofenceTransition.ENTER.also { state[1] = time; state[2] = 0 }
          !inside && state[1] >= 0 -> GeofenceTransition.EXIT.also { state[1] = -1 }
          inside && state[2] == 0L && time - state[1] >= (region.loiteringDelay ?: 0.0) -> GeofenceTransition.DWELL.also { state[2] = 1 }
          else -> null
        }
        // Entry and exit are reported unless turned off, dwell only when turned on. The state
        // changes above are kept even for transitions that are not reported.
        val wanted = when (transition) {
          GeofenceTransition.ENTER -> region.notifyOnEntry != false
          GeofenceTransition.EXIT -> region.notifyOnExit != false
          GeofenceTransition.DWELL -> region.notifyOnDwell == true
          null -> false
        }
        // Added while already inside: ENTER is reported only as the initial trigger asks.
        if (wanted && (initial == null || transition in initial)) transitions += region to transition!!
      }
      // Writes back the surviving regions and drops the state of removed or expired ones.
      store.geofences = regions
      store.geofenceState = states.filterKeys { id -> regions.any { it.identifier == id } }
      regions.size
    }
    if (transitions.isNotEmpty()) {
      // One record is made for the location and shared by each transition it caused.
      val record = record(context, location, BackgroundLocationSource.GEOFENCE)
      for ((region, transition) in transitions) {
        emit(context, BackgroundEventType.GEOFENCE, geofence = GeofenceEvent(region, transition, record, record.recordedAt))
      }
    }
    // With no regions left, the location requests made for geofencing are cancelled.
    if (remaining == 0) unwatchGeofences(context)
  }

  // --- Activity recognition ---------------------------------------------------------------------

  fun activityIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(context, 0,
    Intent(context, ActivityRecognitionReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

  /** The most probable activity, when it is as sure as the options ask, becomes the current one. */
  fun onActivity(context: Context, result: ActivityRecognitionResult) {
    // Without stored activity options, recognition has been stopped, and late results are ignored.
    val options = BackgroundStore(context).activityOptions ?: return
    val best = result.mostProbableActivity
    // Confidence runs from 0 to 100; with the default threshold of 75, a result of 70 is dropped.
    if (best.confidence < (options.minimumConfidence ?: MIN_CONFIDENCE)) return
    val type = when (best.type) {
      PlayActivity.IN_VEHICLE -> DetectedActivityType.INVEHICLE
      PlayActivity.ON_BICYCLE -> DetectedActivityType.ONBICYCLE
      PlayActivity.ON_FOOT -> DetectedActivityType.ONFOOT
      PlayActivity.STILL -> DetectedActivityType.STILL
      PlayActivity.TILTING -> DetectedActivityType.TILTING
      PlayActivity.WALKING -> DetectedActivityType.WALKING
      PlayActivity.RUNNING -> DetectedActivityType.RUNNING
      else -> DetectedActivityType.UNKNOWN
    }
    val activity = DetectedActivity(type, best.confidence.toDouble(), result.time.toDouble())
    // Read before lastActivity is overwritten, so a change between still and moving can be
    // detected.
    val wasStill = lastActivity?.type == DetectedActivityType.STILL
    lastActivity = activity
    emit(context, BackgroundEventType.ACTIVITY, activity = activity)
    // Standing still pauses the foreground service's location updates until the device moves.
    if (options.stopOnStill == true && wasStill != (type == DetectedActivityType.STILL) && BackgroundLocationService.running) {
      context.startService(Intent(context, BackgroundLocationService::class.java).setAction(BackgroundLocationService.ACTION_UPDATE))
    }
  }

  /** The foreground service pauses its updates while the device stands still, when the options say so. */
  fun pausedOnStill(context: Context) =
    BackgroundStore(context).activityOptions?.stopOnStill == true && lastActivity?.type == DetectedActivityType.STILL

  // --- HTTP sync --------------------------------------------------------------------------------

  /**
   * Sends the stored locations not yet synced to the configured URL, in batches or one by one,
   * with the body template's fields; a failed request is tried again as the options allow. Synced
   * locations are marked, or cleared with autoClear.
   */
  fun sync(context: Context, done: (BackgroundHttpSyncResult) -> Unit) = http.execute {
    // Runs on the http thread, and done is called there too.
    val store = BackgroundStore(context)
    val sync = store.options?.sync?.takeIf { it.url.isNotBlank() }
    if (sync == null) {
      done(BackgroundHttpSyncResult(false, null, emptyArray(), emptyArray(), "No sync URL configured"))
      return@execute
    }
    val pending = store.locations.filter { !it.synced }
    // Batching is on unless turned off; an unset or non-positive batchSize makes a single batch.
    // For example, 250 pending with batchSize 100 gives batches of 100, 100 and 50.
    val batched = sync.batch != false
    val batches = if (batched) pending.chunked(sync.batchSize?.toInt()?.takeIf { it > 0 } ?: Int.MAX_VALUE)
    else pending.map { listOf(it) }
    val synced = mutableListOf<String>()
    val failed = mutableListOf<String>()
    var status: Int? = null
    var error: String? = null
    for (batch in batches) {
      val body = JSONObject()
      // Template fields are added first, so a template key named locations or location is
      // overwritten by the records.
      sync.bodyTemplate?.forEach { (key, value) -> body.put(key, RecordJson.encode(value)) }
      if (batched) body.put("locations", JSONArray(batch.map(RecordJson::encode))) else body.put("location", RecordJson.encode(batch[0]))
      // With retry on and maxRetries unset, a batch gets 1 + 3 = 4 attempts, made back to back.
      val attempts = if (sync.retry == true) 1 + (sync.maxRetries?.toInt() ?: MAX_RETRIES) else 1
      var ok = false
      for (attempt in 1..attempts) {
        try {
          status = send(sync, body.toString())
          ok = status in 200..299
          if (!ok) error = "HTTP $status"
        } catch (e: IOException) {
          error = e.message ?: e.toString()
        } catch (e: IllegalArgumentException) {
          error = e.message ?: e.toString()
        }
        if (ok) break
      }
      (if (ok) synced else failed) += batch.map { it.id }
    }
    // The list is read again under the lock, so locations stored while the requests ran are kept.
    synchronized(this) {
      store.locations = if (sync.autoClear == true) store.locations.filter { it.id !in synced }
      else store.locations.map { if (it.id in synced) it.copy(synced = true) else it }
    }
    // Success means no batch failed; with nothing pending, it is true with no status. status and
    // error come from the last attempt that set them.
    val result = BackgroundHttpSyncResult(failed.isEmpty(), status?.toDouble(), synced.toTypedArray(), failed.toTypedArray(),
      if (failed.isEmpty()) null else error)
    emit(context, BackgroundEventType.HTTPSYNC, result = result)
    done(result)
  }

  private fun send(sync: BackgroundHttpSyncOptions, body: String): Int {
    val request = Request.Builder().url(sync.url)
      .method((sync.method ?: BackgroundHttpMethod.POST).name, body.toRequestBody("application/json".toMediaType()))
      .apply { sync.headers?.forEach { (name, value) -> header(name, value) } }
      .build()
    // use closes the response; only its status code is read.
    return client.newCall(request).execute().use { it.code }
  }

  private const val MAX_STORED_LOCATIONS = 10_000
  private const val MAX_STORED_EVENTS = 1_000
  private const val MIN_CONFIDENCE = 75.0
  private const val MAX_RETRIES = 3
  const val ACTIVITY_INTERVAL = 10_000.0
}
