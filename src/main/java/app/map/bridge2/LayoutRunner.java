/*
 * A Runnable that either forces the map view to measure and lay out at the host's current size
 * (type 0) or hands off to MapViewHost.relayout (any other type).
 */
package app.map.bridge2;

import android.view.View;

public final class LayoutRunner implements Runnable {

    public final int type;
    public final MapViewHost mapView;


    public LayoutRunner(MapViewHost mapViewHost, int i) {
        this.type = i;
        this.mapView = mapViewHost;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0:
                MapViewHost mapViewHost = mapView;
                // 1073741824 is MeasureSpec.EXACTLY, so the map view is measured to exactly the
                // host's width and height.
                mapViewHost.getMapView().measure(View.MeasureSpec.makeMeasureSpec(mapViewHost.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(mapViewHost.getHeight(), 1073741824));

                // Layout reuses the view's existing bounds, so the measure pass above decides the
                // result here.
                mapViewHost.getMapView().layout(mapViewHost.getMapView().getLeft(), mapViewHost.getMapView().getTop(), mapViewHost.getMapView().getRight(), mapViewHost.getMapView().getBottom());
                return;
            default:
                MapViewHost.relayout(mapView);
                return;
        }
    }
}
