// Stand-in for Mapbox Maps' MapView, MapboxMap, Style and their options (Mapbox Maps SDK, not
// served by Maven Central; a renderer, not rebuilt). Nothing is drawn: the map keeps the camera,
// size, style, sources, layers and images it is given, projects between coordinates and logical
// pixels (Web Mercator, 512-pixel tiles, flat and north-up) and, as the renderer does, runs a frame
// on the main thread after each change: it reports the style images its symbol layers need but the
// style lacks, then that the frame finished and that the map is idle.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.SurfaceView
import android.widget.FrameLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData
import com.mapbox.maps.extension.observable.eventdata.RenderFrameFinishedEventData
import com.mapbox.maps.extension.observable.eventdata.StyleImageMissingEventData
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameFinishedListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleImageMissingListener
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan
import logo.MapLogoImageView

class MapOptions private constructor(val pixelRatio: Float) {
  fun toBuilder() = Builder().pixelRatio(pixelRatio)

  class Builder {
    private var pixelRatio = 1f
    fun pixelRatio(pixelRatio: Float) = apply { this.pixelRatio = pixelRatio }
    fun build() = MapOptions(pixelRatio)
  }
}

class MapInitOptions @JvmOverloads constructor(
  val context: Context,
  val mapOptions: MapOptions = getDefaultMapOptions(context),
  val plugins: List<Plugin> = listOf(
    Plugin.Mapbox(Plugin.MAPBOX_CAMERA_PLUGIN_ID),
    Plugin.Mapbox(Plugin.MAPBOX_LOCATION_COMPONENT_PLUGIN_ID),
    Plugin.Mapbox(Plugin.MAPBOX_LOGO_PLUGIN_ID)
  ),
  val styleUri: String? = Style.MAPBOX_STREETS
) {
  companion object {
    @JvmStatic
    fun getDefaultMapOptions(context: Context): MapOptions =
      MapOptions.Builder().pixelRatio(context.resources.displayMetrics.density).build()
  }
}

/** The map view: a render surface, the plugins asked for (the logo plugin adds the logo view). */
open class MapView(context: Context, val mapInitOptions: MapInitOptions) : FrameLayout(context) {
  private val mapboxMap = MapboxMap(mapInitOptions.mapOptions.pixelRatio)
  private val plugins = mutableMapOf<String, Any>()

  init {
    addView(SurfaceView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    // Ids other than the location component and logo ones, such as the camera id, map to their
    // Plugin entry itself, so getPlugin for them returns that entry, unlike Mapbox, which returns
    // a working plugin object.
    for (plugin in mapInitOptions.plugins) {
      when (plugin.id) {
        Plugin.MAPBOX_LOCATION_COMPONENT_PLUGIN_ID -> plugins[plugin.id] = LocationComponentPlugin()
        Plugin.MAPBOX_LOGO_PLUGIN_ID -> plugins[plugin.id] = MapLogoImageView(context).also {
          addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        }
        else -> plugins[plugin.id] = plugin
      }
    }
    mapInitOptions.styleUri?.let { mapboxMap.loadStyleUri(it) }
  }

  fun getMapboxMap() = mapboxMap

  @Suppress("UNCHECKED_CAST")
  fun <T> getPlugin(id: String): T? = plugins[id] as T?

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    onSizeChanged(w, h)
  }

  /** The size of the render surface in physical pixels. */
  open fun onSizeChanged(width: Int, height: Int) {
    mapboxMap.onSizeChanged(width, height)
  }

  fun onDestroy() {
    mapboxMap.onDestroy()
  }
}

class MapboxMap internal constructor(private val pixelRatio: Float) {
  private var camera = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
  private var size = Size(0f, 0f)
  private var style: Style? = null
  private val handler = Handler(Looper.getMainLooper())
  private var framePending = false
  private val styleLoadedListeners = mutableListOf<OnStyleLoadedListener>()
  private val styleImageMissingListeners = mutableListOf<OnStyleImageMissingListener>()
  private val renderFrameFinishedListeners = mutableListOf<OnRenderFrameFinishedListener>()
  private val mapIdleListeners = mutableListOf<OnMapIdleListener>()

  /** The style, once it has loaded. */
  fun getStyle(): Style? = style?.takeIf { it.isStyleLoaded }

  /** Loading finishes later on the main thread, as the renderer's does. */
  @JvmOverloads
  fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
    // Any URI loads and nothing is fetched, so no loading error is ever reported, unlike Mapbox,
    // which fetches the style and may report a map loading error instead.
    val loading = Style(styleUri, this)
    style = loading
    handler.post {
      if (style !== loading) return@post
      loading.isStyleLoaded = true
      onStyleLoaded?.onStyleLoaded(loading)
      val event = StyleLoadedEventData(System.currentTimeMillis(), null)
      styleLoadedListeners.toList().forEach { it.onStyleLoaded(event) }
      requestFrame()
    }
  }

  /**
   * Only zoom is held within 0 to 22 here; pitch is kept as given, unlike Mapbox, which also holds
   * pitch within the map's pitch bounds.
   */
  fun setCamera(options: CameraOptions) {
    camera = CameraState(
      options.center ?: camera.center, options.padding ?: camera.padding,
      (options.zoom ?: camera.zoom).coerceIn(0.0, MAX_ZOOM), options.bearing ?: camera.bearing,
      options.pitch ?: camera.pitch
    )
    requestFrame()
  }

  fun getCameraState() = camera

  fun getSize() = size

  internal fun onSizeChanged(width: Int, height: Int) {
    size = Size(width / pixelRatio, height / pixelRatio)
    requestFrame()
  }

  fun coordinateForPixel(pixel: ScreenCoordinate): Point = coordinateForPixel(pixel, camera.center, camera.zoom)

  /**
   * The camera's padding plays no part here or in coordinateForPixel, so the camera center falls
   * at the middle of the whole view, unlike Mapbox, which puts it at the middle of the area inside
   * the padding.
   */
  fun pixelForCoordinate(point: Point): ScreenCoordinate {
    val scale = worldSize(camera.zoom)
    return ScreenCoordinate(
      size.width / 2 + (x(point.longitude()) - x(camera.center.longitude())) * scale,
      size.height / 2 + (y(point.latitude()) - y(camera.center.latitude())) * scale
    )
  }

  /** The box the map shows with the given camera. */
  fun coordinateBoundsForCamera(options: CameraOptions): CoordinateBounds {
    val center = options.center ?: camera.center
    val zoom = options.zoom ?: camera.zoom
    return CoordinateBounds(
      coordinateForPixel(ScreenCoordinate(0.0, size.height.toDouble()), center, zoom),
      coordinateForPixel(ScreenCoordinate(size.width.toDouble(), 0.0), center, zoom),
      false
    )
  }

  fun addImage(imageId: String, image: Bitmap) {
    style?.addImage(imageId, image)
  }

  fun removeStyleImage(imageId: String) {
    style?.removeStyleImage(imageId)
  }

  fun addOnStyleLoadedListener(listener: OnStyleLoadedListener) { styleLoadedListeners += listener }
  fun removeOnStyleLoadedListener(listener: OnStyleLoadedListener) { styleLoadedListeners -= listener }
  fun addOnStyleImageMissingListener(listener: OnStyleImageMissingListener) { styleImageMissingListeners += listener }
  fun removeOnStyleImageMissingListener(listener: OnStyleImageMissingListener) { styleImageMissingListeners -= listener }
  fun addOnRenderFrameFinishedListener(listener: OnRenderFrameFinishedListener) { renderFrameFinishedListeners += listener }
  fun removeOnRenderFrameFinishedListener(listener: OnRenderFrameFinishedListener) { renderFrameFinishedListeners -= listener }
  fun addOnMapIdleListener(listener: OnMapIdleListener) { mapIdleListeners += listener }
  fun removeOnMapIdleListener(listener: OnMapIdleListener) { mapIdleListeners -= listener }

  internal fun onDestroy() {
    handler.removeCallbacksAndMessages(null)
    styleLoadedListeners.clear()
    styleImageMissingListeners.clear()
    renderFrameFinishedListeners.clear()
    mapIdleListeners.clear()
  }

  internal fun requestFrame() {
    if (framePending) return
    framePending = true
    handler.post {
      framePending = false
      val now = System.currentTimeMillis()
      getStyle()?.missingImages()?.forEach { id ->
        val event = StyleImageMissingEventData(now, null, id)
        styleImageMissingListeners.toList().forEach { it.onStyleImageMissing(event) }
      }
      val frame = RenderFrameFinishedEventData(now, null)
      renderFrameFinishedListeners.toList().forEach { it.onRenderFrameFinished(frame) }
      if (!framePending) {
        val idle = MapIdleEventData(now, null)
        mapIdleListeners.toList().forEach { it.onMapIdle(idle) }
      }
    }
  }

  private fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

  private fun coordinateForPixel(pixel: ScreenCoordinate, center: Point, zoom: Double): Point {
    val scale = worldSize(zoom)
    val px = x(center.longitude()) + (pixel.x - size.width / 2) / scale
    val py = y(center.latitude()) + (pixel.y - size.height / 2) / scale
    return Point.fromLngLat(px * 360 - 180, atan(exp(PI * (1 - 2 * py))) * 360 / PI - 90)
  }

  private companion object {
    const val TILE_SIZE = 512.0
    const val MAX_ZOOM = 22.0

    /** Web Mercator x and y of the world, 0 to 1. */
    fun x(longitude: Double) = (longitude + 180) / 360
    fun y(latitude: Double) = (1 - ln(tan(PI / 4 + latitude * PI / 360)) / PI) / 2
  }
}

/** A loaded style: its URI and the sources, layers and images added to it. */
class Style internal constructor(private val styleUri: String, internal val map: MapboxMap) {
  var isStyleLoaded = false
    internal set
  private val sources = linkedMapOf<String, Source>()
  private val layers = linkedMapOf<String, Layer>()
  private val images = mutableMapOf<String, Bitmap>()

  fun getStyleURI() = styleUri

  fun styleSourceExists(sourceId: String) = sourceId in sources
  fun styleLayerExists(layerId: String) = layerId in layers
  fun getSource(sourceId: String): Source? = sources[sourceId]
  fun getLayer(layerId: String): Layer? = layers[layerId]
  fun getStyleImage(imageId: String): Bitmap? = images[imageId]

  internal fun bindSource(source: Source) {
    check(source.sourceId !in sources) { "Source ${source.sourceId} already exists" }
    sources[source.sourceId] = source
    map.requestFrame()
  }

  internal fun bindLayer(layer: Layer) {
    check(layer.layerId !in layers) { "Layer ${layer.layerId} already exists" }
    layers[layer.layerId] = layer
    map.requestFrame()
  }

  fun addImage(imageId: String, image: Bitmap) {
    images[imageId] = image
    map.requestFrame()
  }

  fun removeStyleImage(imageId: String) {
    images.remove(imageId)
  }

  /** Images the symbol layers ask for, from their sources' features, that the style lacks. */
  internal fun missingImages(): Set<String> = layers.values
    .flatMap { layer -> sources[layer.sourceId]?.features().orEmpty().mapNotNull { layer.imageFor(it) } }
    .filterTo(linkedSetOf()) { it !in images }

  fun interface OnStyleLoaded {
    fun onStyleLoaded(style: Style)
  }

  companion object {
    const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
  }
}
