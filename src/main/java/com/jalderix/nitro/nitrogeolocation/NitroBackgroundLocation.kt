/*
 * Implements the JS-facing background location API on top of BackgroundStore, BackgroundTracker
 * and the foreground service. Most calls run synchronously through promise, which turns a thrown
 * exception into a rejection; the permission request and sync settle their promises later from a
 * callback. Configuration and tracking state live in the store, so each call reads them fresh.
 * Edits to the stored lists take the BackgroundTracker lock so they do not interleave with the
 * tracker's own writes.
 */
package com.jalderix.nitro.nitrogeolocation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.PermissionAwareActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.ActivityRecognition
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise

/** A background location call failed with [error]'s code; JS gets its message. */
class BackgroundLocationException(val error: LocationError) : Exception(error.message)

/**
 * Background tracking on Android: a foreground service takes the device's locations
 * (BackgroundLocationService), geofences are checked against the locations LocationManager sends
 * to GeofenceReceiver, activity recognition comes from Play services, and what they produce is
 * stored and handed to JS's listeners by BackgroundTracker.
 */
class NitroBackgroundLocation : HybridNitroBackgroundLocationSpec() {
  /**
   * Read on each access, so a call fails only when no React context is available at that moment.
   */
  private val context: ReactApplicationContext
    get() = NitroModules.applicationContext
      ?: throw IllegalStateException("React application context is not available")
  /**
   * Makes a new store on each access; its properties read the preferences every time anyway.
   */
  private val store get() = BackgroundStore(context)
  private val tracker = BackgroundTracker
  private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

  /** A promise settled by [run]: its value, or its failure. */
  private fun <T> promise(run: () -> T): Promise<T> = Promise<T>().apply {
    // Any Exception rejects the promise, and return@apply skips resolve; the body runs on the
    // caller's thread.
    val value = try {
      run()
    } catch (e: Exception) {
      return@apply reject(e)
    }
    resolve(value)
  }

  private fun failure(code: LocationErrorCode, message: String) = BackgroundLocationException(LocationError(code.value.toDouble(), message))

  // --- Configuration and tracking ---------------------------------------------------------------

  override fun configureBackgroundLocation(options: BackgroundLocationOptions) = promise {
    // Stored first, because the service's onStartCommand reads the options from the store.
    store.options = options
    // A running service takes the new options.
    if (BackgroundLocationService.running) context.startService(Intent(context, BackgroundLocationService::class.java))
  }

  override fun getBackgroundConfiguration() = promise {
    store.options ?: throw failure(LocationErrorCode.INTERNALERROR, "Background location is not configured")
  }

  override fun startBackgroundLocation(options: BackgroundLocationOptions?) = promise {
    options?.let { store.options = it }
    // Options passed here replace the stored ones before they are checked.
    val config = store.options ?: throw failure(LocationErrorCode.INTERNALERROR, "Background location is not configured")
    // The first failing check wins, in this order: location permission, location services, Play
    // services when chosen, then the activity recognition permission on API 29 and later.
    val why = when {
      foreground() != PermissionStatus.GRANTED -> LocationErrorCode.PERMISSIONDENIED to "Location permission not granted"
      !LocationManagerCompat.isLocationEnabled(locationManager) -> LocationErrorCode.POSITIONUNAVAILABLE to "Location services are disabled"
      config.android.locationProvider == AndroidBackgroundProvider.PLAYSERVICES && !playServices() ->
        LocationErrorCode.PLAYSERVICESUNAVAILABLE to "Google Play services are not available"
      config.trackingMode == BackgroundTrackingMode.ACTIVITYAWARE && Build.VERSION.SDK_INT >= 29 && !granted(Manifest.permission.ACTIVITY_RECOGNITION) ->
        LocationErrorCode.PERMISSIONDENIED to "Activity recognition permission not granted"
      else -> null
    }
    if (why != null) {
      tracker.state = BackgroundLocationState.ERROR
      // fail reports the error to the error listeners and the event log; the thrown exception
      // carries the same error.
      throw BackgroundLocationException(tracker.fail(context, why.first, why.second))
    }
    tracker.state = BackgroundLocationState.STARTING
    // The notification permission request is not awaited; tracking goes on whatever the answer.
    if (config.android.requestNotificationPermission == true && notificationPermission() != PermissionStatus.GRANTED) {
      (context.currentActivity as? PermissionAwareActivity)?.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_REQUEST) { _, _, _ -> true }
    }
    // Opens the system dialog only when the app is known not to be exempt.
    if (config.android.requestIgnoreBatteryOptimizations == true && ignoringBatteryOptimizations() == false) {
      context.startActivity(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    // Set before the service starts, so from now on a reboot restarts tracking when startOnBoot is
    // on.
    store.trackingWanted = true
    ContextCompat.startForegroundService(context, Intent(context, BackgroundLocationService::class.java))
    if (config.trackingMode == BackgroundTrackingMode.ACTIVITYAWARE) requestActivityUpdates(config.activityRecognition)
    // RUNNING is set as soon as the start is requested, without waiting for the service.
    tracker.state = BackgroundLocationState.RUNNING
  }

  override fun stopBackgroundLocation() = promise { stop() }

  private fun stop() {
    tracker.state = BackgroundLocationState.STOPPING
    // Cleared so that BootReceiver does not start tracking again.
    store.trackingWanted = false
    context.stopService(Intent(context, BackgroundLocationService::class.java))
    // Activity updates are removed only in activity-aware mode, the mode in which start asked for
    // them.
    if (store.options?.trackingMode == BackgroundTrackingMode.ACTIVITYAWARE) removeActivityUpdates()
    tracker.state = BackgroundLocationState.STOPPED
  }

  /** Stops everything and forgets the configuration, geofences and stored records. */
  override fun resetBackgroundLocation() = promise {
    stop()
    tracker.unwatchGeofences(context)
    // Activity updates are removed whatever the mode, since startActivityRecognition can request
    // them on its own.
    removeActivityUpdates()
    // clear also drops trackingWanted and the activity options.
    store.clear()
    tracker.lastError = null
    tracker.state = BackgroundLocationState.IDLE
  }

  override fun getBackgroundLocationStatus() = promise {
    val running = BackgroundLocationService.running
    val enabled = LocationManagerCompat.isLocationEnabled(locationManager)
    fun on(provider: String) = provider in locationManager.allProviders && locationManager.isProviderEnabled(provider)
    val providers = LocationProviderStatus(enabled, running, on(LocationManager.GPS_PROVIDER), on(LocationManager.NETWORK_PROVIDER),
      on(LocationManager.PASSIVE_PROVIDER), playServices(), null)
    // Held in a local so the counts below share one store instance.
    val store = store
    BackgroundLocationStatus(tracker.state, running, store.options != null, foreground(), background(), accuracy(), enabled, providers,
      store.locations.size.toDouble(), store.events.size.toDouble(), store.geofences.size.toDouble(),
      AndroidBackgroundLocationStatus(running, ignoringBatteryOptimizations(), notificationPermission()), null, tracker.lastError)
  }

  private fun playServices() =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

  private fun ignoringBatteryOptimizations() =
    (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

  // --- Permissions ------------------------------------------------------------------------------

  private fun granted(permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

  private fun foreground() =
    if (granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)) PermissionStatus.GRANTED
    else PermissionStatus.DENIED

  /** Before Android 10 the foreground permission covers the background too. */
  private fun background() = when {
    foreground() != PermissionStatus.GRANTED -> BackgroundPermissionStatus.DENIED
    Build.VERSION.SDK_INT < 29 || granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> BackgroundPermissionStatus.GRANTED
    else -> BackgroundPermissionStatus.DENIED
  }

  private fun accuracy() = when {
    granted(Manifest.permission.ACCESS_FINE_LOCATION) -> AccuracyAuthorization.FULL
    granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> AccuracyAuthorization.REDUCED
    else -> AccuracyAuthorization.UNKNOWN
  }

  /**
   * Before API 33 there is no notification permission to grant.
   */
  private fun notificationPermission() =
    if (Build.VERSION.SDK_INT < 33 || granted(Manifest.permission.POST_NOTIFICATIONS)) PermissionStatus.GRANTED else PermissionStatus.DENIED

  /** From Android 11 on, the background permission is granted on the app's settings page, not in a dialog. */
  private fun permissionResult() = BackgroundPermissionResult(foreground(), background(), accuracy(),
    Build.VERSION.SDK_INT < 30, Build.VERSION.SDK_INT >= 30 && background() != BackgroundPermissionStatus.GRANTED)

  override fun checkBackgroundPermission() = promise { permissionResult() }

  /**
   * Asks for what is missing: the foreground permission first (with the background one where a
   * dialog may ask both, before Android 11), then the background one.
   */
  override fun requestBackgroundPermission(): Promise<BackgroundPermissionResult> {
    val promise = Promise<BackgroundPermissionResult>()
    // Once background location is granted there is nothing to ask, and the current result resolves
    // at once.
    if (background() == BackgroundPermissionStatus.GRANTED) return promise.apply { resolve(permissionResult()) }
    val activity = context.currentActivity as? PermissionAwareActivity
      ?: return promise.apply { reject(failure(LocationErrorCode.INTERNALERROR, "No activity to ask for the location permission")) }
    val foreground = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // On API 29 one dialog can ask for foreground and background together; below 29 the foreground
    // permission alone is enough, since it covers background.
    val asked = when {
      foreground() != PermissionStatus.GRANTED && Build.VERSION.SDK_INT == 29 -> foreground + Manifest.permission.ACCESS_BACKGROUND_LOCATION
      foreground() != PermissionStatus.GRANTED -> foreground
      else -> arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }
    // Results for other request codes are left to other listeners. The promise reports the
    // permissions as they stand after the dialog, not the callback's arrays.
    activity.requestPermissions(asked, PERMISSION_REQUEST) { code, _, _ ->
      if (code != PERMISSION_REQUEST) return@requestPermissions false
      promise.resolve(permissionResult())
      true
    }
    return promise
  }

  override fun openAppLocationSettings() = promise {
    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  // --- Geofences --------------------------------------------------------------------------------

  /**
   * Adds or replaces (by identifier) the regions. As with Play services' geofencing, they need the
   * fine and the background location permission, a radius above zero, and at most 100 per app.
   */
  override fun addGeofences(regions: Array<GeofenceRegion>, options: GeofencingOptions?) = promise {
    if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) || background() != BackgroundPermissionStatus.GRANTED) {
      throw failure(LocationErrorCode.PERMISSIONDENIED, "Geofences need the fine and the background location permission")
    }
    // Every check runs before anything is stored, so a rejected call leaves the geofences
    // unchanged.
    regions.firstOrNull { it.radius <= 0 }?.let { throw failure(LocationErrorCode.INTERNALERROR, "Geofence ${it.identifier} has no radius") }
    val ids = regions.map { it.identifier }.toSet()
    val old = store.geofences
    val oldState = store.geofenceState
    val oldOptions = store.geofencingOptions
    // Regions not named in this call keep their place, and new or replacing ones go at the end.
    // With 99 stored and 2 new ids, the total of 101 is refused.
    val merged = old.filter { it.identifier !in ids } + regions
    if (merged.size > MAX_GEOFENCES) throw failure(LocationErrorCode.INTERNALERROR, "At most $MAX_GEOFENCES geofences can be registered")
    synchronized(tracker) {
      store.geofences = merged
      // A region added or replaced starts outside, its expiration counted from now.
      val now = System.currentTimeMillis()
      // State for ids not in this call is kept; for example, a region that is already inside stays
      // inside.
      store.geofenceState = store.geofenceState.filterKeys { it !in ids } + ids.associateWith { longArrayOf(now, -1, 0) }
      // Options passed here win; otherwise the configured options' geofencing is used.
      store.geofencingOptions = options ?: store.options?.geofencing
    }
    // Without an enabled GPS or network provider, the previous regions, state and options are
    // restored.
    if (!tracker.watchGeofences(context)) {
      synchronized(tracker) {
        store.geofences = old
        store.geofenceState = oldState
        store.geofencingOptions = oldOptions
      }
      throw failure(LocationErrorCode.POSITIONUNAVAILABLE, "Location services are disabled")
    }
    // Where the device is now decides the initial transitions (ENTER unless the options say otherwise).
    val last = locationManager.allProviders.filter { locationManager.isProviderEnabled(it) }
      .mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    // The newest last-known location across enabled providers is checked at once against each
    // stored region, and only the initial triggers are reported.
    if (last != null) tracker.onGeofenceLocation(context, last, (options ?: store.options?.geofencing)?.initialTrigger ?: arrayOf(GeofenceTransition.ENTER))
  }

  override fun removeGeofences(identifiers: Array<String>?) = promise {
    val left = synchronized(tracker) {
      // A null identifiers list removes every region.
      val left = if (identifiers == null) emptyList() else store.geofences.filter { it.identifier !in identifiers }
      store.geofences = left
      store.geofenceState = store.geofenceState.filterKeys { id -> left.any { it.identifier == id } }
      left
    }
    if (left.isEmpty()) tracker.unwatchGeofences(context)
  }

  override fun getRegisteredGeofences() = promise { store.geofences.toTypedArray() }

  // --- Activity recognition ---------------------------------------------------------------------

  override fun startActivityRecognition(options: ActivityRecognitionOptions?) = promise {
    // Passed options win, then the configured ones, then enabled with defaults.
    val config = options ?: store.options?.activityRecognition ?: ActivityRecognitionOptions(true, null, null, null)
    // Disabled options stop recognition instead of starting it.
    if (config.enabled == false) return@promise removeActivityUpdates()
    if (Build.VERSION.SDK_INT >= 29 && !granted(Manifest.permission.ACTIVITY_RECOGNITION)) {
      throw failure(LocationErrorCode.PERMISSIONDENIED, "Activity recognition permission not granted")
    }
    requestActivityUpdates(config)
  }

  override fun stopActivityRecognition() = promise { removeActivityUpdates() }

  private fun requestActivityUpdates(options: ActivityRecognitionOptions) {
    // Stored before the request, so onActivity accepts the results and BootReceiver can ask again
    // after a reboot.
    store.activityOptions = options
    ActivityRecognition.getClient(context).requestActivityUpdates((options.interval ?: BackgroundTracker.ACTIVITY_INTERVAL).toLong(), tracker.activityIntent(context))
  }

  private fun removeActivityUpdates() {
    ActivityRecognition.getClient(context).removeActivityUpdates(tracker.activityIntent(context))
    // lastActivity is cleared as well, so pausedOnStill no longer holds back the service's
    // updates.
    store.activityOptions = null
    tracker.lastActivity = null
  }

  // --- Stored records and sync ------------------------------------------------------------------

  override fun getStoredBackgroundLocations(options: GetStoredBackgroundLocationsOptions?) = promise {
    // includeDelivered and includeSynced default to true, and since is inclusive. limit keeps the
    // first, oldest matches: limit 2 over five matches returns the two stored earliest.
    store.locations.filter {
      (options?.includeDelivered != false || !it.deliveredToJS) && (options?.includeSynced != false || !it.synced) &&
        (options?.since == null || it.recordedAt >= options.since)
    }.take(options?.limit?.toInt() ?: Int.MAX_VALUE).toTypedArray()
  }

  override fun markStoredBackgroundLocationsDelivered(ids: Array<String>) = promise {
    // Runs under the tracker lock, so a location stored in the meantime is not lost.
    synchronized(tracker) { store.locations = store.locations.map { if (it.id in ids) it.copy(deliveredToJS = true) else it } }
  }

  override fun clearStoredBackgroundLocations(ids: Array<String>?) = promise {
    // A null ids array clears every stored location.
    synchronized(tracker) { store.locations = if (ids == null) emptyList() else store.locations.filter { it.id !in ids } }
  }

  /**
   * Resolves from the sync thread with the result; failed requests show up in the result rather
   * than as a rejection.
   */
  override fun syncStoredLocations(): Promise<BackgroundHttpSyncResult> =
    Promise<BackgroundHttpSyncResult>().also { promise -> tracker.sync(context) { promise.resolve(it) } }

  override fun getStoredBackgroundEvents(options: GetStoredBackgroundEventsOptions?) = promise {
    store.events.filter {
      (options?.types == null || it.type in options.types) && (options?.includeDelivered != false || !it.deliveredToJS) &&
        (options?.since == null || it.timestamp >= options.since)
    }.take(options?.limit?.toInt() ?: Int.MAX_VALUE).toTypedArray()
  }

  override fun markStoredBackgroundEventsDelivered(ids: Array<String>) = promise {
    synchronized(tracker) {
      // Both the inner envelope and the stored record are marked.
      store.events = store.events.map { if (it.id in ids) it.copy(event = it.event.copy(deliveredToJS = true), deliveredToJS = true) else it }
    }
  }

  override fun clearStoredBackgroundEvents(ids: Array<String>?) = promise {
    synchronized(tracker) { store.events = if (ids == null) emptyList() else store.events.filter { it.id !in ids } }
  }

  // --- Listeners --------------------------------------------------------------------------------

  override fun addBackgroundLocationListener(listener: (BackgroundLocation) -> Unit) = tracker.listen(tracker.locationListeners, listener)

  /**
   * Removing an unknown token leaves the map unchanged.
   */
  override fun removeBackgroundLocationListener(token: String) {
    tracker.unlisten(tracker.locationListeners, token)
  }

  override fun addBackgroundEventListener(listener: (BackgroundEventEnvelope) -> Unit) = tracker.listen(tracker.eventListeners, listener)

  override fun removeBackgroundEventListener(token: String) {
    tracker.unlisten(tracker.eventListeners, token)
  }

  override fun addBackgroundErrorListener(listener: (LocationError) -> Unit) = tracker.listen(tracker.errorListeners, listener)

  override fun removeBackgroundErrorListener(token: String) {
    tracker.unlisten(tracker.errorListeners, token)
  }

  companion object {
    /**
     * Request codes that identify this object's permission callbacks.
     */
    private const val PERMISSION_REQUEST = 0x4e48
    private const val NOTIFICATION_REQUEST = 0x4e49
    private const val MAX_GEOFENCES = 100
  }
}
