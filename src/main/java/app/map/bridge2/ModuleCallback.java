/*
 * Captures a NativeMapViewModule and a Promise so that a later invoke with a MapViewHost can call
 * one of four static module handlers. Type 0 selects j, 1 selects a, 2 selects i, and any other
 * value falls through to p; the handler's result is returned unchanged.
 */
package app.map.bridge2;

import com.facebook.react.bridge.Promise;
import com.rnmapbox.rnmbx.components.mapview.NativeMapViewModule;

import kotlin.jvm.functions.Function1;

public final class ModuleCallback implements Function1 {

    public final int type;
    public final NativeMapViewModule module;
    public final Promise promise;


    public ModuleCallback(NativeMapViewModule nativeMapViewModule, Promise promise, int type) {
        this.type = type;
        this.module = nativeMapViewModule;
        this.promise = promise;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                // The argument must be a MapViewHost, or the cast throws.
                return NativeMapViewModule.j(module, promise, (MapViewHost) obj);
            case 1:
                return NativeMapViewModule.a(module, promise, (MapViewHost) obj);
            case 2:
                return NativeMapViewModule.i(module, promise, (MapViewHost) obj);
            default:
                return NativeMapViewModule.p(module, promise, (MapViewHost) obj);
        }
    }
}
