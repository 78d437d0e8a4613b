/*
 * Tests the car map renderer under Robolectric, with the car host's part played through
 * ISurfaceCallback and JavaScript's part through NativeAndroidAuto. Before each test the session
 * starts with location granted, receives an 800 by 480 surface, and gets its stable and visible
 * areas. The renderer's layout is found among the window views by its soc overlay, and its MapView
 * is that layout's first child. Map contents are read back as GeoJSON from named sources, and
 * camera moves are checked against the region_changed events sent to JavaScript. Each host and js
 * call idles the car before anything is asserted.
 */
package com.zalnenex.abrpapp

import android.Manifest
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ImageView
import android.widget.TextView
import androidx.car.app.IOnDoneCallback
import androidx.car.app.ISurfaceCallback
import androidx.car.app.SurfaceContainer
import androidx.car.app.testing.CarHost
import androidx.car.app.serialization.Bundleable
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.zalnenex.abrpapp.auto.renderer.MapRenderer
import com.zalnenex.abrpapp.modules.NativeAndroidAuto
import expo.modules.ExpoReactHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The car map renderer and its overlays, from the car session's start, fed as JavaScript feeds it. */
@RunWith(RobolectricTestRunner::class)
class MapRendererTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private lateinit var car: CarHost
  /**
   * Completion callback for surface calls: a success is ignored, and a failure reply throws,
   * failing the test with its payload.
   */
  private val done = object : IOnDoneCallback.Stub() {
    override fun onSuccess(response: Bundleable?) {}

    override fun onFailure(failureResponse: Bundleable) = throw AssertionError(failureResponse.get())
  }
  /**
   * An 800 by 480 pixel surface at 160 dpi, wrapped so it can go through the host callback.
   */
  private val container = Bundleable.create(SurfaceContainer(Surface(SurfaceTexture(1)), 800, 480, 160))

  @Before
  fun start() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    car = CarHost(app).start()
    host { onSurfaceAvailable(container, done) }
    // The right side of the screen is free of car controls, so the overlays show there.
    host { onStableAreaChanged(Rect(0, 0, 600, 480), done) }
    host { onVisibleAreaChanged(Rect(100, 0, 800, 480), done) }
  }

  @After
  fun stop() = car.stop()

  /** The car host handing the app its screen and the driver's gestures. */
  private fun host(call: ISurfaceCallback.() -> Unit) {
    car.surfaceCallback!!.call()
    // Idling lets the renderer's main-thread work finish before the test looks at the map or
    // overlays.
    car.idle()
  }

  private fun js(call: NativeAndroidAuto.() -> Unit) {
    app.reactHost.currentReactContext!!.getNativeModule(NativeAndroidAuto::class.java)!!.call()
    car.idle()
  }

  /** The layout the renderer put on the car's surface. */
  private fun carScreen(): ViewGroup? =
    WindowManagerGlobal.getInstance().windowViews.firstOrNull { it.findViewById<View>(R.id.soc_overlay) != null } as ViewGroup?

  private fun mapView() = carScreen()!!.getChildAt(0) as MapView

  private fun map(): MapboxMap = mapView().getMapboxMap()

  /**
   * Parses the source's GeoJSON text and throws if the style, the source or its data is missing.
   */
  private fun features(sourceId: String) =
    FeatureCollection.fromJson((map().getStyle()!!.getSource(sourceId) as GeoJsonSource).data!!).features()!!

  /**
   * Unpacks the single array of each region_changed event; the second test reads it as latitude,
   * longitude, then a positive value.
   */
  private fun regions() = (app.reactHost as ExpoReactHost).events
    .filter { it.first == "region_changed" }.map { (it.second.single() as JavaOnlyArray).toArrayList() }

  private fun <T : View> view(id: Int): T = carScreen()!!.findViewById<T>(id)!!

  private fun text(id: Int) = view<TextView>(id).text.toString()

  private fun shown(id: Int) = view<View>(id).visibility == View.VISIBLE

  /**
   * Reads the solid colour of a view whose background is a GradientDrawable.
   */
  private fun colour(view: View) = (view.background as GradientDrawable).color!!.defaultColor

  private fun at(lat: Double, lon: Double) = JavaOnlyMap.of("latitude", lat, "longitude", lon)

  @Test
  fun surfaceCarriesTheMapAndOverlaysAndGesturesMoveTheCamera() {
    val screen = carScreen()!!
    val mapView = mapView()
    // No placeholder remains once the map view is in the layout.
    assertNull(screen.findViewById(R.id.map_view_placeholder))
    assertTrue(shown(R.id.speed_overlay))
    // The soc overlay waits for a state of charge.
    assertEquals(View.INVISIBLE, view<View>(R.id.soc_overlay).visibility)
    val camera = map().getCameraState()
    assertEquals(14.0, camera.zoom, 0.0)
    // The left inset follows the visible area's left edge.
    assertEquals(115.0, camera.padding.left, 0.0)

    // A 10 px scroll moves the centre east, and a scale factor of 2 raises the zoom from 14 to 15.
    host { onScroll(10f, 0f) }
    assertTrue(map().getCameraState().center.longitude() > camera.center.longitude())
    host { onScale(400f, 240f, 2f) }
    assertEquals(15.0, map().getCameraState().zoom, 1e-9)

    host { onSurfaceDestroyed(container, done) }
    // After the surface is destroyed the map view is detached and the renderer's window is gone.
    assertNull(mapView.parent)
    assertNull(carScreen())
    // Callouts that JavaScript sends while no surface is attached find no map, and are dropped.
    val svg = "<svg xmlns='http://www.w3.org/2000/svg' width='4' height='2'><rect width='4' height='2' fill='#fff'/></svg>"
    js { setCallouts(JavaOnlyArray.of(JavaOnlyMap.of("lat", 60.0, "lon", 8.0, "svg", svg))) }
    js { setCallouts(JavaOnlyArray()) }
  }

  @Test
  fun markersRoutesCalloutsAndCameraReachTheMap() {
    js { setMapType("mapbox://styles/abrp/night") }
    assertEquals("mapbox://styles/abrp/night", map().getStyle()!!.getStyleURI())

    // The unknown marker type is dropped, leaving one feature whose icon key is the drawable's
    // resource id as text.
    js {
      setMarkers(JavaOnlyArray.of(
        JavaOnlyMap.of("type", "dark_ionity_active", "coordinate", at(59.9, 10.7)),
        JavaOnlyMap.of("type", "no_such_marker", "coordinate", at(59.8, 10.6))))
    }
    val marker = features(MapRenderer.ROUTE_MARKERS_SOURCE).single()
    val imageId = R.drawable.dark_ionity_active.toString()
    assertEquals(imageId, marker.getStringProperty(MapRenderer.ICON_KEY))
    // The map asked for the missing image and got it from the drawable of that name.
    assertNotNull(map().getStyle()!!.getStyleImage(imageId))

    val path = JavaOnlyMap.of("color", "#3366ff", "borderColor", "#001133", "isValid", true,
      "path", JavaOnlyArray.of(at(59.9, 10.7), at(60.4, 5.3)))
    // The path's points become a LineString in longitude, latitude order. The active route gets
    // sortKey 1000, and the same feature goes into the background source.
    js { setRoutes(JavaOnlyArray.of(JavaOnlyMap.of("isActive", true, "paths", JavaOnlyArray.of(path)))) }
    val route = features(MapRenderer.ROUTE_SOURCE).single()
    assertEquals(listOf(Point.fromLngLat(10.7, 59.9), Point.fromLngLat(5.3, 60.4)), (route.geometry() as LineString).coordinates())
    assertEquals("#3366ff", route.getStringProperty("color"))
    assertEquals(1000, route.getNumberProperty("sortKey").toInt())
    assertEquals(route, features(MapRenderer.ROUTE_BG_SOURCE).single())

    val svg = "<svg xmlns='http://www.w3.org/2000/svg' width='40' height='20'><rect width='40' height='20' fill='#fff'/></svg>"
    // The callout image is registered under an id built from its latitude and longitude, and the
    // feature refers to it by that id.
    js { setCallouts(JavaOnlyArray.of(JavaOnlyMap.of("lat", 60.0, "lon", 8.0, "svg", svg, "position", "left"))) }
    val callout = features(MapRenderer.ALT_ROUTE_MARKERS_SOURCE).single()
    assertEquals("callout-60.0-8.0", callout.getStringProperty(MapRenderer.ICON_KEY))
    assertNotNull(map().getStyle()!!.getStyleImage("callout-60.0-8.0"))

    // The requested zoom of 15 arrives on the map as 14.5, with bearing and pitch as given, and a
    // region_changed event reports the new centre.
    js { setCamera(59.9, 10.7, 15.0, 90.0, 30.0, 1.0) }
    val camera = map().getCameraState()
    assertEquals(Point.fromLngLat(10.7, 59.9), camera.center)
    assertEquals(listOf(14.5, 90.0, 30.0), listOf(camera.zoom, camera.bearing, camera.pitch))
    val region = regions().last()
    assertEquals(listOf(59.9, 10.7), region.take(2))
    assertTrue(region[2] as Double > 0)
    // Frames that don't move the centre within the second send nothing more.
    val sent = regions().size
    js { setMarkers(JavaOnlyArray()) }
    assertEquals(sent, regions().size)

    // The fitted camera centres on the box midpoint, 59.5 and 10.5, with bearing and pitch reset
    // to 0.
    js { fitMap(59.0, 10.0, 60.0, 11.0) }
    val fitted = map().getCameraState()
    assertEquals(10.5, fitted.center.longitude(), 1e-9)
    assertEquals(59.5, fitted.center.latitude(), 1e-9)
    assertEquals(listOf(0.0, 0.0), listOf(fitted.bearing, fitted.pitch))
    assertTrue(fitted.zoom in 5.0..10.0)
  }

  @Test
  fun socOverlayShowsChargeArrivalIconAndCharger() {
    // 57.8 shows as 57%, so the value is cut rather than rounded; the arrival figure shows --%
    // until it is set, and -999 resets it to --%.
    js { updateCurrentSoC(57.8) }
    assertEquals("57%", text(R.id.current_soc_text))
    assertEquals("--%", text(R.id.arrival_soc_text))
    assertTrue(shown(R.id.soc_overlay))
    js { updateArrivalSoC(23.0) }
    assertEquals("23%", text(R.id.arrival_soc_text))
    js { updateArrivalSoC(-999.0) }
    assertEquals("--%", text(R.id.arrival_soc_text))

    // No ic_charging drawable: the battery icon stands in.
    js { updateCurrentSocIcon("charging", "#00ff00") }
    // The icon comes out white, not the #00ff00 that was sent.
    val icon = view<ImageView>(R.id.current_soc_icon).drawable as GradientDrawable
    assertEquals(0xFFFFFFFF.toInt(), icon.color!!.defaultColor)

    assertFalse(shown(R.id.charger_status_layout))
    // Charger status appears only once an outlet is sent, drawn as a square bitmap as wide as the
    // soc overlay.
    js {
      updateChargerOutlet(JavaOnlyMap.of("power", 150, "stalls", 4, "available", 1, "inUse", 2,
        "operational", 0, "broken", 1, "unknown", 0))
    }
    assertTrue(shown(R.id.charger_status_layout))
    val width = view<View>(R.id.soc_overlay).width
    val charger = view<ImageView>(R.id.charger_status).drawable as BitmapDrawable
    assertEquals(listOf(width, width), listOf(charger.bitmap.width, charger.bitmap.height))
  }

  @Test
  fun speedOverlayShowsTheSignOfTheRegionAndTheGpsSpeed() {
    // A northamerica region with mph shows the US sign reading 55, and dark mode changes its
    // background from 0xFFFAFAFA to 0xFF424242.
    js { updateRegion("northamerica", "United States") }
    js { updateSpeedLimit(55.0, "mph") }
    assertTrue(shown(R.id.speedlimit_us_layout))
    assertFalse(shown(R.id.speed_limit_eu_value))
    assertEquals("55", text(R.id.speed_limit_us_value))
    val us = view<View>(R.id.speedlimit_us_layout)
    assertEquals(0xFFFAFAFA.toInt(), colour(us))
    js { setDarkMode(true) }
    assertEquals(0xFF424242.toInt(), colour(us))

    // A europe region swaps to the EU sign and hides the US one.
    js { updateRegion("europe", "Norway") }
    assertTrue(shown(R.id.speed_limit_eu_value))
    assertFalse(shown(R.id.speedlimit_us_layout))
    assertEquals(0xFF8E2420.toInt(), colour(view(R.id.speed_limit_eu_value)))

    assertFalse(shown(R.id.gps_speed_layout))
    // The GPS speed layout and its margin appear once a speed is sent, showing the value and unit
    // as given.
    js { setGpsSpeed(87, "km/h", true) }
    assertTrue(shown(R.id.gps_speed_layout))
    assertTrue(shown(R.id.gps_speed_margin))
    assertEquals(listOf("87", "km/h"), listOf(text(R.id.gps_speed_value), text(R.id.gps_speed_unit)))
  }
}
