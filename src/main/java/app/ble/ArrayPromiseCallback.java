/*
 * Settles a React Native Promise from one result or one error. In b, kind picks how obj is read.
 * Kinds 1 and 2 take a single o_2 and resolve the map from o5.c_2.b. Kind 0 and every other kind
 * take a p_2 array and resolve an array of maps from o5.d_2.b. In x, every kind passes the module,
 * promise and error to BlePlxModule.h.
 */
package app.ble;

import com.bleplx.BlePlxModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;

import j5.o_2;
import j5.p_2;
import j5.q_2;
import j5.s_2;

public final class ArrayPromiseCallback implements s_2, q_2 {
    public final int kind;
    public final BlePlxModule module;
    public final Promise promise;

    public ArrayPromiseCallback(BlePlxModule blePlxModule, Promise promise, int kind) {
        this.kind = kind;
        this.module = blePlxModule;
        this.promise = promise;
    }

    @Override
    public void b(Object obj) {
        // kind must match what the caller passes as obj; for example, kind 1 with a p_2 array
        // throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                p_2[] devices = (p_2[]) obj;
                WritableArray array = Arguments.createArray();
                // Maps keep the order of the source array, and an empty array resolves an empty
                // WritableArray.
                for (p_2 item : devices) {
                    array.pushMap(o5.d_2.b(item));
                }
                this.promise.resolve(array);
                return;
            case 1:
                o_2 device = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device));
                return;
            case 2:
                o_2 device2 = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device2));
                return;
            default:
                p_2[] devices2 = (p_2[]) obj;
                WritableArray array2 = Arguments.createArray();
                for (p_2 item2 : devices2) {
                    array2.pushMap(o5.d_2.b(item2));
                }
                this.promise.resolve(array2);
                return;
        }
    }

    @Override
    public void x(k5.a_2 error) {
        // Each branch makes the same call, so the error path does not depend on kind.
        switch (this.kind) {
            case 3:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 4:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 5:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 6:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 7:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            default:
                BlePlxModule.h(this.module, this.promise, error);
                return;
        }
    }
}
