/*
 * Drives the geolocation hybrid objects end to end under Robolectric. Each test starts
 * MainActivity, gets the object by name from the NitroModules native module, then changes
 * permissions, location switches, fixes, sensors and the Geocoder on shadows of the app's own
 * system services. The module reads that state through its normal calls, and the tests collect
 * what comes back through its callbacks and promises. Many assertions follow without idling the
 * main looper, so they also check which answers arrive during the call and which only after queued
 * work runs.
 */
package com.jalderix.nitro

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.jalderix.nitro.nitrogeolocation.CompatGeolocationError
import com.jalderix.nitro.nitrogeolocation.CompatGeolocationOptions
import com.jalderix.nitro.nitrogeolocation.CompatGeolocationResponse
import com.jalderix.nitro.nitrogeolocation.GeocodedLocation
import com.jalderix.nitro.nitrogeolocation.GeocodingCoordinates
import com.jalderix.nitro.nitrogeolocation.GeolocationResponse
import com.jalderix.nitro.nitrogeolocation.Heading
import com.jalderix.nitro.nitrogeolocation.HeadingOptions
import com.jalderix.nitro.nitrogeolocation.HybridNitroGeolocationCompatSpec
import com.jalderix.nitro.nitrogeolocation.HybridNitroGeolocationSpec
import com.jalderix.nitro.nitrogeolocation.LocationError
import com.jalderix.nitro.nitrogeolocation.LocationProviderUsed
import com.jalderix.nitro.nitrogeolocation.LocationRequestOptions
import com.jalderix.nitro.nitrogeolocation.LocationSettingsOptions
import com.jalderix.nitro.nitrogeolocation.PermissionStatus
import com.jalderix.nitro.nitrogeolocation.ReverseGeocodedAddress
import com.zalnenex.abrpapp.MainActivity
import com.zalnenex.abrpapp.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystem
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GeolocationTest {
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication
  /**
   * Fixes simulated on this shadow reach the listeners the module registered on the same
   * LocationManager.
   */
  private val device get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
  /**
   * Only hybrid() sets this, so answer() works only after a hybrid object was created in the same
   * test.
   */
  private lateinit var activity: ActivityController<MainActivity>

  /** The app starts, and JS asks Nitro for the hybrid object by its name. */
  private fun <T> hybrid(name: String): T {
    // setup() takes the activity through create, start and resume, and after that the React host
    // must have a current context, or the !! fails the test.
    activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    val nitro = app.reactHost.currentReactContext!!.getNativeModule(NitroModules::class.java)!!
    @Suppress("UNCHECKED_CAST")
    return nitro.createHybridObject(name) as T
  }

  private fun geolocation() = hybrid<HybridNitroGeolocationSpec>("NitroGeolocation")

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /** The user answers the permission dialog the activity shows. */
  private fun answer(grant: Boolean) {
    // The !! fails the test when the module made no permission request through the activity, so
    // answer() also checks that a dialog would have appeared.
    val asked = shadowOf(activity.get()).lastRequestedPermission!!
    // Only a grant changes the shadow's permission state; a denial leaves it as it was and reports
    // PERMISSION_DENIED for every requested permission.
    if (grant) shadowOf(app).grantPermissions(*asked.requestedPermissions)
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    activity.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    activity.pause().resume()
  }

  /** Set before the app starts: NativeAndroidUtils reports location state changes to JS, which has no event emitter here. */
  private fun deviceOn() {
    // The permission is granted without any dialog, so tests that use this never call answer().
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    device.setLocationEnabled(true)
    device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
  }

  /** A fix at [time] on the device's clock (Robolectric's, which the app's classes read). */
  private fun fix(lat: Double, lon: Double, time: Long = ShadowSystem.currentTimeMillis()) =
    Location(LocationManager.GPS_PROVIDER).apply {
      latitude = lat
      longitude = lon
      accuracy = 5f
      this.time = time
    }

  /**
   * Timeout and maximumAge are in milliseconds: a 1_000.0 timeout has expired within a two-second
   * idle. Only the third field is set, to true; the rest stay null.
   */
  private fun options(timeout: Double? = null, maximumAge: Double? = null) = LocationRequestOptions(
    timeout, maximumAge, true, null, null, null, null, null, null, null, null, null, null, null, null, null)

  /**
   * Collects each success and error of one callback pair in arrival order, so a test can check
   * both the values and the sequence of error codes.
   */
  private class Results<T> {
    val values = mutableListOf<T>()
    val errors = mutableListOf<LocationError>()
  }

  /**
   * Error codes arrive as Doubles; mapping them to Int lets a test compare them with a list such
   * as listOf(1, 3).
   */
  private fun Results<*>.codes() = errors.map { it.code.toInt() }

  @Test
  fun permissionIsCheckedAndRequestedThroughTheActivity() {
    val geo = geolocation()
    var checked: PermissionStatus? = null
    // The assertion comes right after then, so the promise must settle during the call; before any
    // grant the status is DENIED.
    geo.checkPermission().then { checked = it }
    assertEquals(PermissionStatus.DENIED, checked)

    val answers = mutableListOf<PermissionStatus>()
    // The error callback throws, so any error fails the test; the success callback fires only
    // after answer() below.
    geo.requestPermission({ answers.add(it) }, { throw AssertionError(it.message) })
    answer(grant = true)
    assertEquals(listOf(PermissionStatus.GRANTED), answers)
    geo.checkPermission().then { checked = it }
    assertEquals(PermissionStatus.GRANTED, checked)
  }

  @Test
  fun currentPositionComesFromTheDeviceOrFailsWithItsCode() {
    // Location state is set before the app starts: NativeAndroidUtils reports its changes to JS,
    // which has no event emitter on this JVM.
    device.setLocationEnabled(true)
    device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    val geo = geolocation()
    val got = Results<GeolocationResponse>()
    geo.getCurrentPosition({ got.values.add(it) }, options(), { got.errors.add(it) })
    // Without the permission the request fails at once with code 1, before any fix exists.
    assertEquals(listOf(1), got.codes())

    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    // No fix has been simulated yet, so this request stays pending until the looper idles after
    // the fix below.
    geo.getCurrentPosition({ got.values.add(it) }, options(timeout = 10_000.0), { got.errors.add(it) })
    val twoMinutesAgo = ShadowSystem.currentTimeMillis() - 120_000
    device.simulateLocation(fix(48.4, 9.99, time = twoMinutesAgo))
    idle()
    val response = got.values.single()
    assertEquals(48.4, response.coords.latitude, 0.0)
    assertEquals(5.0, response.coords.accuracy, 0.0)
    // The timestamp is the fix's own time, not the time of delivery, so the fix keeps its
    // two-minute age.
    assertEquals(twoMinutesAgo.toDouble(), response.timestamp, 0.0)
    assertEquals(LocationProviderUsed.GPS, response.provider)

    // That fix is old: maximumAge 0 asks the device again, and no fix comes within the timeout.
    geo.getCurrentPosition({ got.values.add(it) }, options(timeout = 1_000.0), { got.errors.add(it) })
    // Two seconds run past the one-second timeout and append code 3 after the earlier code 1.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertEquals(listOf(1, 3), got.codes())
    // A recent enough fix is answered at once.
    device.simulateLocation(fix(48.5, 10.0))
    geo.getCurrentPosition({ got.values.add(it) }, options(maximumAge = 60_000.0), { got.errors.add(it) })
    assertEquals(48.5, got.values.last().coords.latitude, 0.0)
  }

  @Test
  fun watchReportsEachLocationUntilCleared() {
    deviceOn()
    val geo = geolocation()
    val got = Results<GeolocationResponse>()
    val token = geo.watchPosition({ got.values.add(it) }, options(), { got.errors.add(it) })
    // Both fixes are queued before the looper idles, and the watch reports each of them, not only
    // the latest.
    device.simulateLocation(fix(48.4, 9.99))
    device.simulateLocation(fix(48.41, 9.98))
    idle()
    geo.unwatch(token)
    // This fix comes after unwatch(token) and must not reach the callback, so the list ends at
    // 48.41.
    device.simulateLocation(fix(48.42, 9.97))
    idle()
    assertEquals(listOf(48.4, 48.41), got.values.map { it.coords.latitude })
  }

  @Test
  fun compatApiAsksForPermissionAndWatchesByNumber() {
    device.setLocationEnabled(true)
    device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    val compat = hybrid<HybridNitroGeolocationCompatSpec>("NitroGeolocationCompat")
    val options = CompatGeolocationOptions(null, null, true, null, null, null, null, null, null, null, null)
    val positions = mutableListOf<CompatGeolocationResponse>()
    val errors = mutableListOf<CompatGeolocationError>()
    // Without the permission the compat call asks through the activity instead of failing at once;
    // answer() depends on that request.
    compat.getCurrentPosition({ positions.add(it) }, options, { errors.add(it) })
    answer(grant = false)
    assertEquals(1.0, errors.single().code, 0.0)

    // The user then allows it in the settings: no dialog is shown again.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    // With the permission already granted no request is made, and this call waits for the next
    // fix.
    compat.getCurrentPosition({ positions.add(it) }, options, { errors.add(it) })
    val id = compat.watchPosition({ positions.add(it) }, options, { errors.add(it) })
    device.simulateLocation(fix(48.4, 9.99))
    idle()
    compat.clearWatch(id)
    device.simulateLocation(fix(48.5, 9.99))
    idle()
    // The single fix at 48.4 answers both the pending getCurrentPosition and the watch, which
    // gives two entries; the fix at 48.5 comes after clearWatch(id) and is dropped.
    assertEquals(listOf(48.4, 48.4), positions.map { it.coords.latitude })
    // The only error is code 1 from the denial.
    assertEquals(1, errors.size)
  }

  @Test
  fun settingsProvidersAndHeading() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    // Location is off while only the network provider is on, so services are reported disabled and
    // GPS unavailable.
    device.setLocationEnabled(false)
    device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    val geo = geolocation()
    geo.getProviderStatus().then {
      assertEquals(false, it.locationServicesEnabled)
      assertEquals(false, it.gpsAvailable)
    }
    geo.getLocationAvailability().then { assertEquals("Location services are disabled", it.reason) }
    // Results<Any> holds values of both calls below, which have different types.
    val got = Results<Any>()
    geo.getCurrentPosition({ got.values.add(it) }, options(), { got.errors.add(it) })
    geo.requestLocationSettings({ got.values.add(it) }, LocationSettingsOptions(true, null, null, null, null, null, null), { got.errors.add(it) })
    // Both calls fail at once: getCurrentPosition with code 2 and requestLocationSettings with
    // code 5.
    assertEquals(listOf(2, 5), got.codes())

    val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    // The rotation-vector sensor is added to the shadowed SensorManager before watchHeading, so
    // the watch can find it.
    val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
    shadowOf(sensors).addSensor(rotation)
    val headings = mutableListOf<Heading>()
    geo.watchHeading({ headings.add(it) }, HeadingOptions(10.0), { throw AssertionError(it.message) })
    // Rotation vectors about the vertical axis: facing east (90°), then 95° and 180°.
    for (degrees in listOf(90.0, 95.0, 180.0)) {
      // A turn of -degrees about the z axis is the quaternion (0, 0, sin(half), cos(half)). For
      // 90° half is -45° in radians, which gives z ≈ -0.707 and w ≈ 0.707. The fifth value, -1, is
      // the sensor's heading accuracy.
      val half = Math.toRadians(-degrees) / 2
      val event = SensorEventBuilder.newBuilder(rotation, floatArrayOf(0f, 0f, Math.sin(half).toFloat(), Math.cos(half).toFloat(), -1f)).build()
      shadowOf(sensors).sendSensorEventToListeners(event)
    }
    // Under HeadingOptions(10.0), 95 is only five degrees from 90 and is skipped, while 180 is
    // ninety degrees away and is reported.
    assertEquals(listOf(90.0, 180.0), headings.map { Math.round(it.magneticHeading).toDouble() })
    // The sensor's accuracy of -1 is reported as null.
    assertNull(headings[0].accuracy)
  }

  @Test
  @Config(shadows = [DeviceGeocoder::class])
  fun geocodingGoesThroughTheGeocoder() {
    val geo = geolocation()
    // The shadow reads the companion list at each call, so setting it after the module exists
    // still takes effect.
    DeviceGeocoder.addresses = listOf(Address(Locale.GERMANY).apply {
      latitude = 48.4
      longitude = 9.99
      countryName = "Deutschland"
      locality = "Ulm"
      postalCode = "89073"
      setAddressLine(0, "Münsterplatz, 89073 Ulm")
    })
    var found: Array<GeocodedLocation>? = null
    var addresses: Array<ReverseGeocodedAddress>? = null
    // Both results are asserted without idling, so the shadow's immediate onGeocode must reach
    // these callbacks during the calls.
    geo.geocode("Münsterplatz, Ulm", { found = it }, { throw AssertionError(it.message) })
    geo.reverseGeocode(GeocodingCoordinates(48.4, 9.99), { addresses = it }, { throw AssertionError(it.message) })
    assertEquals(48.4, found!!.single().latitude, 0.0)
    val address = addresses!!.single()
    // city is expected from the Address locality, and formattedAddress from its first address
    // line.
    assertEquals("Ulm", address.city)
    assertEquals("Münsterplatz, 89073 Ulm", address.formattedAddress)
  }
}

/** The device's geocoding service: it knows the addresses a test gives it. */
@Implements(Geocoder::class)
class DeviceGeocoder {
  /**
   * Both listener overloads answer with the first max addresses of the shared list, whatever the
   * query.
   */
  @Implementation
  fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(addresses.take(max))

  @Implementation
  fun getFromLocation(latitude: Double, longitude: Double, max: Int, listener: Geocoder.GeocodeListener) =
    listener.onGeocode(addresses.take(max))

  companion object {
    var addresses = listOf<Address>()

    @JvmStatic
    @Implementation
    fun isPresent() = true
  }
}
