/*
 * Settles a React Native Promise with a single o_2 result or with an error. Every kind in b casts
 * obj to o_2 and resolves the map built by o5.c_2.b. Every kind in x hands the module, promise and
 * error to BlePlxModule.h, so kind changes neither path.
 */
package app.ble;

import com.bleplx.BlePlxModule;
import com.facebook.react.bridge.Promise;

import j5.o_2;
import j5.q_2;
import j5.s_2;

public final class MapPromiseCallback implements q_2, s_2 {
    public final int kind;
    public final BlePlxModule module;
    public final Promise promise;

    public MapPromiseCallback(BlePlxModule blePlxModule, Promise promise, int kind) {
        this.kind = kind;
        this.module = blePlxModule;
        this.promise = promise;
    }

    @Override
    public void b(Object obj) {
        // obj must be an o_2 for any kind; an array or any other type throws ClassCastException
        // before resolve is reached, so this call does not settle the promise.
        switch (this.kind) {
            case 5:
                o_2 device = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device));
                return;
            case 6:
                o_2 device2 = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device2));
                return;
            case 7:
                o_2 device3 = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device3));
                return;
            case 8:
                o_2 device4 = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device4));
                return;
            case 9:
                o_2 device5 = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device5));
                return;
            default:
                o_2 device6 = (o_2) obj;
                this.promise.resolve(o5.c_2.b(device6));
                return;
        }
    }

    @Override
    public void x(k5.a_2 error) {
        // Cases 0 to 3 and default all make the same call, and kinds such as 5 to 9, which b uses,
        // fall to default here.
        switch (this.kind) {
            case 0:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 1:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 2:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            case 3:
                BlePlxModule.h(this.module, this.promise, error);
                return;
            default:
                BlePlxModule.h(this.module, this.promise, error);
                return;
        }
    }
}
