/*
 * Bridges the specs' geolocation calls onto Android's platform services: permission checks and
 * requests, one-shot and continuous positions from LocationManager, compass headings from the
 * rotation vector sensor, and forward and reverse geocoding. Every position path first passes the
 * permission gate and then picks a provider; that provider is asked for updates on the main
 * looper, and each platform Location is turned into the specs' response by the companion's
 * converter. Position and heading watches share one token counter and one map of stop actions.
 * Entries are added on registration and removed by unwatch, and stopObserving stops and removes
 * them all. setConfiguration should come first, since auto-request and background reporting read
 * the stored configuration and treat a missing one as off.
 */
package com.jalderix.nitro.nitrogeolocation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.facebook.react.modules.core.PermissionAwareActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.math.abs

/**
 * Geolocation on Android's own LocationManager: permissions are asked through the current React
 * activity, positions and watches come from the platform providers (GPS first with high accuracy,
 * the network provider first otherwise), heading from the rotation vector sensor, and geocoding
 * from Geocoder. Callbacks run on the main thread, or on the thread the geocoder answers on.
 */
class NitroGeolocation : HybridNitroGeolocationSpec() {
  /**
   * Read again on each use, so a missing application context throws at the first call that needs
   * it rather than when the module is created.
   */
  private val context: Context
    get() = NitroModules.applicationContext
      ?: throw IllegalStateException("React application context is not available")
  private val locationManager: LocationManager
    get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
  /**
   * Posts the one-shot timeouts on the same looper that delivers location updates, so the done
   * flag in getCurrentPosition is only touched from that one thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  /**
   * A single thread serves the blocking geocoder calls used below API 33, one request after
   * another in the order they arrive.
   */
  private val geocoding = Executors.newSingleThreadExecutor()

  /** Watch token -> what stops it; position and heading watches share the tokens. */
  private val watches = HashMap<String, () -> Unit>()
  /**
   * One counter for both watch kinds keeps tokens unique across them: the first position watch is
   * "watch-1", and a heading watch after it is "heading-2".
   */
  private var nextWatch = 0
  private var configuration: GeolocationConfiguration? = null

  override fun setConfiguration(config: GeolocationConfiguration) {
    configuration = config
  }

  override fun stopObserving() {
    // Invokes every stop action on a snapshot of the values and then empties the map, so tokens
    // handed out earlier become no-ops for unwatch.
    watches.values.toList().forEach { it() }
    watches.clear()
  }

  // --- Permissions ------------------------------------------------------------------------------

  private fun granted(permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

  /**
   * Either grant counts: coarse alone is enough for positions, and accuracyAuthorization then
   * reports REDUCED.
   */
  private val hasPermission: Boolean
    get() = granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)

  override fun checkPermission(): Promise<PermissionStatus> =
    Promise<PermissionStatus>().apply { resolve(if (hasPermission) PermissionStatus.GRANTED else PermissionStatus.DENIED) }

  override fun requestPermission(success: (status: PermissionStatus) -> Unit, error: (error: LocationError) -> Unit) {
    if (hasPermission) return success(PermissionStatus.GRANTED)
    // Needs the current activity to be React's PermissionAwareActivity; without one the request
    // fails at once and no dialog is shown.
    val activity = NitroModules.applicationContext?.currentActivity as? PermissionAwareActivity
      ?: return error(failure(LocationErrorCode.INTERNALERROR, "No activity to ask for the location permission"))
    val asked = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    // The listener ignores results for any other request code and returns false for them. It
    // returns true once it has handled this request, which tells React it can be dropped.
    activity.requestPermissions(asked, PERMISSION_REQUEST) { code, _, results ->
      if (code != PERMISSION_REQUEST) return@requestPermissions false
      val any = results.any { it == PackageManager.PERMISSION_GRANTED }
      // Denial still reaches success, as DENIED; error is only used when no activity can ask.
      success(if (any) PermissionStatus.GRANTED else PermissionStatus.DENIED)
      true
    }
  }

  /** Runs [run] once permitted: asks first when the configuration says to ask by itself. */
  private fun whenPermitted(error: (LocationError) -> Unit, run: () -> Unit) {
    // When the request runs and the user refuses, run() is still called. The unavailable check
    // inside it then reports PERMISSIONDENIED.
    if (hasPermission || configuration?.autoRequestPermission != true) return run()
    requestPermission({ run() }, error)
  }

  private fun accuracyAuthorization() = when {
    granted(Manifest.permission.ACCESS_FINE_LOCATION) -> AccuracyAuthorization.FULL
    granted(Manifest.permission.ACCESS_COARSE_LOCATION) -> AccuracyAuthorization.REDUCED
    else -> AccuracyAuthorization.UNKNOWN
  }

  override fun getAccuracyAuthorization(): Promise<AccuracyAuthorization> =
    Promise<AccuracyAuthorization>().apply { resolve(accuracyAuthorization()) }

  /** Android grants no temporary full accuracy: the answer is the accuracy the app has. */
  override fun requestTemporaryFullAccuracy(purposeKey: String, success: (status: AccuracyAuthorization) -> Unit, error: (error: LocationError) -> Unit) {
    success(accuracyAuthorization())
  }

  // --- Settings and providers -------------------------------------------------------------------

  private fun enabled(provider: String) =
    provider in locationManager.allProviders && locationManager.isProviderEnabled(provider)

  private val servicesEnabled: Boolean
    get() = LocationManagerCompat.isLocationEnabled(locationManager)

  /**
   * Background updates count as enabled only when the configuration opts in and
   * ACCESS_BACKGROUND_LOCATION is granted. Play services availability is only reported here and is
   * not used for getting positions.
   */
  private fun providerStatus() = LocationProviderStatus(
    servicesEnabled,
    configuration?.enableBackgroundLocationUpdates == true && granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    enabled(LocationManager.GPS_PROVIDER),
    enabled(LocationManager.NETWORK_PROVIDER),
    enabled(LocationManager.PASSIVE_PROVIDER),
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS,
    null,
  )

  override fun hasServicesEnabled(): Promise<Boolean> = Promise<Boolean>().apply { resolve(servicesEnabled) }

  override fun getProviderStatus(): Promise<LocationProviderStatus> =
    Promise<LocationProviderStatus>().apply { resolve(providerStatus()) }

  /** Without Play services there is no settings dialog: the settings either suit the options or fail. */
  override fun requestLocationSettings(success: (status: LocationProviderStatus) -> Unit, options: LocationSettingsOptions, error: (error: LocationError) -> Unit) {
    val highAccuracy = options.enableHighAccuracy == true || options.accuracy?.android == AndroidAccuracyPreset.HIGH
    // High accuracy needs GPS itself. Otherwise any enabled provider is enough, the passive one
    // included.
    val suits = servicesEnabled &&
      if (highAccuracy) enabled(LocationManager.GPS_PROVIDER) else provider(false) != null
    if (suits) success(providerStatus())
    else error(failure(LocationErrorCode.SETTINGSNOTSATISFIED, "Location settings do not allow the requested accuracy"))
  }

  override fun getLocationAvailability(): Promise<LocationAvailability> =
    Promise<LocationAvailability>().apply {
      // Uses the low-accuracy provider order, so any enabled provider makes locations count as
      // available. The reason text is the message of the first failing check.
      val reason = unavailable(false)?.message
      resolve(LocationAvailability(reason == null, reason))
    }

  // --- Positions --------------------------------------------------------------------------------

  private fun provider(highAccuracy: Boolean): String? {
    // Example: with high accuracy off, network disabled and GPS enabled, the list is [network,
    // gps, passive] and GPS is chosen. With neither enabled, passive is the last fallback.
    val order = if (highAccuracy) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
    else listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
    return (order + LocationManager.PASSIVE_PROVIDER).firstOrNull { enabled(it) }
  }

  private fun highAccuracy(options: LocationRequestOptions) =
    options.enableHighAccuracy == true || options.accuracy?.android == AndroidAccuracyPreset.HIGH

  /** Why no position can be had now, or null. */
  private fun unavailable(highAccuracy: Boolean): LocationError? = when {
    !hasPermission -> failure(LocationErrorCode.PERMISSIONDENIED, "Location permission not granted")
    !servicesEnabled -> failure(LocationErrorCode.POSITIONUNAVAILABLE, "Location services are disabled")
    provider(highAccuracy) == null -> failure(LocationErrorCode.POSITIONUNAVAILABLE, "No location provider available")
    else -> null
  }

  /**
   * Returns the newest fix by time across all enabled providers. Without permission it returns
   * null rather than calling getLastKnownLocation, which requires the permission.
   */
  private fun lastKnown(): Location? =
    if (!hasPermission) null
    else locationManager.allProviders.filter { enabled(it) }
      .mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }

  /**
   * Age in milliseconds, as a Double so it compares directly with maximumAge.
   */
  private fun age(location: Location) = (System.currentTimeMillis() - location.time).toDouble()

  override fun getCurrentPosition(success: (response: GeolocationResponse) -> Unit, options: LocationRequestOptions, error: (error: LocationError) -> Unit) =
    whenPermitted(error) {
      val highAccuracy = highAccuracy(options)
      unavailable(highAccuracy)?.let { return@whenPermitted error(it) }
      // maximumAge 0 (the default) always asks for a new position.
      lastKnown()?.takeIf { age(it) <= (options.maximumAge ?: 0.0) }?.let { return@whenPermitted success(response(it)) }
      var done = false
      // lateinit lets the timeout Runnable refer to the listener, which is created after it; it is
      // assigned before the timeout can be posted.
      lateinit var listener: LocationListener
      // Whichever of the timeout and the first fix comes first sets done, removes the other path
      // and reports once; a late arrival then returns without effect.
      val timeout = Runnable {
        if (done) return@Runnable
        done = true
        locationManager.removeUpdates(listener)
        error(failure(LocationErrorCode.TIMEOUT, "No position within ${options.timeout?.toLong()} ms"))
      }
      listener = LocationListener { location ->
        if (done) return@LocationListener
        done = true
        handler.removeCallbacks(timeout)
        locationManager.removeUpdates(listener)
        success(response(location))
      }
      // The provider was checked as non-null by unavailable just above, which makes the !! hold.
      // Zero time and distance ask for the first fix as soon as possible.
      locationManager.requestLocationUpdates(provider(highAccuracy)!!, 0L, 0f, listener, Looper.getMainLooper())
      // With no timeout, nothing is posted, and the request waits until a fix arrives.
      options.timeout?.let { handler.postDelayed(timeout, it.toLong()) }
    }

  override fun getLastKnownPosition(success: (response: GeolocationResponse) -> Unit, options: LocationRequestOptions, error: (error: LocationError) -> Unit) {
    if (!hasPermission) return error(failure(LocationErrorCode.PERMISSIONDENIED, "Location permission not granted"))
    // With maximumAge null, any cached fix is accepted. With maximumAge 5000, a fix 3000 ms old is
    // returned, and one 6000 ms old gives POSITIONUNAVAILABLE.
    val last = lastKnown()?.takeIf { location -> options.maximumAge?.let { age(location) <= it } ?: true }
    if (last != null) success(response(last))
    else error(failure(LocationErrorCode.POSITIONUNAVAILABLE, "No last known position"))
  }

  override fun watchPosition(success: (response: GeolocationResponse) -> Unit, options: LocationRequestOptions, error: (error: LocationError) -> Unit): String {
    // The token is returned right away, even if registration waits for the permission answer or
    // fails. In those cases no map entry exists and unwatch of the token does nothing.
    val token = "watch-${++nextWatch}"
    whenPermitted(error) {
      val highAccuracy = highAccuracy(options)
      unavailable(highAccuracy)?.let { return@whenPermitted error(it) }
      val listener = LocationListener { success(response(it)) }
      // The interval becomes the platform's minimum time between updates in ms, and distanceFilter
      // becomes the minimum distance in metres. For example, 1000.0 and 5.0 become 1000L and 5f.
      locationManager.requestLocationUpdates(
        provider(highAccuracy)!!, (options.interval ?: 0.0).toLong(), (options.distanceFilter ?: 0.0).toFloat(),
        listener, Looper.getMainLooper())
      // The map entry is written only after registration succeeds, so only a live listener can be
      // stopped through the token.
      watches[token] = { locationManager.removeUpdates(listener) }
    }
    return token
  }

  override fun unwatch(token: String) {
    watches.remove(token)?.invoke()
  }

  // --- Heading ----------------------------------------------------------------------------------

  override fun getHeading(success: (response: Heading) -> Unit, error: (error: LocationError) -> Unit) {
    var stop: (() -> Unit)? = null
    // The first reading unregisters the listener before reporting, making this a one-shot. A
    // filter of 0 lets that first reading through.
    stop = heading(0.0, { stop?.invoke(); success(it) }, error)
  }

  override fun watchHeading(success: (response: Heading) -> Unit, options: HeadingOptions, error: (error: LocationError) -> Unit): String {
    val token = "heading-${++nextWatch}"
    // With no sensor, heading has already called error and returns null, so no token is stored.
    heading(options.headingFilter ?: 0.0, success, error)?.let { watches[token] = it }
    return token
  }

  /**
   * Listens to the rotation vector sensor; a new heading is reported when it turned at least
   * [filter] degrees from the last one reported. Returns what stops it, or null with no sensor.
   */
  private fun heading(filter: Double, onHeading: (Heading) -> Unit, error: (LocationError) -> Unit): (() -> Unit)? {
    val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    val sensor = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    if (sensor == null) {
      error(failure(LocationErrorCode.POSITIONUNAVAILABLE, "No heading sensor on this device"))
      return null
    }
    var last: Double? = null
    val listener = object : SensorEventListener {
      override fun onSensorChanged(event: SensorEvent) {
        val rotation = FloatArray(9)
        val orientation = FloatArray(3)
        SensorManager.getRotationMatrixFromVector(rotation, event.values)
        SensorManager.getOrientation(rotation, orientation)
        // Azimuth in radians becomes degrees in 0 to 360. For example, -90° becomes (-90 + 360) %
        // 360 = 270.
        val magnetic = (Math.toDegrees(orientation[0].toDouble()) + 360.0) % 360.0
        val previous = last
        // Gives the shortest angular difference. For example, magnetic 350 and previous 10 give
        // (350 - 10 + 540) % 360 = 160, and |160 - 180| = 20, so the reading is dropped if filter
        // is above 20.
        if (previous != null && abs((magnetic - previous + 540.0) % 360.0 - 180.0) < filter) return
        last = magnetic
        // The true heading needs the declination where the device is.
        val declination = lastKnown()?.let {
          // Uses the newest cached fix, so declination is null, and the true heading with it, when
          // no fix is cached or permission is missing.
          GeomagneticField(it.latitude.toFloat(), it.longitude.toFloat(), it.altitude.toFloat(), it.time).declination
        }
        // values[4], when the sensor gives it, is the heading accuracy in radians (-1: unknown).
        val accuracy = event.values.getOrNull(4)?.takeIf { it >= 0f }?.let { Math.toDegrees(it.toDouble()) }
        // Example: magnetic 355 with declination 10 gives a true heading of (355 + 10 + 360) % 360
        // = 5.
        onHeading(Heading(magnetic, declination?.let { (magnetic + it + 360.0) % 360.0 }, accuracy, System.currentTimeMillis().toDouble()))
      }

      override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
    }
    // Registered with no handler, so events come on the looper of the thread that registers, and
    // SENSOR_DELAY_UI sets how often they are sampled.
    sensors.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
    return { sensors.unregisterListener(listener) }
  }

  // --- Geocoding --------------------------------------------------------------------------------

  @Suppress("DEPRECATION")
  override fun geocode(address: String, success: (response: Array<GeocodedLocation>) -> Unit, error: (error: LocationError) -> Unit) {
    val geocoder = geocoder(error) ?: return
    // Forward geocoding returns coordinates only; the third field is always null.
    val found = { list: List<Address> -> success(list.map { GeocodedLocation(it.latitude, it.longitude, null) }.toTypedArray()) }
    // From API 33 the geocoder answers through a listener. Below that, the blocking call goes to
    // the worker, and orEmpty turns a null result into an empty list, so success gets an empty
    // array.
    if (Build.VERSION.SDK_INT >= 33) geocoder.getFromLocationName(address, MAX_RESULTS, listener(found, error))
    else worker(error) { found(geocoder.getFromLocationName(address, MAX_RESULTS).orEmpty()) }
  }

  @Suppress("DEPRECATION")
  override fun reverseGeocode(coords: GeocodingCoordinates, success: (response: Array<ReverseGeocodedAddress>) -> Unit, error: (error: LocationError) -> Unit) {
    val geocoder = geocoder(error) ?: return
    val found = { list: List<Address> -> success(list.map(::address).toTypedArray()) }
    if (Build.VERSION.SDK_INT >= 33) geocoder.getFromLocation(coords.latitude, coords.longitude, MAX_RESULTS, listener(found, error))
    else worker(error) { found(geocoder.getFromLocation(coords.latitude, coords.longitude, MAX_RESULTS).orEmpty()) }
  }

  /**
   * When maxAddressLineIndex is -1 the range 0..-1 is empty, the joined text is empty, and ifEmpty
   * turns it into null.
   */
  private fun address(it: Address) = ReverseGeocodedAddress(
    it.countryName, it.adminArea, it.locality, it.subLocality, it.thoroughfare, it.postalCode,
    (0..it.maxAddressLineIndex).joinToString(", ") { line -> it.getAddressLine(line) }.ifEmpty { null },
  )

  private fun geocoder(error: (LocationError) -> Unit): Geocoder? {
    // Geocoder.isPresent() guards devices without a geocoding backend; callers stop when this
    // returns null.
    if (Geocoder.isPresent()) return Geocoder(context)
    error(failure(LocationErrorCode.INTERNALERROR, "No geocoder on this device"))
    return null
  }

  @RequiresApi(33)
  private fun listener(found: (List<Address>) -> Unit, error: (LocationError) -> Unit) = object : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) = found(addresses)

    // The platform may pass a null message, which then appears as "null" in the text.
    override fun onError(message: String?) = error(failure(LocationErrorCode.POSITIONUNAVAILABLE, "Geocoding failed: $message"))
  }

  /** Before API 33 the geocoder blocks: it is asked on a worker thread. */
  private fun worker(error: (LocationError) -> Unit, run: () -> Unit) = geocoding.execute {
    // Only IOException becomes an error callback; success and error both run on the geocoding
    // thread.
    try {
      run()
    } catch (e: IOException) {
      error(failure(LocationErrorCode.POSITIONUNAVAILABLE, "Geocoding failed: ${e.message}"))
    }
  }

  /**
   * Error codes go to the specs as Doubles, the numeric type the specs' error carries.
   */
  private fun failure(code: LocationErrorCode, message: String) = LocationError(code.value.toDouble(), message)

  companion object {
    // Request code used to match the activity's result callback to this module's own request.
    private const val PERMISSION_REQUEST = 0x4e47
    // Upper bound on the results asked from the geocoder in both directions.
    private const val MAX_RESULTS = 5

    /** The platform's location as the specs' response; background tracking shares it. */
    internal fun response(location: Location): GeolocationResponse {
      // Wraps an optional reading only when the Location says it has that value; horizontal
      // accuracy is always passed.
      fun optional(has: Boolean, value: Double) = if (has) NullableDouble.create(value) else null
      val coords = GeolocationCoordinates(
        location.latitude, location.longitude,
        optional(location.hasAltitude(), location.altitude),
        location.accuracy.toDouble(),
        optional(location.hasVerticalAccuracy(), location.verticalAccuracyMeters.toDouble()),
        optional(location.hasBearing(), location.bearing.toDouble()),
        optional(location.hasSpeed(), location.speed.toDouble()),
      )
      @Suppress("DEPRECATION")
      val mocked = if (Build.VERSION.SDK_INT >= 31) location.isMock else location.isFromMockProvider
      // Any provider name outside the four platform constants, including null, maps to UNKNOWN.
      val provider = when (location.provider) {
        LocationManager.GPS_PROVIDER -> LocationProviderUsed.GPS
        LocationManager.NETWORK_PROVIDER -> LocationProviderUsed.NETWORK
        LocationManager.PASSIVE_PROVIDER -> LocationProviderUsed.PASSIVE
        LocationManager.FUSED_PROVIDER -> LocationProviderUsed.FUSED
        else -> LocationProviderUsed.UNKNOWN
      }
      // The timestamp is the fix's own time in epoch milliseconds, not the time of the conversion.
      return GeolocationResponse(coords, location.time.toDouble(), mocked, provider)
    }
  }
}
