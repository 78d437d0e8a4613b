/*
 * Adapts the community geolocation module's callback API onto one NitroGeolocation instance. Each
 * call forwards to that instance, copying the options field by field and wrapping the success and
 * error callbacks so responses and errors are converted on the way back. Watch ids given to
 * JavaScript are local counters mapped to the ids NitroGeolocation returns, so clearing goes
 * through that map. Every error is reduced to one of three web codes, and any code other than
 * permission denied or timeout is reported as position unavailable.
 */
package com.jalderix.nitro.nitrogeolocation

/**
 * The API of @react-native-community/geolocation over [NitroGeolocation]: watches are numbered
 * from 0, and errors carry the web's codes (1 permission denied, 2 position unavailable, 3 timeout).
 */
class NitroGeolocationCompat : HybridNitroGeolocationCompatSpec() {
  private val geolocation = NitroGeolocation()
  /**
   * Maps each compat watch id to the underlying watch id. Entries leave only through clearWatch or
   * stopObserving.
   */
  private val watches = HashMap<Double, String>()
  private var nextWatch = 0.0

  init {
    // As in @react-native-community/geolocation, permissions are asked unless told otherwise.
    geolocation.setConfiguration(GeolocationConfiguration(true, null, null, null))
  }

  /** Unless permission requests are skipped, positions ask for the permission by themselves. */
  override fun setRNConfiguration(config: CompatGeolocationConfigurationInternal) {
    geolocation.setConfiguration(
      GeolocationConfiguration(!config.skipPermissionRequests, null, config.enableBackgroundLocationUpdates, null))
  }

  override fun requestAuthorization(success: () -> Unit, error: (error: CompatGeolocationError) -> Unit) {
    geolocation.requestPermission({ status ->
      if (status == PermissionStatus.GRANTED) success()
      else error(compat(LocationError(LocationErrorCode.PERMISSIONDENIED.value.toDouble(), "Location permission not granted")))
    }, { error(compat(it)) })
  }

  override fun getCurrentPosition(success: (response: CompatGeolocationResponse) -> Unit, options: CompatGeolocationOptions, error: (error: CompatGeolocationError) -> Unit) {
    geolocation.getCurrentPosition({ success(compat(it)) }, options(options), { error(compat(it)) })
  }

  override fun watchPosition(success: (response: CompatGeolocationResponse) -> Unit, options: CompatGeolocationOptions, error: (error: CompatGeolocationError) -> Unit): Double {
    // Post-increment gives the first watch 0 and the next 1. The counter only grows, so an
    // instance never hands out the same id twice.
    val id = nextWatch++
    watches[id] = geolocation.watchPosition({ success(compat(it)) }, options(options), { error(compat(it)) })
    return id
  }

  override fun clearWatch(watchId: Double) {
    // An unknown or already cleared id finds nothing in the map, so nothing is unwatched.
    watches.remove(watchId)?.let(geolocation::unwatch)
  }

  override fun stopObserving() {
    // Emptying the map first means later clearWatch calls with old ids match nothing.
    watches.clear()
    geolocation.stopObserving()
  }

  /**
   * Fields that have no compat counterpart are passed as null.
   */
  private fun options(o: CompatGeolocationOptions) = LocationRequestOptions(
    o.timeout, o.maximumAge, o.enableHighAccuracy, o.accuracy, o.interval, o.fastestInterval, o.distanceFilter,
    null, null, null, null, null, o.useSignificantChanges, o.activityType, o.pausesLocationUpdatesAutomatically,
    o.showsBackgroundLocationIndicator)

  private fun compat(response: GeolocationResponse) = CompatGeolocationResponse(response.coords, response.timestamp)

  private fun compat(error: LocationError): CompatGeolocationError {
    // For example, a code equal to TIMEOUT's value becomes 3.0, and any code not listed becomes
    // 2.0.
    val code = when (error.code.toInt()) {
      LocationErrorCode.PERMISSIONDENIED.value -> PERMISSION_DENIED
      LocationErrorCode.TIMEOUT.value -> TIMEOUT
      else -> POSITION_UNAVAILABLE
    }
    // The three constants go with every error so JavaScript can compare the code against them, as
    // it can with a web position error.
    return CompatGeolocationError(code, error.message, PERMISSION_DENIED, POSITION_UNAVAILABLE, TIMEOUT)
  }

  companion object {
    private const val PERMISSION_DENIED = 1.0
    private const val POSITION_UNAVAILABLE = 2.0
    private const val TIMEOUT = 3.0
  }
}
