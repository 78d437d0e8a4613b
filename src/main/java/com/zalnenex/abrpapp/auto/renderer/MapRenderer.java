/*
 * Renders the car-screen map by hosting a map view in a virtual display on the car app's surface,
 * with state-of-charge and speed-limit overlays. Its lifecycle hooks register the surface callback
 * and the data listener and build the map view, and the surface callback attaches and detaches
 * that view each time a surface arrives or goes away. The listener turns route, marker, callout,
 * camera and position updates into GeoJSON features and camera moves. All camera intent is kept in
 * one CameraOptions builder and eased onto the map. A five-second touch timer holds back automatic
 * camera moves while the user pans or zooms, and viewport changes are reported back as a centre
 * and radius.
 */
package com.zalnenex.abrpapp.auto.renderer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.car.app.AppManager;
import androidx.car.app.CarContext;
import androidx.car.app.SurfaceCallback;
import androidx.car.app.SurfaceContainer;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.bugsnag.android.Bugsnag;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonArray;
import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;
import com.zalnenex.abrpapp.modules.DataListenerAdapter;
import com.zalnenex.abrpapp.modules.NativeAndroidAuto;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.CoordinateBounds;
import com.mapbox.maps.EdgeInsets;
import com.mapbox.maps.ImageHolder;
import com.mapbox.maps.MapInitOptions;
import com.mapbox.maps.MapOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.observable.eventdata.MapIdleEventData;
import com.mapbox.maps.extension.observable.eventdata.RenderFrameFinishedEventData;
import com.mapbox.maps.extension.observable.eventdata.StyleImageMissingEventData;
import com.mapbox.maps.extension.observable.eventdata.StyleLoadedEventData;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.Plugin;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.delegates.listeners.OnMapIdleListener;
import com.mapbox.maps.plugin.delegates.listeners.OnRenderFrameFinishedListener;
import com.mapbox.maps.plugin.delegates.listeners.OnStyleImageMissingListener;
import com.mapbox.maps.plugin.delegates.listeners.OnStyleLoadedListener;
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer;
import com.mapbox.maps.plugin.locationcomponent.LocationProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MapRenderer implements DefaultLifecycleObserver {

    private static final String TAG = "MapRenderer";

    /**
     * Shared by animateMapTo so that a steady stream of position updates moves the camera at an
     * even speed rather than easing in and out at each step.
     */
    private final LinearInterpolator linearInterpolator = new LinearInterpolator();
    private final SocOverlay socOverlay;
    private final SpeedLimitOverlay speedOverlay;
    /**
     * Time in milliseconds of the last region report from onRegionChange. It starts at 0, so the
     * first finished frame always passes the one-second throttle.
     */
    private long lastTime;
    /**
     * Source and layer ids. The GeoJsonSource objects built in the constructor use the source ids,
     * and onStyleLoaded adds those sources to every style that loads.
     */
    public static final String ROUTE_SOURCE = "route-source";
    public static final String ROUTE_MARKERS_SOURCE = "route-charger-source";
    public static final String REGION_CHARGERS_SOURCE = "region-charger-source";
    public static final String ALT_ROUTE_MARKERS_SOURCE = "alt-route-markers-source";
    public static final String ROUTE_BG_SOURCE = "route-bg-source";
    public static final String ROUTE_LAYER = "route-layer";
    public static final String ROUTE_BG_LAYER = "route-bg-layer";
    public static final String ALT_ROUTE_MARKER_LAYER = "alt-route-markers-layer";
    public static final String ROUTE_MARKERS_LAYER = "route-markers";
    /**
     * Feature property names written by setMarkers and setCallouts for the icon image id, its
     * anchor and its label text.
     */
    public static final String ICON_KEY = "icon-key";
    public static final String ICON_ANCHOR = "icon-anchor";
    public static final String ICON_TEXT = "icon-text";

    /**
     * Camera centre at the last idle event that was reported. onMapIdle compares against it to
     * avoid sending the same region twice.
     */
    private Point lastCenterPoint;
    private MapboxMap mapboxMap;
    private final GeoJsonSource routePolylineGeoJsonSource, routeBackgroundPolylineGeoJsonSource;
    private final GeoJsonSource routeMarkersGeoJsonSource;
    private final GeoJsonSource altRouteMarkersGeoJsonSource;
    private final GeoJsonSource regionChargersGeoJsonSource;

    private final ABRPCarAppService appService;
    private final CarContext mCarContext;
    private int width, height;
    /**
     * Last known car position and bearing. They start at 0,0 and are replaced by the last GPS fix
     * or by updateEstimatedPosition, and they are replayed to each newly registered location
     * consumer.
     */
    private Point currentCarPos = Point.fromLngLat(0, 0);
    private double currentCarOrientation;
    /**
     * Timer and task that clear userTouchInProgress five seconds after the latest touch. Both are
     * replaced on every touch.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Written by the Timer's background thread and read on the caller's thread, so it is volatile
     * to make the reset visible without taking a lock.
     */
    private volatile boolean userTouchInProgress;
    private Rect mVisibleArea;
    /**
     * Intrinsic height in pixels of one marker drawable, read when a surface arrives. In preview
     * mode it sets the top inset so that markers at the top edge of a fitted box are not clipped.
     */
    private int minRequiredTop;
    private MapView mMapView;
    private String mapStyle;
    /**
     * Kept so that a surface created later gets the matching location puck, even when
     * setDrivingMode ran while no map view existed.
     */
    private boolean isDrivingMode;
    private Rect mStableArea;
    /**
     * isReady is true only while a surface is attached. isInitialized stays true after the first
     * surface, so the last GPS fix seeds the camera only once.
     */
    private boolean isReady = false, isInitialized = false;
    /**
     * The single record of the wanted camera, starting at zoom 14. Each setter updates it and then
     * pushes the whole built camera, so values set earlier (pitch, bearing, padding) carry into
     * later moves.
     */
    private final CameraOptions.Builder currentCamera = new CameraOptions.Builder().zoom(14.0);

    /**
     * Padding in pixels that setEdgeInsets recomputes from the visible area, the camera and the
     * overlay sizes. It is applied to fitted boxes and to the current camera.
     */
    private EdgeInsets edgeInsets = new EdgeInsets(0, 0, 0, 0);
    /**
     * Consumers registered by the map's location component. updateEstimatedPosition pushes each
     * new position and bearing to all of them.
     */
    private final List<LocationConsumer> locationConsumers = new ArrayList<>();
    /**
     * Box fitted by zoomToBoundingBox. It is kept so that a change of visible area can refit it
     * with new padding, and it is cleared when preview mode ends.
     */
    private CoordinateBounds coordinateBound;
    private VirtualDisplay mVirtualDisplay;
    private WindowManager mWindowManager;
    private ViewGroup mViewHostLayout;
    private final DisplayManager mDisplayManager;
    private boolean isPreviewEnabled;
    private final Lifecycle lifeCycle;
    /**
     * Density used for the virtual display and for rasterising callout SVGs. It holds the platform
     * default until the first surface reports its own.
     */
    private int dpi = DisplayMetrics.DENSITY_DEFAULT;

    /**
     * Map listeners kept as single instances, so the same objects that are added can be removed.
     */
    private final OnStyleImageMissingListener styleImageMissingListener = this::onStyleImageMissing;
    private final OnStyleLoadedListener styleLoadedListener = this::onStyleLoaded;
    private final OnRenderFrameFinishedListener renderFrameFinishedListener = this::onRegionChange;
    private final OnMapIdleListener mapIdleListener = this::onMapIdle;

    /**
     * Location provider fed by this class instead of the device GPS. Positions come only from
     * updateEstimatedPosition or the initial last-known fix.
     */
    private final LocationProvider navigationLocationProvider = new LocationProvider() {
        @Override
        public void registerLocationConsumer(@NonNull LocationConsumer locationConsumer) {
            locationConsumers.add(locationConsumer);
            // The stored position and bearing are sent at once, so the puck shows up without
            // waiting for the next estimated position.
            locationConsumer.onLocationUpdated(new Point[]{currentCarPos}, null);
            locationConsumer.onBearingUpdated(new double[]{currentCarOrientation}, null);
        }

        @Override
        public void unRegisterLocationConsumer(@NonNull LocationConsumer locationConsumer) {
            locationConsumers.remove(locationConsumer);
        }
    };

    /**
     * Drives the map from the car host's surface events. Every handler locks the MapRenderer
     * instance, so a surface can never be created or torn down while an area change or a gesture
     * is being applied.
     */
    private final SurfaceCallback mSurfaceCallback = new SurfaceCallback() {
        @Override
        public void onSurfaceAvailable(@NonNull SurfaceContainer surfaceContainer) {
            // A container without a Surface is ignored, and that leaves isReady false.
            synchronized (MapRenderer.this) {
                if (surfaceContainer.getSurface() == null) {
                    return;
                }

                // Only the first surface seeds the camera and the car position from the last GPS
                // fix. Later surfaces keep whatever camera state is stored in currentCamera.
                if (!isInitialized) {
                    setInitialCameraPosition();
                }

                // mMapView is built once in onCreate, so it is non-null on every call here.
                // shutdownMapbox removes it from any earlier host and releases the old display and
                // window before new ones are made.
                if (mMapView != null) {
                    Log.d(TAG, "onSurfaceAvailable: mMapView is not null, recreating mapbox instance");
                    shutdownMapbox();
                }

                // The virtual display takes the exact size and density of the car surface, and
                // setEdgeInsets and updateOverlayVisibility later measure insets against this
                // width and height.
                width = surfaceContainer.getWidth();
                height = surfaceContainer.getHeight();
                dpi = surfaceContainer.getDpi();

                // Create VirtualDisplay so that child views can be attached to it later on.
                mVirtualDisplay = mDisplayManager.createVirtualDisplay(
                        "ABRP_Display",
                        width, height,
                        dpi,
                        surfaceContainer.getSurface(),
                        0);

                // The layout is inflated with a context bound to the virtual display, so its views
                // and window render onto the car surface and not onto the phone screen.
                Context externalDisplayContext = mCarContext.createDisplayContext(mVirtualDisplay.getDisplay());
                mViewHostLayout = (ViewGroup) LayoutInflater.from(externalDisplayContext).inflate(R.layout.android_auto, null);

                mWindowManager = (WindowManager) externalDisplayContext.getSystemService(Context.WINDOW_SERVICE);

                // The inflated layout must be attached to a window before the map view is swapped
                // into it and the overlays bind to their views.
                mWindowManager.addView(mViewHostLayout,
                        new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
                );

                View mapViewPlaceholder = mViewHostLayout.findViewById(R.id.map_view_placeholder);
                // The map view replaces the placeholder at the same child index, so it keeps the
                // placeholder's spot in the layout.
                replaceView(mapViewPlaceholder, mMapView);

                socOverlay.setView(mViewHostLayout.findViewById(R.id.soc_overlay));
                speedOverlay.setView(mViewHostLayout.findViewById(R.id.speed_overlay));
                // Gives the map view the renderer's lifecycle as its view-tree owner, since it is
                // hosted in a window and not in an activity.
                ViewTreeLifecycleOwner.set(mMapView, () -> lifeCycle);
                mapboxMap = mMapView.getMapboxMap();
                // Applies the stored camera, so a recreated surface shows the same view as before.
                mapboxMap.setCamera(currentCamera.build());

                // A style chosen by setMapType before any map existed is loaded here. It is
                // skipped when the same URI is already set.
                if (mapStyle != null && !checkIfMapStyleIsSet(mapStyle)) {
                    mapboxMap.loadStyleUri(mapStyle);
                }

                // The puck style follows the stored driving-mode flag.
                Helper.setLocationProvider(mMapView, navigationLocationProvider, getLocationPuck(isDrivingMode));

                minRequiredTop = mCarContext.getResources().getDrawable(R.drawable.dark_ionity_active, null).getIntrinsicHeight();

                // All four listeners are added after the map exists. onStyleLoaded then re-adds
                // the sources and layers for every style.
                mapboxMap.addOnStyleImageMissingListener(styleImageMissingListener);
                mapboxMap.addOnStyleLoadedListener(styleLoadedListener);
                mapboxMap.addOnRenderFrameFinishedListener(renderFrameFinishedListener);
                mapboxMap.addOnMapIdleListener(mapIdleListener);

                // Both flags are set last, so onVisibleAreaChanged does not touch the overlays or
                // the camera until setup is complete.
                isReady = true;
                isInitialized = true;
            }
        }

        // Recomputes the padding for the new visible area, then either refits the preview box or
        // eases the current camera to the new padding over 500 ms.
        @Override
        public void onVisibleAreaChanged(@NonNull Rect visibleArea) {
            synchronized (MapRenderer.this) {
                mVisibleArea = visibleArea;
                // Insets are recomputed even before the surface is ready, but setEdgeInsets
                // returns without change until mapboxMap exists.
                setEdgeInsets();

                if (!isReady) return;

                updateOverlayVisibility();

                // In preview mode with a stored box, the whole box is refitted so it stays inside
                // the new padding. Otherwise only the padding of the current camera changes.
                if (isPreviewEnabled() && coordinateBound != null) {
                    // Re-calculate bounding box with the new padding
                    zoomToBoundingBox(true);
                } else {
                    currentCamera.padding(edgeInsets);

                    Helper.easeTo(mapboxMap, currentCamera.build(),
                            new MapAnimationOptions.Builder().duration(500).build());
                }
            }
        }

        // Stores the stable area and updates overlay visibility, which compares the stable area
        // with the visible area.
        @Override
        public void onStableAreaChanged(@NonNull Rect stableArea) {
            synchronized (MapRenderer.this) {
                mStableArea = stableArea;
                updateOverlayVisibility();
            }
        }

        // Tears down in reverse order of setup: listeners, map view, display, then window. Setting
        // mapboxMap to null makes later handlers that check for null return early until the next
        // surface.
        private void shutdownMapbox() {
            if (mapboxMap != null) {
                mapboxMap.removeOnStyleImageMissingListener(styleImageMissingListener);
                mapboxMap.removeOnStyleLoadedListener(styleLoadedListener);
                mapboxMap.removeOnRenderFrameFinishedListener(renderFrameFinishedListener);
                mapboxMap.removeOnMapIdleListener(mapIdleListener);
            }

            // The map view is only detached here, not destroyed, so the next onSurfaceAvailable
            // can attach the same instance again.
            if (mMapView != null) {
                removeView(mMapView);
            }

            // Releasing the display and removing the host window free the surface-backed
            // resources. Nulling the fields makes a second call do nothing.
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }

            if (mWindowManager != null) {
                mWindowManager.removeView(mViewHostLayout);
                mWindowManager = null;
                mViewHostLayout = null;
            }

            mapboxMap = null;
        }

        // Unbinds the overlays and clears both areas, so updateOverlayVisibility and setEdgeInsets
        // return early until a new surface reports fresh areas.
        @Override
        public void onSurfaceDestroyed(@NonNull SurfaceContainer surfaceContainer) {
            synchronized (MapRenderer.this) {
                Log.d(TAG, "onSurfaceDestroyed");
                socOverlay.setView(null);
                speedOverlay.setView(null);
                mVisibleArea = null;
                mStableArea = null;

                shutdownMapbox();

                isReady = false;
            }
        }

        // Handles pinch and zoom gestures from the host. Each call counts as a touch, so automatic
        // camera moves stop for five seconds.
        @Override
        public void onScale(float focusX, float focusY, float scaleFactor) {
            synchronized (MapRenderer.this) {
                onTouch();
                CameraState cameraState = mapboxMap.getCameraState();
                // A factor of magnitude exactly 2 is taken as a discrete zoom-in step: the zoom
                // goes up by one level around the focus point, for example 14.2 to 15.2, eased
                // over one second.
                if (Math.abs(scaleFactor) == 2.0f) {
                    double zoom = cameraState.getZoom();
                    currentCamera.zoom(zoom + 1).center(mapboxMap.coordinateForPixel(new ScreenCoordinate(focusX, focusY)));
                    Helper.easeTo(mapboxMap, currentCamera.build(), new MapAnimationOptions.Builder().duration(1000).build());
                    return;
                }
                // Other factors are pushed 5% further from 1 before an instant scale: 1.2 becomes
                // 1.26 and 0.8 becomes 0.76.
                scaleFactor *= (scaleFactor > 1) ? 1.05f : 0.95f;
                Helper.scaleBy(mapboxMap, scaleFactor, new ScreenCoordinate(focusX, focusY), new MapAnimationOptions.Builder().duration(0).build());
            }
        }

        // The scroll delta is negated before moving, so dragging content by (10, 0) shifts the map
        // by (-10, 0) with no animation, and the touch timer restarts.
        @Override
        public void onScroll(float dx, float dy) {
            synchronized (MapRenderer.this) {
                onTouch();
                Helper.moveBy(mapboxMap, new ScreenCoordinate(-dx, -dy), new MapAnimationOptions.Builder().duration(0).build());
            }
        }
    };

    /**
     * Receives app data through NativeAndroidAuto and sends it to the overlays, the GeoJSON
     * sources or the camera. It is registered in onCreate and removed in onDestroy.
     */
    private final DataListenerAdapter abrpDataListener = new DataListenerAdapter() {
        @Override
        public void updateArrivalSoC(Integer arrivalSoC) {
            socOverlay.setArrivalSoc(arrivalSoC);
        }

        @Override
        public void updateCurrentSoC(Integer currentSoC) {
            socOverlay.setCurrentSoc(currentSoC);
        }

        @Override
        public void updateChargerOutlet(ReadableMap backendCP) {
            socOverlay.setCharger(backendCP);
        }

        @Override
        public void updateCurrentSocIcon(String currentSocSvg, String batterySvg) {
            socOverlay.updateCurrentSocIcon(currentSocSvg, batterySvg);
        }

        @Override
        public void updateSpeedLimit(int speedLimit) {
            speedOverlay.setSpeedLimit(speedLimit);
        }

        // The requested style is stored even while no map exists, so onSurfaceAvailable can load
        // it later.
        @Override
        public void setMapType(String mapType) {
            mapStyle = mapType;
            if (mapboxMap == null) {
                return;
            }
            // A null style loads nothing here. Instead the car's dark-mode state is sent back with
            // IS_NIGHT_MODE.
            if (mapType == null) {
                appService.sendEventToABRP(ABRPEvents.IS_NIGHT_MODE, Arrays.asList(mCarContext.isDarkMode()));
                return;
            }

            // An already loaded URI is not loaded again, which avoids reloading the style and
            // re-adding sources.
            if (checkIfMapStyleIsSet(mapType)) {
                return;
            }

            mapboxMap.loadStyleUri(mapType, style -> {
            });
        }

        // Flattens every plan's paths into line features and writes the same collection to both
        // the route source and the route background source. An empty or null array clears both.
        @Override
        public void setRoutes(ReadableArray routes) {
            List<Feature> features = new ArrayList<>();
            if (routes != null && routes.size() > 0) {
                for (int i = 0; i < routes.size(); i++) {
                    ReadableMap planObj = routes.getMap(i);
                    // A plan counts as active only when isActive is present and true. The same
                    // rule applies to isActiveStep below.
                    int isActive = planObj.hasKey("isActive") && planObj.getBoolean("isActive") ? 1 : 0;
                    ReadableArray paths = planObj.getArray("paths");
                    for (int j = 0; j < paths.size(); j++) {
                        ReadableMap pathsObj = paths.getMap(j);
                        // Quick-plan and historical-plan paths are never drawn.
                        if (!(pathsObj.hasKey("isQuickPlan") && pathsObj.getBoolean("isQuickPlan"))
                                && !(pathsObj.hasKey("isHistoricalPlan") && pathsObj.getBoolean("isHistoricalPlan"))) {
                            int isActiveStep = pathsObj.hasKey("isActiveStep") && pathsObj.getBoolean("isActiveStep") ? 1 : 0;
                            ReadableArray path = pathsObj.getArray("path");
                            // Paths with fewer than two points are skipped, since a LineString
                            // needs at least two.
                            if (path.size() >= 2) {
                                List<Point> pathCoordinates = new ArrayList<>();
                                for (int k = 0; k < path.size(); k++) {
                                    ReadableMap map = path.getMap(k);
                                    pathCoordinates.add(Point.fromLngLat(map.getDouble("longitude"), map.getDouble("latitude")));
                                }
                                Feature feature = Feature.fromGeometry(LineString.fromLngLats(pathCoordinates));
                                // Car-specific colours are preferred when present, otherwise the
                                // general colour and border colour are used.
                                if (pathsObj.hasKey("colorCar")) {
                                    feature.addStringProperty("color", pathsObj.getString("colorCar"));
                                } else {
                                    feature.addStringProperty("color", pathsObj.getString("color"));
                                }
                                if (pathsObj.hasKey("borderColorCar")) {
                                    feature.addStringProperty("borderColor", pathsObj.getString("borderColorCar"));
                                } else {
                                    feature.addStringProperty("borderColor", pathsObj.getString("borderColor"));
                                }
                                feature.addStringProperty("isValid", String.valueOf(pathsObj.getBoolean("isValid")));

                                // Drawing order key: 1500 for the active step, 1000 for other
                                // paths of an active plan, 0 for the rest. A path marked
                                // isActiveStep gets 1500 even inside an inactive plan.
                                feature.addNumberProperty("sortKey", isActiveStep != 0 ? 1500 : isActive != 0 ? 1000 : 0);
                                features.add(feature);
                            }
                        }
                    }
                }
            }
            FeatureCollection featureCollection = FeatureCollection.fromFeatures(features);
            // The same features go to both sources, so each visible line has a matching background
            // line.
            drawRoute(featureCollection);
            drawRouteBackgrounds(featureCollection);
        }

        @Override
        public void updateRegion(String newCountry, String oldCountry) {
            speedOverlay.setRegion(newCountry);
        }

        @Override
        public void setDarkMode(boolean isDarkMode) {
            speedOverlay.setDarkMode(isDarkMode);
        }

        @Override
        public void setGpsSpeed(int speed, String unit, boolean isConfident) {
            speedOverlay.setGpsSpeed(speed, unit, isConfident);
        }

        // Ids of the callout images added on the previous call. They are removed at the start of
        // the next call, so images do not pile up in the style.
        private Set<String> calloutIds;

        // Replaces all callout markers. Old images are removed, each SVG is turned into a bitmap
        // at the surface density and added as a style image, and the features go to the
        // alternative-route marker source.
        @Override
        public void setCallouts(ReadableArray callouts) {
            if (calloutIds != null) {
                for (String calloutId : calloutIds) {
                    Log.d(TAG, "removing style image " + calloutId);
                    if (mapboxMap != null) mapboxMap.removeStyleImage(calloutId);
                }
            } else {
                calloutIds = new HashSet<>();
            }

            calloutIds.clear();

            // An empty or null list clears the callout source after the old images are gone.
            if (callouts == null || callouts.size() == 0) {
                drawAltRouteMarkers(FeatureCollection.fromFeatures(new ArrayList<>()));
                return;
            }

            List<Feature> features = new ArrayList<>();
            for (int i = 0; i < callouts.size(); i++) {
                ReadableMap calloutsObj = callouts.getMap(i);
                Feature feature = Feature.fromGeometry(Point.fromLngLat(calloutsObj.getDouble("lon"), calloutsObj.getDouble("lat")));

                if (calloutsObj.hasKey("is_invalid") && calloutsObj.getBoolean("is_invalid")) {
                    feature.addStringProperty(ICON_KEY, "closed_road");
                    feature.addStringProperty(ICON_ANCHOR, IconAnchor.CENTER.getValue());
                } else {
                    feature.addNumberProperty("lat", calloutsObj.getDouble("lat"));
                    feature.addNumberProperty("lon", calloutsObj.getDouble("lon"));

                    if (calloutsObj.hasKey("svg") && calloutsObj.getString("svg") != null) {
                        Bitmap image = ABRPCarAppService.bitmapFromSvg(calloutsObj.getString("svg"), dpi);
                        // The image id is built from the coordinates, so two callouts at the same
                        // position share one id and the later bitmap is the one added last.
                        String calloutId = "callout-" + calloutsObj.getDouble("lat") + "-" + calloutsObj.getDouble("lon");
                        calloutIds.add(calloutId);
                        if (mapboxMap != null) mapboxMap.addImage(calloutId, image);
                        feature.addStringProperty(ICON_KEY, calloutId);
                    }

                    if (calloutsObj.hasKey("position") && calloutsObj.getString("position") != null) {
                        feature.addStringProperty(ICON_ANCHOR, calloutsObj.getString("position"));
                    }

                    features.add(feature);
                }
            }
            drawAltRouteMarkers(FeatureCollection.fromFeatures(features));
        }

        // Builds a box from the two corners, with point two passed as the first corner and point
        // one as the second, and fits the camera to it.
        @Override
        public void fitMap(double latitude1, double longitude1, double latitude2, double longitude2) {
            CoordinateBounds cb = new CoordinateBounds(Point.fromLngLat(longitude2, latitude2), Point.fromLngLat(longitude1, latitude1), false);
            zoomToBoundingBox(cb, true);
        }

        @Override
        public void startDrivingMode() {
            setDrivingMode(true);
        }

        @Override
        public void stopDrivingMode() {
            setDrivingMode(false);
        }

        // Recomputes padding and eases to the given camera. An incoming zoom of 15 is shown at
        // 14.5.
        @Override
        public void setCamera(double latitude, double longitude, double zoomLevel, double bearing, double pitch, double altitude) {
            setEdgeInsets();
            Point targetLocation = Point.fromLngLat(longitude, latitude);
            // the incoming zoom level is lowered by half a level for Mapbox
            animateMapTo(targetLocation, bearing, pitch, zoomLevel - 0.5);
        }

        // A latitude or longitude of exactly 0 is taken as no fix and dropped. Otherwise the
        // position becomes the stored car position and goes to every registered consumer.
        @Override
        public void updateEstimatedPosition(double latitude, double longitude, double bearing) {
            if (latitude == 0 || longitude == 0) return;
            Point target = Point.fromLngLat(longitude, latitude);
            MapRenderer.this.currentCarPos = target;
            MapRenderer.this.currentCarOrientation = bearing;
            // Notify all consumers
            for (LocationConsumer locationConsumer : locationConsumers) {
                locationConsumer.onLocationUpdated(new Point[]{target}, null);
                locationConsumer.onBearingUpdated(new double[]{bearing}, null);
            }
        }

        // Splits markers into route markers and region chargers, each pointing at a drawable
        // resource id. An empty or null list clears only the route marker source.
        @Override
        public void setMarkers(ReadableArray markers) {
            if (markers == null || markers.size() == 0) {
                drawMarker(FeatureCollection.fromFeatures(new ArrayList<>()));
                return;
            }

            List<Feature> routeFeatures = new ArrayList<>();
            List<Feature> regionChargerFeatures = new ArrayList<>();
            int sortKey = 0;

            for (int i = 0; i < markers.size(); i++) {
                ReadableMap markerObj = markers.getMap(i);
                String type;
                // cmType takes precedence over type, and a marker with neither is skipped.
                if (markerObj.hasKey("cmType")) {
                    type = markerObj.getString("cmType");
                } else {
                    type = markerObj.getString("type");
                }
                if (type == null) {
                    continue;
                }
                if (markerObj.hasKey("isQuickPlan") && markerObj.getBoolean("isQuickPlan")) {
                    continue;
                }

                // The type is looked up as a drawable name. A result of 0 means no such drawable,
                // and the marker is skipped.
                int resId = mCarContext.getResources().getIdentifier(type, "drawable", mCarContext.getPackageName());
                if (resId == 0) {
                    Log.d(TAG, "Marker type " + type + " not available");
                    continue;
                }

                ReadableMap position = markerObj.getMap("coordinate");
                Feature feature = Feature.fromGeometry(Point.fromLngLat(position.getDouble("longitude"), position.getDouble("latitude")));
                // The icon key holds the drawable resource id as a string. onStyleImageMissing
                // later parses it back and adds the bitmap the first time a layer asks for it.
                feature.addStringProperty(ICON_KEY, "" + resId);

                if (markerObj.hasKey("meta")) {
                    String meta = markerObj.getString("meta");
                    // a marker whose label is hidden or empty is skipped entirely
                    if ((markerObj.hasKey("showFlag") && !markerObj.getBoolean("showFlag")) || meta == null || meta.isEmpty()) {
                        continue;
                    }
                    Feature labelFeature = Feature.fromGeometry(Point.fromLngLat(position.getDouble("longitude"), position.getDouble("latitude")));
                    labelFeature.addStringProperty("icon-text", meta);

                    // The label takes the lower key and its icon the next one, for example 0 and
                    // 1, then 2 and 3 for the next labelled marker.
                    labelFeature.addNumberProperty("sort_key", sortKey++);
                    feature.addNumberProperty("sort_key", sortKey++);

                    boolean isSelected = markerObj.hasKey("selected") && markerObj.getBoolean("selected");
                    if (isSelected) {
                        labelFeature.addNumberProperty("fontSize", 14);
                    } else {
                        labelFeature.addNumberProperty("fontSize", 12);
                    }

                    // The label background resolves to a drawable id in the same way. An unknown
                    // name gives "0", which onStyleImageMissing cannot decode.
                    if (markerObj.hasKey("metaBackground")) {
                        String metaBackground = markerObj.getString("metaBackground");
                        if (metaBackground != null) {
                            labelFeature.addStringProperty(ICON_KEY, "" + mCarContext.getResources()
                                    .getIdentifier(metaBackground, "drawable", mCarContext.getPackageName()));
                        }
                    }

                    if (markerObj.hasKey("metaBackgroundOffset")) {
                        ReadableArray metaBackgroundOffset = markerObj.getArray("metaBackgroundOffset");
                        JsonArray propertiesMetaBackgroundOffset = new JsonArray();
                        propertiesMetaBackgroundOffset.add(metaBackgroundOffset.getDouble(0));
                        propertiesMetaBackgroundOffset.add(metaBackgroundOffset.getDouble(1));
                        labelFeature.addProperty("metaBackgroundOffset", propertiesMetaBackgroundOffset);
                    }

                    if (markerObj.hasKey("textOffset")) {
                        ReadableArray textOffset = markerObj.getArray("textOffset");
                        JsonArray propertiesTextOffset = new JsonArray();
                        propertiesTextOffset.add(textOffset.getDouble(0));
                        propertiesTextOffset.add(textOffset.getDouble(1));
                        labelFeature.addProperty("textOffset", propertiesTextOffset);
                    }

                    labelFeature.addStringProperty(ICON_ANCHOR, IconAnchor.BOTTOM_LEFT.getValue());
                    routeFeatures.add(labelFeature);
                }

                // Anchor precedence: cmAnchor, then anchor, then bottom. Label features keep their
                // own bottom-left anchor.
                if (markerObj.hasKey("cmAnchor")) {
                    feature.addStringProperty(ICON_ANCHOR, markerObj.getString("cmAnchor"));
                } else if (markerObj.hasKey("anchor")) {
                    feature.addStringProperty(ICON_ANCHOR, markerObj.getString("anchor"));
                } else {
                    feature.addStringProperty(ICON_ANCHOR, IconAnchor.BOTTOM.getValue());
                }

                // Place them in appropriate feature collection
                if (type.endsWith("_active") || type.endsWith("_active_selected")) {
                    // Labels always go to the route source. Only the marker icon itself is routed
                    // by the _active or _active_selected suffix.
                    routeFeatures.add(feature);
                } else {
                    regionChargerFeatures.add(feature);
                }
            }

            drawMarker(FeatureCollection.fromFeatures(routeFeatures));
            // Region chargers are written straight to their source, replacing its previous
            // contents.
            regionChargersGeoJsonSource.featureCollection(FeatureCollection.fromFeatures(regionChargerFeatures));
        }
    };

    /**
     * Builds the overlays and the five GeoJSON sources once. They are reused across surfaces and
     * styles, and onStyleLoaded adds them to each style.
     */
    public MapRenderer(CarContext carContext, Lifecycle lifecycle, ABRPCarAppService AppService) {
        mDisplayManager = (DisplayManager) carContext.getSystemService(Context.DISPLAY_SERVICE);
        socOverlay = new SocOverlay(carContext);
        speedOverlay = new SpeedLimitOverlay(carContext);
        appService = AppService;
        mCarContext = carContext;
        lifeCycle = lifecycle;
        // Registering as an observer makes the lifecycle call onCreate and onDestroy here, which
        // set up and release the map.
        lifecycle.addObserver(this);
        routePolylineGeoJsonSource =
                new GeoJsonSource.Builder(ROUTE_SOURCE).build();
        routeBackgroundPolylineGeoJsonSource =
                new GeoJsonSource.Builder(ROUTE_BG_SOURCE).build();
        routeMarkersGeoJsonSource =
                new GeoJsonSource.Builder(ROUTE_MARKERS_SOURCE).build();
        altRouteMarkersGeoJsonSource =
                new GeoJsonSource.Builder(ALT_ROUTE_MARKERS_SOURCE).build();
        regionChargersGeoJsonSource =
                new GeoJsonSource.Builder(REGION_CHARGERS_SOURCE).build();
    }

    /**
     * Always shows the car bearing icon, and adds a shadow only in driving mode.
     */
    private LocationPuck2D getLocationPuck(boolean isDrivingMode) {
        LocationPuck2D locationPuck2D = new LocationPuck2D();
        locationPuck2D.setBearingImage(ImageHolder.from(R.drawable.car_icon));

        if (isDrivingMode) {
            locationPuck2D.setShadowImage(ImageHolder.from(R.drawable.car_icon_shadow));
        }

        return locationPuck2D;
    }

    /**
     * Stores the mode and swaps the puck at once when a map view exists. Otherwise the next
     * surface applies it.
     */
    public void setDrivingMode(boolean bool) {
        isDrivingMode = bool;
        if (mMapView == null) return;
        Helper.setLocationPuck(mMapView, getLocationPuck(bool));
    }

    private void removeView(View child) {
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(child);
        parent.removeViewAt(index);
    }

    /**
     * Swaps the placeholder for the child at the same index. It does nothing when the placeholder
     * has no parent.
     */
    private void replaceView(View placeholder, View child) {
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(placeholder);
        parent.removeViewAt(index);
        parent.addView(child, index);
    }

    /**
     * Computes edgeInsets from the visible area, the camera pitch and bearing, preview mode and
     * the overlay widths. It does nothing until both the visible area and the map exist.
     */
    private void setEdgeInsets() {
        if (mVisibleArea == null || mapboxMap == null) return;

        // Top inset: in preview it is minRequiredTop + 10. When pitched it is 15 plus a quarter of
        // the height between 15-pixel margins, so a 480-pixel height gives 15 + 0.25 × 450 =
        // 127.5. Otherwise it is 15.
        double top = isPreviewEnabled ? minRequiredTop + 10
                : (double) mapboxMap.getCameraState().getPitch() > 0.0 ?
                15d + (0.25 * (height - 15 - 15)) : 15;

        // Right inset: in preview, width minus visible right plus 55 (800 − 700 + 55 = 155). When
        // rotated or pitched, the same gap plus 15. When flat and north-up, the wider overlay plus
        // 55 (max(120, 90) + 55 = 175), so the content stays clear of the overlays.
        double right = isPreviewEnabled ? width - mVisibleArea.right + 55 :
                mapboxMap.getCameraState().getBearing() != 0.0 ||
                        mapboxMap.getCameraState().getPitch() != 0.0
                        ? width - mVisibleArea.right + 15 :
                        socOverlay != null && speedOverlay != null
                                ? (Math.max(
                                socOverlay.getView() != null ? socOverlay.getView().getWidth() : 0,
                                speedOverlay.getView() != null ? speedOverlay.getView().getWidth() : 0
                        ) + 55) :
                                width - mVisibleArea.right + 15;
        double bottom = 15;
        // The left inset follows the visible area's left edge plus a 15-pixel margin, and the
        // bottom is always 15.
        edgeInsets = new EdgeInsets(top, mVisibleArea.left + 15, bottom, right);
    }

    /**
     * Shows the overlays only outside preview, and only when the visible area extends right of or
     * above the stable area. It always sets their offsets from the right and bottom edges of the
     * visible area.
     */
    private void updateOverlayVisibility() {
        if (mStableArea == null || mVisibleArea == null) return;

        // A visible right edge of 800 against a stable right edge of 600 shows the overlays. Equal
        // edges hide them.
        boolean shouldBeVisible = !isPreviewEnabled &&
                (mStableArea.right != mVisibleArea.right ||
                        mStableArea.top != mVisibleArea.top);

        if (shouldBeVisible) {
            shouldBeVisible = mVisibleArea.right > mStableArea.right || mVisibleArea.top < mStableArea.top;
            socOverlay.setVisible(shouldBeVisible);
            speedOverlay.setVisible(shouldBeVisible);
        } else {
            socOverlay.setVisible(false);
            speedOverlay.setVisible(false);
        }

        // Offsets are the gaps between the surface edges and the visible area, for example 800 −
        // 760 = 40 pixels from the right.
        int textViewRightSideOffset = width - mVisibleArea.right;
        int textViewBottomOffset = height - mVisibleArea.bottom;
        socOverlay.setOffset(textViewRightSideOffset, textViewBottomOffset);
        speedOverlay.setOffset(textViewRightSideOffset, textViewBottomOffset);
    }

    /**
     * Runs for every style load, including style switches, since a new style starts without the
     * custom sources and layers.
     */
    private void onStyleLoaded(StyleLoadedEventData styleLoadedEvent) {
        Log.d(TAG, "onStyleLoaded");

        if (mapboxMap == null) return;

        Style style = mapboxMap.getStyle();
        if (style == null) return;

        try {
            // Style sources need to be added first
            Helper.addStyleSources(style, Arrays.asList(
                    routePolylineGeoJsonSource,
                    routeMarkersGeoJsonSource,
                    regionChargersGeoJsonSource,
                    altRouteMarkersGeoJsonSource,
                    routeBackgroundPolylineGeoJsonSource)
            );

            // Any failure while adding sources or layers is reported to Bugsnag instead of
            // crashing the map.
            Helper.addLayers(style, mCarContext.getResources());
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

    }

    /**
     * Adds marker images lazily. The missing id is taken as a drawable resource id written by
     * setMarkers, and that resource is decoded into a bitmap.
     */
    private void onStyleImageMissing(StyleImageMissingEventData styleImageEvent) {
        try {
            // These style images are ignored without a log entry or a lookup.
            if ("pedestrian_polygon".equals(styleImageEvent.getId())
                    || "dot_9".equals(styleImageEvent.getId())
                    || "dot_11".equals(styleImageEvent.getId())) {
                // ignored style images
                return;
            }
            Log.w(TAG, "Missing style image: " + styleImageEvent.getId());

            if (mapboxMap == null || mapboxMap.getStyle() == null) return;
            int rId;
            try {
                // Ids that are not integers are not marker resources, so they are skipped.
                rId = Integer.parseInt(styleImageEvent.getId());
            } catch (NumberFormatException ex) {
                return;
            }
            // Decoding returns null for ids that are not decodable bitmaps, and those images are
            // left missing.
            Bitmap bitmap = BitmapFactory.decodeResource(mCarContext.getResources(), rId);
            if (bitmap == null) return;
            mapboxMap.getStyle().addImage(styleImageEvent.getId(), bitmap);
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Returns without change unless fine location permission is granted. With no cached GPS fix,
     * the camera keeps its 0,0 centre and zoom 14.
     */
    @SuppressLint("MissingPermission")
    private void setInitialCameraPosition() {
        // get last known location if exist
        LocationManager locationManager = (LocationManager) mCarContext.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(mCarContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last GPS fix seeds the camera centre, the car position and the bearing, so the first
        // frame opens near the car.
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnownLocation != null) {
            Point location = Point.fromLngLat(lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude());
            currentCamera.center(location);
            currentCarPos = location;
            currentCarOrientation = lastKnownLocation.getBearing();
        }
    }

    /**
     * Each step counts as a touch and moves one level from the zoom stored in currentCamera, for
     * example 14 to 15, eased over one second.
     */
    public void zoomIn() {
        onTouch();
        currentCamera.zoom(currentCamera.build().getZoom() + 1);
        Helper.easeTo(mapboxMap, currentCamera.build(), new MapAnimationOptions.Builder().duration(1000).build());
    }

    public void zoomOut() {
        onTouch();
        currentCamera.zoom(currentCamera.build().getZoom() - 1);
        Helper.easeTo(mapboxMap, currentCamera.build(), new MapAnimationOptions.Builder().duration(1000).build());
    }

    public boolean isPreviewEnabled() {
        return isPreviewEnabled;
    }

    /**
     * Updates overlay visibility for the new mode. Leaving preview drops the stored box, so later
     * area changes no longer refit it.
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        isPreviewEnabled = previewEnabled;
        updateOverlayVisibility();
        if (!previewEnabled) coordinateBound = null;
    }

    /**
     * Registers the surface callback and the data listener, then builds the map view once for the
     * whole lifecycle, with a pixel ratio equal to the screen density and with the camera and
     * location plugins.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onCreate");
        AppManager appManager = mCarContext.getCarService(AppManager.class);
        appManager.setSurfaceCallback(mSurfaceCallback);
        NativeAndroidAuto.addListener(abrpDataListener);

        float pixelRatio = mCarContext.getResources().getDisplayMetrics().density;

        MapOptions mapOptions = new MapOptions.Builder().pixelRatio(pixelRatio).build();

        MapInitOptions options = new MapInitOptions(
                mCarContext,
                mapOptions,
                Arrays.asList(
                        new Plugin.Mapbox("MAPBOX_CAMERA_PLUGIN_ID"),
                        new Plugin.Mapbox("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID")
                )
        );

        mMapView = new MapView(mCarContext, options);

        // Background threads are switched on for one device manufacturer on Android 12 and later.
        // onDestroy switches them off again for that manufacturer.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Helper.useBackgroundThreads(true);
        }
    }

    /**
     * Unregisters the surface callback and the data listener, then destroys the map view that was
     * built in onCreate.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onDestroy");
        AppManager appManager = mCarContext.getCarService(AppManager.class);
        appManager.setSurfaceCallback(null);
        NativeAndroidAuto.removeListener(abrpDataListener);

        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Helper.useBackgroundThreads(false);
        }

        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Reports the viewport at most once per second while frames render, for example frames at 1000
     * ms and 1500 ms send only one report.
     */
    private void onRegionChange(RenderFrameFinishedEventData event) {
        if (mapboxMap == null || mapboxMap.getStyle() == null) return;

        // Whenever the camera view changes, update the current region and recalculate its border radius
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) < 1000) return;

        lastTime = System.currentTimeMillis();
        CameraState cameraState = mapboxMap.getCameraState();
        updateRnRegion(cameraState, cameraState.getCenter());
    }

    /**
     * Returns the distance in metres between two latitude and longitude points, using
     * Location.distanceTo.
     */
    private float distanceBetween(double la1, double lo1, double la2, double lo2) {
        Location locationA = new Location("point A");
        locationA.setLatitude(la1);
        locationA.setLongitude(lo1);

        Location locationB = new Location("point B");
        locationB.setLatitude(la2);
        locationB.setLongitude(lo2);

        return locationA.distanceTo(locationB);
    }

    /**
     * Sends REGION_CHANGED with the camera centre and a radius in metres equal to half the
     * diagonal of the visible bounds, so a 10 km diagonal gives 5000.
     */
    private void updateRnRegion(CameraState cameraState, Point center) {
        CameraOptions cameraOptions = Helper.cameraStateToOptions(cameraState);
        CoordinateBounds coordinateBounds = mapboxMap.coordinateBoundsForCamera(cameraOptions);
        double latitude = center.latitude();
        double longitude = center.longitude();
        double radius = distanceBetween(coordinateBounds.getNortheast().latitude(), coordinateBounds.getNortheast().longitude(), coordinateBounds.getSouthwest().latitude(), coordinateBounds.getSouthwest().longitude()) / 2.0;

        appService.sendEventToABRP(ABRPEvents.REGION_CHANGED, Arrays.asList(latitude, longitude, radius));
    }

    /**
     * When the map settles, reports the region only if the centre has moved since the last idle
     * report.
     */
    private void onMapIdle(MapIdleEventData event) {
        if (mapboxMap == null || mapboxMap.getStyle() == null) return;

        CameraState cameraState = mapboxMap.getCameraState();
        Point center = cameraState.getCenter();

        if (center.equals(lastCenterPoint)) {
            return;
        }
        lastCenterPoint = center;
        updateRnRegion(cameraState, center);
    }

    /**
     * Does nothing while the touch timer is running or preview mode is on. Otherwise it stores the
     * new camera values and eases to them linearly over one second.
     */
    public void animateMapTo(Point point, double bearing, double pitch, double zoom) {
        if (!userTouchInProgress && !isPreviewEnabled()) {
            currentCamera
                    .center(point)
                    .bearing(bearing)
                    .zoom(zoom)
                    .pitch(pitch)
            ;
            Helper.easeTo(mapboxMap, currentCamera.build(), new MapAnimationOptions.Builder().duration(1000).interpolator(linearInterpolator).build());
        }
    }

    /**
     * Rotates at once without animation and keeps the bearing in currentCamera, so later eases
     * preserve it.
     */
    public void setMapOrientation(double angle) {
        currentCamera.bearing(angle);
        if (mapboxMap != null) mapboxMap.setCamera(currentCamera.build());
    }

    /**
     * Replaces the whole route line collection. Each draw method writes only to its own source.
     */
    private void drawRoute(FeatureCollection featureCollection) {
        if (routePolylineGeoJsonSource != null) {
            routePolylineGeoJsonSource.featureCollection(featureCollection);
        }
    }

    private void drawRouteBackgrounds(FeatureCollection featureCollection) {
        if (routeBackgroundPolylineGeoJsonSource != null) {
            routeBackgroundPolylineGeoJsonSource.featureCollection(featureCollection);
        }
    }

    private void drawAltRouteMarkers(FeatureCollection featureCollection) {
        if (altRouteMarkersGeoJsonSource != null) {
            altRouteMarkersGeoJsonSource.featureCollection(featureCollection);
        }
    }

    private void drawMarker(FeatureCollection featureCollection) {
        if (routeMarkersGeoJsonSource != null) {
            routeMarkersGeoJsonSource.featureCollection(featureCollection);
        }
    }

    /**
     * Ignored during a touch unless preview mode is on. Otherwise it stores the box so that later
     * area changes can refit it.
     */
    public void zoomToBoundingBox(CoordinateBounds coordinateBound, boolean shouldAnimate) {
        // While the user is interacting with the map, do not zoom unless in preview mode.
        if (userTouchInProgress && !isPreviewEnabled) return;

        // Save the coordinate bound in case we need to reposition the view
        this.coordinateBound = coordinateBound;
        zoomToBoundingBox(shouldAnimate);
    }

    /**
     * The stored coordinateBound must be non-null. The only callers pass a freshly stored box or
     * check it first.
     */
    private void zoomToBoundingBox(boolean shouldAnimate) {
        if (mapboxMap == null) return;
        setEdgeInsets();

        // The zoom is computed from the box, the map size, the current padding and the screen
        // density.
        double zoomLevel = Helper.getZoomLevel(coordinateBound, mapboxMap.getSize(), edgeInsets, mCarContext.getResources().getDisplayMetrics().density);
        // A fitted box always resets bearing and pitch to 0 and centres on the box. currentCamera
        // is left unchanged.
        CameraOptions cameraOptions = new CameraOptions.Builder().center(coordinateBound.center()).zoom(zoomLevel).bearing(0.0).pitch(0.0).padding(edgeInsets).build();
        Helper.easeTo(mapboxMap, cameraOptions, new MapAnimationOptions.Builder().duration(shouldAnimate ? 1000 : 0).build());
    }

    /**
     * Marks a touch and restarts a five-second countdown. Repeated touches cancel the pending
     * reset, so the flag clears five seconds after the last one.
     */
    public void onTouch() {
        userTouchInProgress = true;
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();

        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            public void run() {
                userTouchInProgress = false;
            }
        };

        // The task runs on the Timer's own thread and only clears the volatile flag.
        timer.schedule(timerTask, 5000);
    }

    public Point getCurrentCarPosition() {
        return currentCarPos;
    }

    /**
     * Applies pitch at once and stores it in currentCamera. It also changes the top and right
     * insets that setEdgeInsets computes next time.
     */
    public void setPitch(int pitch) {
        currentCamera.pitch((double) pitch);
        if (mapboxMap != null) {
            mapboxMap.setCamera(currentCamera.build());
        }
    }

    /**
     * Returns false while no map or style exists. styleUri must be non-null, because equals is
     * called on it.
     */
    public boolean checkIfMapStyleIsSet(String styleUri) {
        return mapboxMap != null && mapboxMap.getStyle() != null && styleUri.equals(mapboxMap.getStyle().getStyleURI());
    }

    public SocOverlay getSocOverlay() {
        return socOverlay;
    }
}
