/*
 * A no-argument callback whose type picks one of three actions on a captured MapViewHost: adding
 * an annotation layer, or emitting one of two sets of camera events.
 */
package app.map.bridge2;

import annotations.AnnotationLayer;

import camera.CameraMode2;

public final class ActionRunner implements Fi.a_2 {

    public final int type;
    public final MapViewHost mapView;


    public ActionRunner(MapViewHost mapViewHost, int i) {
        this.type = i;
        this.mapView = mapViewHost;
    }


    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // Type 0 builds the layer on the host's map view and returns it, so the caller
                // gets the same instance that was added.
                AnnotationLayer annotationLayer = new AnnotationLayer(mapView.getMapView(), "RNMBX-mapview-annotations");
                mapView.addLayer(annotationLayer);
                return annotationLayer;
            case 1:
                MapViewHost mapViewHost = mapView;
                // Order matters to listeners: regiondidchange goes out before the holder payload
                // is reset to CameraMode2.NONE, and mapidle follows.
                mapViewHost.emit("regiondidchange");
                mapViewHost.holder.payload = CameraMode2.NONE;
                mapViewHost.emit("mapidle");
                return qi.z_2.a;
            default:
                // Any other type value emits the pair of in-motion events.
                mapView.emit("regionischanging");
                mapView.emit("camerachanged");
                return qi.z_2.a;
        }
    }
}
