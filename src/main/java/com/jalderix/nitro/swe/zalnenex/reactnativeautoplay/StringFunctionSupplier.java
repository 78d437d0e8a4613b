/*
 * Defers a call that takes a string id plus a Kotlin callback: invoke forwards both to the
 * window-information handler for type 0, to HybridAutoPlay's callback variant for type 1, and to
 * its listener variant for every other type.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import functions.Supplier;

import kotlin.jvm.functions.Function1;

public final class StringFunctionSupplier implements Supplier {
    public final int type;
    public final String value;
    public final Function1 callback;

    public StringFunctionSupplier(int type, String value, Function1 callback) {
        this.type = type;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return HybridAndroidWindowInformation.invokeWithIdAndCallback(this.value, this.callback);
            case 1:
                return HybridAutoPlay.invokeWithIdAndCallback(this.value, this.callback);
            default:
                return HybridAutoPlay.invokeWithIdAndListener(this.value, this.callback);
        }
    }
}
