/*
 * Sends each incoming l value as a BleEvent.ReadEvent through BlePlxModule.i, tagged with the
 * transactionId fixed at construction. Every kind builds the same three-entry array, so kind does
 * not change what is sent.
 */
package app.ble;

import com.bleplx.BlePlxModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;

import j5.l;
import j5.r_2;

public final class ReadEventEmitter implements r_2 {
    public final int kind;
    public final BlePlxModule module;
    public final String transactionId;

    public ReadEventEmitter(BlePlxModule blePlxModule, String transactionId, int kind) {
        this.kind = kind;
        this.module = blePlxModule;
        this.transactionId = transactionId;
    }

    @Override
    public final void f(Object obj) {
        switch (this.kind) {
            case 0:
                // obj must be an l; otherwise the cast throws ClassCastException and no event goes
                // out.
                l characteristic = (l) obj;
                // The order is fixed: index 0 is null, index 1 is the map from o5.b_2.b and index
                // 2 is the transactionId, and a receiver that reads by position depends on it.
                WritableArray array = Arguments.createArray();
                array.pushNull();
                array.pushMap(o5.b_2.b(characteristic));
                array.pushString(this.transactionId);
                BlePlxModule.i(this.module, BleEvent.ReadEvent, array);
                return;
            case 1:
                l characteristic2 = (l) obj;
                WritableArray array2 = Arguments.createArray();
                array2.pushNull();
                array2.pushMap(o5.b_2.b(characteristic2));
                array2.pushString(this.transactionId);
                BlePlxModule.i(this.module, BleEvent.ReadEvent, array2);
                return;
            default:
                l characteristic3 = (l) obj;
                WritableArray array3 = Arguments.createArray();
                array3.pushNull();
                array3.pushMap(o5.b_2.b(characteristic3));
                array3.pushString(this.transactionId);
                BlePlxModule.i(this.module, BleEvent.ReadEvent, array3);
                return;
        }
    }
}
