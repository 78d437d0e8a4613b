/*
 * Turns a captured target into a one-argument Kotlin function; the type picks a static handler,
 * and both target and argument are cast to what that handler needs, so callers must pair type and
 * target correctly or face a ClassCastException.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import auth.AuthResult;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1 {
    public final int type;
    public final Object target;

    public SwitchFunction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return HybridAutoPlay.invokeWithCallbacks((Function1) this.target, (Function1) obj);
            case 1:
                return HybridCluster.invokeWithCallbacks((Function1) this.target, (Function1) obj);
            default:
                return SignInWithGoogleActivity$onCreate$1.invokeWithResult((SignInWithGoogleActivity) this.target, (AuthResult) obj);
        }
    }
}
