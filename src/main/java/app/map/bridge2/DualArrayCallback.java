/*
 * Binds three ReadableArray values, a NativeMapViewModule and a Promise, so that a later call with
 * a MapViewHost can forward them all to one static module handler. Type 0 selects b; every other
 * type value selects h, so an unknown code never fails and runs h instead.
 */
package app.map.bridge2;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.rnmapbox.rnmbx.components.mapview.NativeMapViewModule;

import kotlin.jvm.functions.Function1;

public final class DualArrayCallback implements Function1 {

    public final int type;
    public final ReadableArray first;
    public final ReadableArray second;
    public final ReadableArray third;
    public final NativeMapViewModule module;
    public final Promise promise;


    /**
     * The arrays are stored in parameter order as first, second and third, and are passed to the
     * handler in that same order.
     */
    public DualArrayCallback(ReadableArray readableArray, ReadableArray readableArray2, ReadableArray readableArray3, NativeMapViewModule nativeMapViewModule, Promise promise, int i) {
        this.type = i;
        this.first = readableArray;
        this.second = readableArray2;
        this.third = readableArray3;
        this.module = nativeMapViewModule;
        this.promise = promise;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (type) {
            case 0:
                return NativeMapViewModule.b(first, second, third, module, promise, (MapViewHost) obj);
            default:
                return NativeMapViewModule.h(first, second, third, module, promise, (MapViewHost) obj);
        }
    }
}
