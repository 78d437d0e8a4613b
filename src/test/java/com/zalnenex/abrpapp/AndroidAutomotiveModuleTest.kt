/*
 * Runs AndroidAutomotiveModule against a CarService registered as the car binder, so the module
 * reads, through the car API, the properties and restrictions the test sets. startOnACar fills the
 * vehicle properties, registers the binder and marks the device automotive before MainActivity is
 * built, then takes the module from the React context. Events the module emits are read from the
 * ExpoReactHost's recorded list, and periodic telemetry is driven by advancing the main looper's
 * clock.
 */
package com.zalnenex.abrpapp

import android.Manifest
import android.car.Car
import android.car.CarAppFocusManager
import android.car.ICar
import android.car.VehicleGear
import android.car.VehiclePropertyIds
import android.car.drivingstate.CarUxRestrictions
import android.content.pm.PackageManager
import android.os.Looper
import com.android.car.CarService
import com.facebook.react.bridge.ReadableMap
import com.zalnenex.abrpapp.modules.AndroidAutomotiveModule
import expo.modules.ExpoReactHost
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVehiclePropertyIdDebugUtils::class])
class AndroidAutomotiveModuleTest {
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication
  private val car = CarService()
  private lateinit var module: AndroidAutomotiveModule
  private lateinit var controller: ActivityController<MainActivity>

  private fun events(name: String) =
      (app.reactHost as ExpoReactHost).events.filter { it.first == name }.map { it.second.firstOrNull() }

  /**
   * idleFor moves the clock forward and runs what falls due; zero seconds runs only what is
   * already queued.
   */
  private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

  @Before
  fun startOnACar() {
    car.setProperty(VehiclePropertyIds.INFO_MAKE, "Polestar")
    car.setProperty(VehiclePropertyIds.INFO_MODEL, "2")
    car.setProperty(VehiclePropertyIds.INFO_MODEL_YEAR, 2024)
    car.setProperty(VehiclePropertyIds.INFO_EV_BATTERY_CAPACITY, 75000f)
    car.setProperty(VehiclePropertyIds.INFO_VIN, "YV1VIN")
    car.setProperty(VehiclePropertyIds.GEAR_SELECTION, VehicleGear.GEAR_PARK)
    // A level of 37500 out of the 75000 capacity is what the first telemetry reports as a soc of
    // 50.
    car.setProperty(VehiclePropertyIds.EV_BATTERY_LEVEL, 37500f)
    car.setProperty(VehiclePropertyIds.ENV_OUTSIDE_TEMPERATURE, 21f)
    car.setProperty(VehiclePropertyIds.EV_CHARGE_PORT_CONNECTED, false)
    car.setProperty(VehiclePropertyIds.EV_BATTERY_INSTANTANEOUS_CHARGE_RATE, 0f)
    car.setProperty(VehiclePropertyIds.PERF_VEHICLE_SPEED, 0f)
    // The binder and the automotive feature are in place before the activity is built, so the
    // module created during setup finds the car.
    ShadowServiceManager.addBinderService(Car.CAR_SERVICE_BINDER_SERVICE_NAME, ICar::class.java, car.car)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_AUTOMOTIVE, true)
    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    module = app.reactHost.currentReactContext!!.getNativeModule(AndroidAutomotiveModule::class.java)!!
  }

  private fun initCar(): TestPromise {
    shadowOf(app).grantPermissions(
        "android.car.permission.CAR_ENERGY", Car.PERMISSION_CAR_INFO, Car.PERMISSION_EXTERIOR_ENVIRONMENT,
        Car.PERMISSION_ENERGY_PORTS, Car.PERMISSION_SPEED, Manifest.permission.ACCESS_FINE_LOCATION)
    // The permissions are granted before the call, since initCar rejects without them, as the
    // permission test shows.
    return TestPromise().also(module::initCar)
  }

  @Test
  fun initCarSendsTelemetryEveryFourSecondsAndGearChanges() {
    module.addListener("automotive_tlm")
    assertEquals(true, initCar().value)
    idle(1)
    val first = events("automotive_tlm").single() as ReadableMap
    // vin_hash is the Base64 of the MD5 digest of the VIN's bytes.
    val vin = MessageDigest.getInstance("MD5").digest("YV1VIN".toByteArray())
    assertEquals(Base64.getEncoder().encodeToString(vin), first.getString("vin_hash"))
    assertEquals(50.0, first.getMap("tlm")!!.getDouble("soc"), 0.001)
    assertEquals(21.0, first.getMap("tlm")!!.getDouble("ext_temp"), 0.001)
    assertTrue(first.getMap("tlm")!!.getBoolean("is_parked"))

    car.setProperty(VehiclePropertyIds.GEAR_SELECTION, VehicleGear.GEAR_DRIVE)
    car.setProperty(VehiclePropertyIds.PERF_VEHICLE_SPEED, 13.9f)
    car.setProperty(VehiclePropertyIds.EV_CHARGE_PORT_CONNECTED, true)
    car.setProperty(VehiclePropertyIds.EV_BATTERY_INSTANTANEOUS_CHARGE_RATE, 11_000_000f)
    // One plus three seconds bring no second telemetry; it falls due in the next second, four
    // seconds after the first.
    idle(3)
    // Moving from park to drive emits one gear event carrying true.
    assertEquals(listOf(true), events("automotive_gear_changed"))
    assertEquals(1, events("automotive_tlm").size)
    idle(1)
    val tlm = (events("automotive_tlm")[1] as ReadableMap).getMap("tlm")!!
    // 13.9 m/s times 3.6 is 50.04 km/h, read back as 50.
    assertEquals(50, tlm.getInt("speed"))
    assertTrue(tlm.getBoolean("is_driving"))
    assertTrue(tlm.getBoolean("is_charging"))
    // A charge rate of 11 000 000 comes out as a power of -11.0: scaled down by a million and
    // negative while charging.
    assertEquals(-11.0, tlm.getDouble("power"), 0.001)
  }

  @Test
  fun initCarWithoutThePermissionsRejects() {
    // No permissions are granted in this test.
    val promise = TestPromise()
    module.initCar(promise)
    assertEquals("re_request_permissions", promise.code)
    // Asked again and denied again: Android no longer shows the prompt.
    val again = TestPromise()
    module.initCar(again)
    assertEquals("denied_permissions", again.code)
  }

  @Test
  fun dataAndUxRestrictionsComeFromTheCar() {
    // getAutomotiveData and getUxRestrictions settle the promise during the call, so value can be
    // read at once.
    val data = TestPromise().also(module::getAutomotiveData).value as ReadableMap
    assertEquals("Polestar", data.getString("manufacturer"))
    assertEquals("2", data.getString("model"))
    assertEquals(2024, data.getInt("model_year"))
    assertEquals(75000.0, data.getDouble("nominal_battery_capacity"), 0.001)
    val baseline = TestPromise().also(module::getUxRestrictions).value as ReadableMap
    // With no restrictions set yet, the keyboard is reported as available.
    assertTrue(baseline.getBoolean("isKeyboardAvailable"))

    initCar()
    car.setUxRestrictions(
        CarUxRestrictions.Builder(
            true, CarUxRestrictions.UX_RESTRICTIONS_NO_KEYBOARD or CarUxRestrictions.UX_RESTRICTIONS_LIMIT_CONTENT, 0)
            .setMaxContentDepth(3).setMaxCumulativeContentItems(20).build())
    // idle(0) delivers the restriction change the car has queued.
    idle(0)
    val changed = events("automotiveUxRestrictions").single() as ReadableMap
    assertFalse(changed.getBoolean("isKeyboardAvailable"))
    assertEquals(3, changed.getInt("maxContentDepth"))
    assertEquals(20, changed.getInt("maxCumulativeContentItems"))
    // The key is left out when the restrictions set no string length limit.
    assertFalse(changed.hasKey("maxRestrictedStringLength"))
    val now = TestPromise().also(module::getUxRestrictions).value as ReadableMap
    assertFalse(now.getBoolean("isKeyboardAvailable"))
  }

  @Test
  fun appFocusEventsAndTelemetryStop() {
    module.addListener("automotive_tlm")
    initCar()
    module.requestCarAppFocus()
    idle(0)
    // One focus request produces two true events.
    assertEquals(listOf(true, true), events("app_focus_granted"))
    // A change of the navigation focus owner in the car adds one false event and a single
    // availability event.
    car.setFocusOwner(CarAppFocusManager.APP_FOCUS_TYPE_NAVIGATION, null)
    idle(0)
    assertEquals(listOf(true, true, false), events("app_focus_granted"))
    assertEquals(1, events("app_focus_available").size)

    idle(1)
    // Removing the listener after the first telemetry stops the rest: eight more seconds add none.
    module.removeTelemetryListener()
    idle(8)
    assertEquals(1, events("automotive_tlm").size)
    // Closing the app detaches the module from the car.
    controller.pause().stop().destroy()
    car.setUxRestrictions(CarUxRestrictions.Builder(true, CarUxRestrictions.UX_RESTRICTIONS_NO_KEYBOARD, 0).build())
    idle(1)
    // After destroy, a new restriction change emits no event.
    assertEquals(0, events("automotiveUxRestrictions").size)
  }
}
