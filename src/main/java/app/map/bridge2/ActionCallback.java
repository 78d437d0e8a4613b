/*
 * Packs several unrelated callbacks into one Function1 class: the type fixed at construction picks
 * a branch, and that branch reads the captured target, arg and flag when invoke runs. Each branch
 * casts target, arg and the invoke argument to the types it expects, so the constructor arguments
 * must match the chosen type; a mismatch only fails, with ClassCastException, once invoke runs.
 * Branch 0 returns whatever NativeMapViewModule.d returns, while every other branch acts on its
 * argument and returns the shared value qi.z_2.a.
 */
package app.map.bridge2;

import F1.Z0_2;

import com.facebook.react.bridge.Promise;
import com.rnmapbox.rnmbx.components.mapview.NativeMapViewModule;

import kotlin.jvm.functions.Function1;

import v2.l0_2;
import v2.m0_2;

import app.ui.Q4_2;
import app.ui.h5_2;
import app.ui.j6_2;
import app.ui.k6_2;

public final class ActionCallback implements Function1 {

    public final int type;
    public final boolean flag;
    public final Object target;
    public final Object arg;


    /**
     * General constructor; the caller must pair type with a target and arg of the kinds that
     * branch casts to.
     */
    public ActionCallback(int type, Object obj, Object obj2, boolean z) {
        this.type = type;
        this.flag = z;
        this.target = obj;
        this.arg = obj2;
    }


    /**
     * Shortcut for branch 3, which needs a Z0_2 target and an m0_2 arg.
     */
    public ActionCallback(Z0_2 value, boolean z, m0_2 handle) {
        this.type = 3;
        this.target = value;
        this.flag = z;
        this.arg = handle;
    }


    @Override
    public final Object invoke(Object obj) {
        int i = type;
        qi.z_2 unit = qi.z_2.a;
        Object obj2 = this.arg;
        Object obj3 = this.target;
        boolean z = this.flag;
        switch (i) {
            case 0:
                return NativeMapViewModule.d(z, (NativeMapViewModule) obj3, (Promise) obj2, (MapViewHost) obj);
            case 1:
                dispatch.A_2 state = (dispatch.A_2) obj3;
                bk.z_2 scope = (bk.z_2) obj2;
                F2.B_2 receiver = (F2.B_2) obj;
                // The flag picks which pair of receiver.c registrations is made: entries y and A
                // with actions 0 and 1 when true, or z and B with actions 2 and 3 when false.
                if (z) {
                    e1.o_2 action = new e1.o_2(state, scope, 0);
                    Mi.x_2[] properties = F2.y_2.a;
                    receiver.c(F2.o_2.y, new F2.a_2(null, action));

                    e1.o_2 action2 = new e1.o_2(state, scope, 1);
                    receiver.c(F2.o_2.A, new F2.a_2(null, action2));
                } else {

                    e1.o_2 action3 = new e1.o_2(state, scope, 2);
                    Mi.x_2[] properties3 = F2.y_2.a;
                    receiver.c(F2.o_2.z, new F2.a_2(null, action3));
                    e1.o_2 action4 = new e1.o_2(state, scope, 3);
                    receiver.c(F2.o_2.B, new F2.a_2(null, action4));
                }
                return unit;
            case 2:
                bk.z_2 scope2 = (bk.z_2) obj3;
                h5_2 source = (h5_2) obj2;
                // Work is launched only when both the argument's a() check and the flag hold;
                // otherwise the branch does nothing.
                if (((b2.E_2) obj).a() && z) {
                    bk.B_2.y(scope2, null, null, new Q4_2(source, null, 2), 3);
                }
                return unit;
            case 3:
                Z0_2 value = (Z0_2) obj3;
                m0_2 handle = (m0_2) obj2;
                // The value read here is passed to e with zeros as the middle arguments, plus 5.0
                // when the flag is set (12.0 becomes 17.0) or unchanged when it is not.
                float floatValue = ((Number) value.getValue()).floatValue();
                ((l0_2) obj).e(handle, 0, 0, (z ? 5.0f : 0.0f) + floatValue);
                return unit;
            default:
                String str = (String) obj3;
                k6_2 owner = (k6_2) obj2;
                F2.B_2 receiver2 = (F2.B_2) obj;
                // F2.y_2.i is called with 0 only when the flag is set; the registration and the j
                // call below run in both cases.
                if (z) {
                    F2.y_2.i(receiver2, 0);
                }

                j6_2 action5 = new j6_2(owner, 0);
                Mi.x_2[] properties6 = F2.y_2.a;
                receiver2.c(F2.o_2.v, new F2.a_2(null, action5));
                F2.y_2.j(receiver2, str);
                return unit;
        }
    }
}
