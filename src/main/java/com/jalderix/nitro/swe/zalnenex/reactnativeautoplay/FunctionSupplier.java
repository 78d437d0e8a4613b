/*
 * Defers one Kotlin callback behind a no-argument Supplier: invoke hands the stored callback to a
 * static Hybrid method chosen by the type code fixed at construction.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import functions.Supplier;

import kotlin.jvm.functions.Function1;

public final class FunctionSupplier implements Supplier {
    public final int type;
    public final Function1 callback;

    public FunctionSupplier(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return HybridAndroidAutoNavigation.invokeWithCallback(this.callback);
            case 1:
                return HybridAndroidAutoNavigation.invokeWithListener(this.callback);
            // Every type except 0 and 1 ends here, so an unknown code runs HybridAutoPlay rather
            // than failing.
            default:
                return HybridAutoPlay.invokeWithCallback(this.callback);
        }
    }
}
