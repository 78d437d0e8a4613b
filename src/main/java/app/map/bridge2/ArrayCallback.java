/*
 * Adapts one of three NativeMapViewModule static handlers to Function1. It captures the array,
 * module and promise up front, and the host passed to invoke supplies the last argument. Type 0
 * selects o, type 1 selects c, and any other value falls through to f.
 */
package app.map.bridge2;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.rnmapbox.rnmbx.components.mapview.NativeMapViewModule;

import kotlin.jvm.functions.Function1;

public final class ArrayCallback implements Function1 {

    public final int type;
    public final ReadableArray array;
    public final NativeMapViewModule module;
    public final Promise promise;


    public ArrayCallback(ReadableArray readableArray, NativeMapViewModule nativeMapViewModule, Promise promise, int type) {
        this.type = type;
        this.array = readableArray;
        this.module = nativeMapViewModule;
        this.promise = promise;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                // The invoke argument must be a MapViewHost, or the cast throws before any handler
                // runs.
                return NativeMapViewModule.o(array, module, promise, (MapViewHost) obj);
            case 1:
                return NativeMapViewModule.c(array, module, promise, (MapViewHost) obj);
            default:
                return NativeMapViewModule.f(array, module, promise, (MapViewHost) obj);
        }
    }
}
