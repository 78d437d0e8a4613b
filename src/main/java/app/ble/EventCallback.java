/*
 * Passes one result or one error to a stored h_2. In b, kind picks the type obj must have. Kinds 0
 * to 3 and 6 take a p_2 mapped by o5.d_2.b, while 7 to 11 and all other kinds take an l mapped by
 * o5.b_2.b, and the map goes to callback.J. In x, every kind sends BlePlxModule.g's result and
 * o5.a_2.b(error) to callback.H.
 */
package app.ble;

import com.android.volley.toolbox.h_2;
import com.bleplx.BlePlxModule;

import j5.l;
import j5.p_2;
import j5.q_2;
import j5.s_2;

public final class EventCallback implements s_2, q_2 {
    public final int kind;
    public final h_2 callback;
    public final BlePlxModule module;

    public EventCallback(BlePlxModule blePlxModule, h_2 callback, int kind) {
        this.kind = kind;
        this.module = blePlxModule;
        this.callback = callback;
    }

    @Override
    public void b(Object obj) {
        // Kinds 4 and 5 have no case here, so they reach default and obj must be an l; for
        // example, kind 4 with a p_2 throws ClassCastException.
        switch (this.kind) {
            case 0:
                p_2 device = (p_2) obj;
                this.callback.J(o5.d_2.b(device));
                // break leaves the switch and the method then ends, which has the same effect as
                // return in the sibling classes.
                break;
            case 1:
                p_2 device2 = (p_2) obj;
                this.callback.J(o5.d_2.b(device2));
                break;
            case 2:
                p_2 device3 = (p_2) obj;
                this.callback.J(o5.d_2.b(device3));
                break;
            case 3:
                p_2 device4 = (p_2) obj;
                this.callback.J(o5.d_2.b(device4));
                break;
            case 6:
                p_2 device6 = (p_2) obj;
                this.callback.J(o5.d_2.b(device6));
                break;
            case 7:
                l characteristic = (l) obj;
                this.callback.J(o5.b_2.b(characteristic));
                break;
            case 8:
                l characteristic2 = (l) obj;
                this.callback.J(o5.b_2.b(characteristic2));
                break;
            case 9:
                l characteristic3 = (l) obj;
                this.callback.J(o5.b_2.b(characteristic3));
                break;
            case 10:
                l characteristic4 = (l) obj;
                this.callback.J(o5.b_2.b(characteristic4));
                break;
            case 11:
                l characteristic5 = (l) obj;
                this.callback.J(o5.b_2.b(characteristic5));
                break;
            default:
                l characteristic6 = (l) obj;
                this.callback.J(o5.b_2.b(characteristic6));
                break;
        }
    }

    @Override
    public void x(k5.a_2 error) {
        // Every branch makes the same call, so errors are handled identically for all kinds.
        switch (this.kind) {
            case 4:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 5:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            default:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
        }
    }
}
