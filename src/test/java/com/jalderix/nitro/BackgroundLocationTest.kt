/*
 * Drives the background location hybrid object through real app startup under Robolectric. Device
 * state, meaning permissions, location switches and providers, is set on shadows before start()
 * builds MainActivity and asks NitroModules for the object. Positions are fed with
 * simulateLocation, and the main looper is idled so the callbacks and promises run. Promises that
 * settle on the main looper are read with value(); HTTP syncs, which finish on another thread, are
 * read with await(). Each test registers listeners through tokens and may start services or a
 * local server. tearDown undoes all of it, so one test's tracking does not leak into the next.
 */
package com.jalderix.nitro

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.location.ActivityRecognition
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.nitrogeolocation.ActivityRecognitionOptions
import com.jalderix.nitro.nitrogeolocation.AndroidBackgroundLocationOptions
import com.jalderix.nitro.nitrogeolocation.AndroidBackgroundProvider
import com.jalderix.nitro.nitrogeolocation.AndroidForegroundServiceOptions
import com.jalderix.nitro.nitrogeolocation.AndroidGranularity
import com.jalderix.nitro.nitrogeolocation.BackgroundEventEnvelope
import com.jalderix.nitro.nitrogeolocation.BackgroundEventType
import com.jalderix.nitro.nitrogeolocation.BackgroundHttpMethod
import com.jalderix.nitro.nitrogeolocation.BackgroundHttpSyncOptions
import com.jalderix.nitro.nitrogeolocation.BackgroundLocation
import com.jalderix.nitro.nitrogeolocation.BackgroundLocationException
import com.jalderix.nitro.nitrogeolocation.BackgroundLocationOptions
import com.jalderix.nitro.nitrogeolocation.BackgroundLocationService
import com.jalderix.nitro.nitrogeolocation.BackgroundLocationState
import com.jalderix.nitro.nitrogeolocation.BackgroundPermissionResult
import com.jalderix.nitro.nitrogeolocation.BackgroundPermissionStatus
import com.jalderix.nitro.nitrogeolocation.BackgroundTrackingMode
import com.jalderix.nitro.nitrogeolocation.BootReceiver
import com.jalderix.nitro.nitrogeolocation.DetectedActivityType
import com.jalderix.nitro.nitrogeolocation.GeofenceRegion
import com.jalderix.nitro.nitrogeolocation.GeofenceTransition
import com.jalderix.nitro.nitrogeolocation.GeofencingOptions
import com.jalderix.nitro.nitrogeolocation.GetStoredBackgroundEventsOptions
import com.jalderix.nitro.nitrogeolocation.GetStoredBackgroundLocationsOptions
import com.jalderix.nitro.nitrogeolocation.HybridNitroBackgroundLocationSpec
import com.jalderix.nitro.nitrogeolocation.IOSBackgroundActivityType
import com.jalderix.nitro.nitrogeolocation.IOSBackgroundLocationOptions
import com.jalderix.nitro.nitrogeolocation.LocationAccuracyOptions
import com.jalderix.nitro.nitrogeolocation.LocationError
import com.jalderix.nitro.nitrogeolocation.Variant_NullType_Boolean_String_Double
import com.sun.net.httpserver.HttpServer
import com.zalnenex.abrpapp.MainActivity
import com.zalnenex.abrpapp.MainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSystem
import org.robolectric.util.ReflectionHelpers
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.google.android.gms.location.DetectedActivity as SensedActivity

@RunWith(RobolectricTestRunner::class)
class BackgroundLocationTest {
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication
  private val device get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
  /**
   * lateinit, so tearDown checks isInitialized: a test that fails before start() never sets it.
   */
  private lateinit var background: HybridNitroBackgroundLocationSpec
  private lateinit var activity: ActivityController<MainActivity>
  /**
   * Listener tokens, each passed in tearDown to all three remove methods, since the list does not
   * record which kind of listener a token came from.
   */
  private val tokens = mutableListOf<String>()
  private var server: HttpServer? = null
  /**
   * Destroyed in tearDown; a test that destroys its service itself also clears this list so
   * tearDown does not destroy it a second time.
   */
  private val services = mutableListOf<ServiceController<out Service>>()

  /** Set before the app starts (NativeAndroidUtils reports location state changes to JS). */
  private fun deviceOn(vararg extra: String) {
    // Fine location is always granted; the extra permissions differ per test.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, *extra)
    device.setLocationEnabled(true)
    device.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
  }

  /** The app starts, and JS asks Nitro for the hybrid object by its name. */
  private fun start(): HybridNitroBackgroundLocationSpec {
    activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Fails with a NullPointerException if setup() leaves no current React context.
    val nitro = app.reactHost.currentReactContext!!.getNativeModule(NitroModules::class.java)!!
    background = nitro.createHybridObject("NitroBackgroundLocation") as HybridNitroBackgroundLocationSpec
    return background
  }

  @After
  fun tearDown() {
    if (!::background.isInitialized) return
    // Removal runs before resetBackgroundLocation and before the services are destroyed, so no
    // listener collects events during teardown.
    tokens.forEach { background.removeBackgroundEventListener(it); background.removeBackgroundLocationListener(it); background.removeBackgroundErrorListener(it) }
    background.resetBackgroundLocation()
    services.forEach { it.destroy() }
    server?.stop(0)
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  /**
   * Settles only what the main looper can finish: after idle(), a promise still pending leaves
   * value null and the !! throws; a rejection is rethrown by getOrThrow.
   */
  private fun <T> Promise<T>.value(): T {
    var value: Result<T>? = null
    then { value = Result.success(it) }.catch { value = Result.failure(it) }
    idle()
    return value!!.getOrThrow()
  }

  /**
   * For promises resolved off the main thread, such as HTTP syncs. Only success counts the latch
   * down, so a rejection shows up as assertTrue failing after 10 seconds; idle() afterwards runs
   * the main-looper work the result queued.
   */
  private fun <T> Promise<T>.await(): T {
    val done = CountDownLatch(1)
    var value: T? = null
    then { value = it; done.countDown() }
    assertTrue(done.await(10, TimeUnit.SECONDS))
    idle()
    @Suppress("UNCHECKED_CAST")
    return value as T
  }

  /**
   * No idle() runs here: code is read right after catch is attached, so the rejection has to be
   * delivered during that call, or the !! throws.
   */
  private fun Promise<*>.errorCode(): Int {
    var code: Int? = null
    catch { code = (it as BackgroundLocationException).error.code.toInt() }
    return code!!
  }

  /**
   * Accuracy is a fixed 5 m, and both timestamps come from Robolectric's clock, so idleFor in the
   * tests also ages the positions.
   */
  private fun fix(lat: Double, lon: Double) = Location(LocationManager.GPS_PROVIDER).apply {
    latitude = lat
    longitude = lon
    accuracy = 5f
    time = ShadowSystem.currentTimeMillis()
    elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
  }

  /**
   * Centred on 48.4, 9.99, the same point the tests feed, so that position lies inside; 48.41 is
   * about 0.01 degrees of latitude, roughly 1.1 km, north and well outside the default 100 m
   * radius.
   */
  private fun region(id: String, radius: Double = 100.0, dwell: Boolean? = null, loitering: Double? = null, exit: Boolean? = null) =
    GeofenceRegion(id, 48.4, 9.99, radius, null, exit, dwell, loitering, null, mapOf("kind" to Variant_NullType_Boolean_String_Double.create("charger")))

  /**
   * The defaults give continuous mode, no sync URL and a foreground notification titled "Trip".
   * The sync request is a PATCH with "Authorization: Bearer t" and a vehicle field of "ev6", which
   * the sync test checks on the server side. The 1000.0 is the one-update-a-second limit the
   * throttling test counts on.
   */
  private fun options(
    sync: String = "", retry: Boolean? = null, autoClear: Boolean? = null, startOnBoot: Boolean? = null,
    maxStored: Double? = null, mode: BackgroundTrackingMode = BackgroundTrackingMode.CONTINUOUS,
  ) = BackgroundLocationOptions(
    mode, LocationAccuracyOptions(null, null), AndroidGranularity.FINE, 1000.0, null, null, null, null, true, maxStored, null,
    null, startOnBoot,
    AndroidBackgroundLocationOptions(null, AndroidForegroundServiceOptions(7.0, "Trip", "Recording your trip", null, null, null, null, null, null), null, null),
    IOSBackgroundLocationOptions(IOSBackgroundActivityType.AUTOMOTIVENAVIGATION, null, null, null, null, null),
    GeofencingOptions(null, null), ActivityRecognitionOptions(null, null, true, null),
    BackgroundHttpSyncOptions(sync, BackgroundHttpMethod.PATCH, mapOf("Authorization" to "Bearer t"), true, null, null, null, retry, 2.0,
      mapOf("vehicle" to Variant_NullType_Boolean_String_Double.create("ev6")), autoClear),
  )

  /** The Android host runs the service the app started, as it does for startForegroundService. */
  private fun runStartedService(): ServiceController<out Service> {
    // Takes the intent the app handed to startService, so it is gone from the queue, then builds
    // that service class by name and starts it with startId 1.
    val intent = shadowOf(app).nextStartedService!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Service>
    return Robolectric.buildService(type, intent).create().startCommand(0, 1).also { services += it }
  }

  /** A 127.0.0.1 server that answers each request with the next of [codes] (then 200) and keeps the bodies. */
  private fun server(vararg codes: Int): MutableList<Pair<String, JSONObject>> {
    // Port 0 lets the system choose a free port; url reads it back from server.address.
    val requests = mutableListOf<Pair<String, JSONObject>>()
    val answers = ArrayDeque(codes.toList())
    server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
      createContext("/locations") { exchange ->
        synchronized(requests) {
          // The handler runs on the server's thread while the test reads requests, hence the lock
          // on the list.
          requests += exchange.requestMethod + " " + exchange.requestHeaders.getFirst("Authorization") to
            JSONObject(exchange.requestBody.readBytes().decodeToString())
        }
        // A length of -1 sends the status with no body; once the given codes run out, every answer
        // is 200.
        exchange.sendResponseHeaders(answers.removeFirstOrNull() ?: 200, -1)
        exchange.close()
      }
      start()
    }
    return requests
  }

  private val url get() = "http://127.0.0.1:${server!!.address.port}/locations"

  @Test
  fun geofencesReportTransitionsAndActivitiesToJs() {
    // Both geofences and activity recognition need their permissions granted before start().
    deviceOn(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
    val bg = start()
    val events = mutableListOf<BackgroundEventEnvelope>()
    tokens += bg.addBackgroundEventListener { events.add(it) }
    bg.addGeofences(arrayOf(region("charger")), null).value()
    assertEquals(listOf("charger"), bg.getRegisteredGeofences().value().map { it.identifier })

    device.simulateLocation(fix(48.4, 9.99))
    idle()
    // The first position is inside the region, the second about 1.1 km outside, giving ENTER then
    // EXIT.
    device.simulateLocation(fix(48.41, 9.99))
    idle()
    assertEquals(listOf(GeofenceTransition.ENTER, GeofenceTransition.EXIT), events.map { it.geofence!!.transition })
    assertEquals("charger", events[0].geofence!!.region.metadata!!["kind"]!!.asThirdOrNull())
    bg.removeGeofences(arrayOf("charger")).value()
    assertEquals(0, bg.getRegisteredGeofences().value().size)

    bg.startActivityRecognition(ActivityRecognitionOptions(true, 5000.0, null, 50.0)).value()
    // Of the detected activities, only IN_VEHICLE, at 80, has a confidence above the 50.0 passed
    // in the options, and the assertion below expects only that one.
    ActivityRecognition.detect(app, 1000, SensedActivity(SensedActivity.IN_VEHICLE, 80), SensedActivity(SensedActivity.STILL, 20))
    ActivityRecognition.detect(app, 2000, SensedActivity(SensedActivity.WALKING, 40))
    idle()
    assertEquals(listOf(DetectedActivityType.INVEHICLE), events.mapNotNull { it.activity?.type })
    bg.stopActivityRecognition().value()
    assertTrue(ActivityRecognition.updateRequests.isEmpty())
  }

  @Test
  fun backgroundTrackingRecordsStoresAndSyncsLocations() {
    deviceOn(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    // The server starts before configuration so url already carries its port.
    val requests = server()
    val bg = start()
    val locations = mutableListOf<BackgroundLocation>()
    tokens += bg.addBackgroundLocationListener { locations.add(it) }
    bg.configureBackgroundLocation(options(sync = url)).value()
    assertEquals(BackgroundPermissionStatus.GRANTED, bg.checkBackgroundPermission().value().background)
    // Passing null starts with the options given to configureBackgroundLocation just above.
    bg.startBackgroundLocation(null).value()
    val service = runStartedService()
    // "android.title" is the notification's title extra, taken from the foreground service
    // options.
    assertEquals("Trip", shadowOf(service.get()).lastForegroundNotification.extras.getString("android.title"))
    with(bg.getBackgroundLocationStatus().value()) {
      assertEquals(BackgroundLocationState.RUNNING, state)
      assertTrue(isRunning && android!!.isForegroundServiceRunning)
    }

    device.simulateLocation(fix(48.4, 9.99))
    idle()
    assertEquals(48.4, locations.single().coords.latitude, 0.0)
    val stored = bg.getStoredBackgroundLocations(null).value().single()
    // A location listener was registered, so the stored copy is already marked as delivered to JS.
    assertTrue(stored.deliveredToJS)

    val result = bg.syncStoredLocations().await()
    assertTrue(result.success)
    assertEquals(listOf(stored.id), result.syncedLocationIds.toList())
    // Exactly one request is expected: the sync sends every stored location in a single body.
    val (request, body) = requests.single()
    assertEquals("PATCH Bearer t", request)
    assertEquals("ev6", body.getString("vehicle"))
    assertEquals(48.4, body.getJSONArray("locations").getJSONObject(0).getJSONObject("coords").getDouble("latitude"), 0.0)
    assertEquals(0, bg.getStoredBackgroundLocations(GetStoredBackgroundLocationsOptions(null, null, null, false)).value().size)

    val undelivered = GetStoredBackgroundEventsOptions(null, null, null, false)
    // The sync itself left one undelivered event of type HTTPSYNC.
    val event = bg.getStoredBackgroundEvents(undelivered).value().single()
    assertEquals(BackgroundEventType.HTTPSYNC, event.type)
    bg.markStoredBackgroundEventsDelivered(arrayOf(event.id)).value()
    assertEquals(0, bg.getStoredBackgroundEvents(undelivered).value().size)
    bg.clearStoredBackgroundEvents(null).value()
    bg.clearStoredBackgroundLocations(null).value()
    assertEquals(0.0, bg.getBackgroundLocationStatus().value().storedLocationCount, 0.0)

    bg.stopBackgroundLocation().value()
    assertNotNull(shadowOf(app).nextStoppedService)
    // destroy() here plus clear() below keep tearDown from destroying the service again.
    service.destroy()
    services.clear()
    with(bg.getBackgroundLocationStatus().value()) {
      assertEquals(BackgroundLocationState.STOPPED, state)
      assertEquals(false, isRunning)
    }
  }

  @Test
  fun startIsRefusedWithTheReasonAlsoSentToErrorListeners() {
    // Location is switched on but no permission is granted.
    device.setLocationEnabled(true)
    val bg = start()
    val errors = mutableListOf<LocationError>()
    tokens += bg.addBackgroundErrorListener { errors.add(it) }
    // The first refusal, before any configuration, has code 0; the refusal after configuring,
    // still without permission, has code 1.
    assertEquals(0, bg.startBackgroundLocation(null).errorCode())
    bg.configureBackgroundLocation(options()).value()
    assertEquals(1, bg.startBackgroundLocation(null).errorCode())
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val playServices = options().let { it.copy(android = it.android.copy(locationProvider = AndroidBackgroundProvider.PLAYSERVICES)) }
    // With permission granted, the Play Services provider is refused with code 4.
    assertEquals(4, bg.startBackgroundLocation(playServices).errorCode())
    // Error listeners are called through the main looper, so idle() comes before reading errors;
    // only codes 1 and 4 reach them.
    idle()
    assertEquals(listOf(1, 4), errors.map { it.code.toInt() })
    with(bg.getBackgroundLocationStatus().value()) {
      assertEquals(BackgroundLocationState.ERROR, state)
      assertEquals(errors.last(), lastError)
    }
    assertEquals(null, shadowOf(app).nextStartedService)
  }

  @Test
  fun geofencesNeedBackgroundPermissionAndFollowTheirTriggers() {
    deviceOn()
    val bg = start()
    val events = mutableListOf<BackgroundEventEnvelope>()
    tokens += bg.addBackgroundEventListener { events.add(it) }
    // Without background permission geofences are refused with 1; with it, a zero radius is
    // refused with 0.
    assertEquals(1, bg.addGeofences(arrayOf(region("charger")), null).errorCode())
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    assertEquals(0, bg.addGeofences(arrayOf(region("charger", radius = 0.0)), null).errorCode())

    // Already inside when added: no initial trigger asked, so no ENTER; DWELL after the loitering delay.
    device.simulateLocation(fix(48.4, 9.99))
    // The empty trigger array asks for no initial trigger, and exit = false turns off EXIT.
    bg.addGeofences(arrayOf(region("charger", dwell = true, loitering = 60_000.0, exit = false)), GeofencingOptions(arrayOf(), null)).value()
    device.simulateLocation(fix(48.4, 9.99))
    idle()
    assertEquals(0, events.size)
    // 61 seconds passes the 60,000 ms loitering delay; the position fed afterwards lets the DWELL
    // show, and leaving to 48.5 adds nothing because EXIT is off.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
    device.simulateLocation(fix(48.4, 9.99))
    idle()
    device.simulateLocation(fix(48.5, 9.99))
    idle()
    assertEquals(listOf(GeofenceTransition.DWELL), events.map { it.geofence!!.transition })
  }

  @Test
  fun syncRetriesClearsWhenAskedAndReportsFailedLocations() {
    deviceOn()
    // The first request gets 500 and later ones 200, so one retry succeeds.
    server(500)
    val bg = start()
    // maxStored 1.0 keeps only the newest location, so of the two positions fed two seconds apart,
    // only 48.5 remains.
    bg.startBackgroundLocation(options(sync = url, retry = true, autoClear = true, maxStored = 1.0)).value()
    runStartedService()
    // The options ask for at most one update a second.
    device.simulateLocation(fix(48.4, 9.99))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    device.simulateLocation(fix(48.5, 9.99))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    val kept = bg.getStoredBackgroundLocations(null).value().single()
    assertEquals(48.5, kept.coords.latitude, 0.0)
    // The first attempt gets 500 and the retry 200, which statusCode reports; autoClear then
    // empties the store.
    val retried = bg.syncStoredLocations().await()
    assertTrue(retried.success)
    assertEquals(200.0, retried.statusCode)
    assertEquals(0, bg.getStoredBackgroundLocations(null).value().size)

    // With the server stopped the connection fails, and every location still stored is reported in
    // failedLocationIds.
    server!!.stop(0)
    device.simulateLocation(fix(48.6, 9.99))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    val failed = bg.syncStoredLocations().await()
    assertEquals(false, failed.success)
    assertEquals(bg.getStoredBackgroundLocations(null).value().map { it.id }, failed.failedLocationIds.toList())
    assertNotNull(failed.error)

    // A sync URL without a scheme fails the sync as an unreachable server does.
    bg.configureBackgroundLocation(options(sync = "example.org/sync")).value()
    assertEquals(false, bg.syncStoredLocations().await().success)
  }

  @Test
  fun bootStartsTrackingAgainOnlyWhenItWasOnAndAsked() {
    deviceOn()
    val bg = start()
    bg.startBackgroundLocation(options(startOnBoot = true)).value()
    // This call also removes the service start from the queue, so the next check sees only what
    // the boot receiver starts.
    assertNotNull(shadowOf(app).nextStartedService)
    val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
    BootReceiver().onReceive(app, boot)
    assertEquals(BackgroundLocationService::class.java.name, shadowOf(app).nextStartedService!!.component!!.className)
    bg.stopBackgroundLocation().value()
    // After stopBackgroundLocation, a boot starts nothing even though startOnBoot was set.
    BootReceiver().onReceive(app, boot)
    assertEquals(null, shadowOf(app).nextStartedService)
  }

  @Test
  fun activityAwareTrackingPausesWhileStill() {
    deviceOn(Manifest.permission.ACTIVITY_RECOGNITION)
    val bg = start()
    val locations = mutableListOf<BackgroundLocation>()
    tokens += bg.addBackgroundLocationListener { locations.add(it) }
    bg.startBackgroundLocation(options(mode = BackgroundTrackingMode.ACTIVITYAWARE)).value()
    val service = runStartedService()
    // STILL at 90 makes the app send the running service a new start intent, delivered here with
    // startId 2; the position fed after it is not reported.
    ActivityRecognition.detect(app, 1000, SensedActivity(SensedActivity.STILL, 90))
    idle()
    service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
    device.simulateLocation(fix(48.4, 9.99))
    idle()
    ActivityRecognition.detect(app, 2000, SensedActivity(SensedActivity.IN_VEHICLE, 90))
    idle()
    // IN_VEHICLE sends a third start, and the next position is reported with that activity
    // attached.
    service.withIntent(shadowOf(app).nextStartedService).startCommand(0, 3)
    device.simulateLocation(fix(48.5, 9.99))
    idle()
    assertEquals(listOf(48.5), locations.map { it.coords.latitude })
    assertEquals(DetectedActivityType.INVEHICLE, locations.single().activity!!.type)
  }

  /** The user allows what the activity's dialog asks; returns what it asked. */
  private fun allowAsked(): List<String> {
    // Fails if the activity asked for nothing.
    val asked = shadowOf(activity.get()).lastRequestedPermission!!
    shadowOf(app).grantPermissions(*asked.requestedPermissions)
    // As Activity.dispatchRequestPermissionsResult does: the dialog is closed, so another may be asked.
    ReflectionHelpers.setField(activity.get(), "mHasCurrentPermissionsRequest", false)
    // An IntArray of zeros answers PERMISSION_GRANTED, which is 0, for each permission asked;
    // pause and resume then let the activity notice the change.
    activity.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
    activity.pause().resume()
    return asked.requestedPermissions.toList()
  }

  @Test
  fun backgroundPermissionIsAskedAfterTheForegroundOne() {
    val bg = start()
    val results = mutableListOf<BackgroundPermissionResult>()
    bg.requestBackgroundPermission().then { results.add(it) }
    // The first request asks only fine and coarse location, so background stays denied and a
    // settings redirect is flagged.
    assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), allowAsked())
    with(results.single()) {
      assertEquals(BackgroundPermissionStatus.DENIED, background)
      assertEquals(true, needsSettingsRedirect)
    }
    bg.requestBackgroundPermission().then { results.add(it) }
    // Only after the foreground permission is held does the second request ask for background
    // location alone.
    assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), allowAsked())
    with(results.last()) {
      assertEquals(BackgroundPermissionStatus.GRANTED, background)
      assertEquals(false, needsSettingsRedirect)
    }
  }
}
