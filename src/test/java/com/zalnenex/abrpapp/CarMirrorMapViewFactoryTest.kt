/*
 * Checks the map views that the map view factory registry builds from string keys once
 * MainActivity is set up. A phone-map key gives a plain MapView added to the given parent. A
 * car-mirror key whose last part is a density gives a CarScreenMapView, whose logo is shrunk to
 * 0.6 of the drawable's size and whose map is sized in the car's dp. A key with none or 0 in place
 * of the density gives a plain MapView.
 */
package com.zalnenex.abrpapp

import android.view.View
import android.widget.FrameLayout
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.Size
import com.zalnenex.abrpapp.modules.CarMirrorMapViewFactory.CarScreenMapView
import kotlin.math.roundToInt
import logo.MapLogoImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import registry.MapViewFactoryRegistry

/** The map views the map library asks the app for, once the phone app has started. */
@RunWith(RobolectricTestRunner::class)
class CarMirrorMapViewFactoryTest {
  private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  private val parent = FrameLayout(activity)

  /**
   * Measures and lays out the parent at exactly these pixels, so the mirror inside it gets a size.
   */
  private fun layout(width: Int, height: Int) {
    parent.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    parent.layout(0, 0, width, height)
  }

  @Test
  fun phoneMapIsPlainAndCarMirrorIsScaledWithASmallerLogo() {
    val phone = MapViewFactoryRegistry.create("abrpPhoneMap:main", parent)!!
    assertEquals(MapView::class.java, phone.javaClass)
    assertSame(parent, phone.parent)

    val mirror = MapViewFactoryRegistry.create("abrpCarMirror:7:1.5", parent) as CarScreenMapView
    assertSame(parent, mirror.parent)
    val logo = (0 until mirror.childCount).map(mirror::getChildAt).filterIsInstance<MapLogoImageView>().single()
    assertEquals((logo.drawable.intrinsicWidth * 0.6f).roundToInt(), logo.layoutParams.width)
    assertEquals((logo.drawable.intrinsicHeight * 0.6f).roundToInt(), logo.layoutParams.height)

    layout(1080, 720)
    // The car screen's 1.5 pixels per dp against the phone's density.
    val factor = 1.5f / DisplayMetricsHolder.getScreenDisplayMetrics().density
    // Pixels are scaled by car density over phone density, rounded, then divided by 1.5 to give
    // car dp. With a phone density of 1.0, 1080 by 720 becomes 1620 / 1.5 = 1080 by 1080 / 1.5 =
    // 720.
    assertEquals(Size((1080 * factor).roundToInt() / 1.5f, (720 * factor).roundToInt() / 1.5f), mirror.getMapboxMap().getSize())
  }

  @Test
  fun carMirrorWithoutAScaleGivesThePlainMap() {
    assertEquals(MapView::class.java, MapViewFactoryRegistry.create("abrpCarMirror:7:none", parent)!!.javaClass)
    assertEquals(MapView::class.java, MapViewFactoryRegistry.create("abrpCarMirror:7:0", parent)!!.javaClass)
  }
}
