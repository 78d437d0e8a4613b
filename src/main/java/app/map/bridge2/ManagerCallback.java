/*
 * Wraps one Dynamic property value so that one of six RNMBXMapViewManager static setters can run
 * later against the map object it needs. The type picks both the setter and the argument type: 0
 * takes a MapboxMap, 3 takes a CameraState2, and 1, 2, 4 and every other value take a MapView.
 */
package app.map.bridge2;

import com.facebook.react.bridge.Dynamic;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.rnmapbox.rnmbx.components.mapview.RNMBXMapViewManager;

import kotlin.jvm.functions.Function1;

import maps.animation.CameraState2;

public final class ManagerCallback implements Function1 {

    public final int type;
    public final Dynamic dynamicArg;


    /**
     * The Dynamic is stored without being read; only invoke passes it on.
     */
    public ManagerCallback(int type, Dynamic dynamic) {
        this.type = type;
        this.dynamicArg = dynamic;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                return RNMBXMapViewManager.c(dynamicArg, (MapboxMap) obj);
            case 1:
                return RNMBXMapViewManager.e(dynamicArg, (MapView) obj);
            case 2:
                return RNMBXMapViewManager.b(dynamicArg, (MapView) obj);
            case 3:
                return RNMBXMapViewManager.a(dynamicArg, (CameraState2) obj);
            case 4:
                return RNMBXMapViewManager.d(dynamicArg, (MapView) obj);
            default:
                return RNMBXMapViewManager.f(dynamicArg, (MapView) obj);
        }
    }
}
