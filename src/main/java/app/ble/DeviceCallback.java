/*
 * Forwards one p_2 result or one error to a stored h_2 rather than to a Promise. b ignores kind,
 * casts obj to p_2 and passes the map from o5.d_2.b to callback.J. x passes two values to
 * callback.H: first what BlePlxModule.g returns for the module and error, then the map from
 * o5.a_2.b(error).
 */
package app.ble;

import com.android.volley.toolbox.h_2;
import com.bleplx.BlePlxModule;

import j5.p_2;
import j5.q_2;
import j5.s_2;

public final class DeviceCallback implements q_2, s_2 {
    public final int kind;
    public final h_2 callback;
    public final BlePlxModule module;

    public DeviceCallback(BlePlxModule blePlxModule, h_2 callback, int kind) {
        this.kind = kind;
        this.module = blePlxModule;
        this.callback = callback;
    }

    @Override
    public void b(Object obj) {
        // A result that is not a p_2 throws ClassCastException here, whatever kind was given.
        p_2 device = (p_2) obj;
        this.callback.J(o5.d_2.b(device));
    }

    @Override
    public void x(k5.a_2 error) {
        // All fourteen branches make the same call, so kind does not change the outcome. Kind 3
        // and any value outside 0 to 13 reach default. Placing default mid-switch changes nothing,
        // because Java matches cases by value, not by position.
        switch (this.kind) {
            case 0:
                // Java evaluates arguments left to right, so BlePlxModule.g runs before o5.a_2.b.
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 1:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 2:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            default:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 4:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 5:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 6:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 7:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 8:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 9:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 10:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 11:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 12:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
            case 13:
                this.callback.H(BlePlxModule.g(this.module, error), o5.a_2.b(error));
                return;
        }
    }
}
