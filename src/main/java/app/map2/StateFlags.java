/*
 * Keeps a host k_2, a new u_2 and an o0_2 built with 16. Each setter changes one bit of the value
 * from bits.h(), passes the result to bits.j() and leaves the other bits as they were.
 */
package app.map2;

import F1.o0_2;

import U1.u_2;

import X0.k_2;

public final class StateFlags {
    public final k_2 host;
    public final u_2 buffer;
    public final o0_2 bits;

    public StateFlags(k_2 host) {
        this.host = host;
        this.buffer = new u_2();
        this.bits = new o0_2(16);
    }

    public final void setBitFour(boolean enabled) {
        o0_2 bits = this.bits;
        // The mask -5 keeps every bit except 4; for example, h() of 7 gives 3 with false and stays
        // 7 with true.
        bits.j((bits.h() & (-5)) | (enabled ? 4 : 0));
    }

    public final void setBitTwo(boolean enabled) {
        o0_2 bits = this.bits;
        bits.j((bits.h() & (-3)) | (enabled ? 2 : 0));
    }

    public final void setBitOne(boolean enabled) {
        o0_2 bits = this.bits;
        bits.j((bits.h() & (-2)) | (enabled ? 1 : 0));
    }
}
