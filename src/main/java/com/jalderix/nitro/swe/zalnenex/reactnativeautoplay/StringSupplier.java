/*
 * Defers one HybridAutoPlay call keyed by a string: type 0 passes it as a plain id, 1 as a
 * template id, 2 as a screen id, and any other type as a module id.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import functions.Supplier;

public final class StringSupplier implements Supplier {
    public final int type;
    public final String value;

    public StringSupplier(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return HybridAutoPlay.invokeWithId(this.value);
            case 1:
                return HybridAutoPlay.invokeWithTemplateId(this.value);
            case 2:
                return HybridAutoPlay.invokeWithScreenId(this.value);
            default:
                return HybridAutoPlay.invokeWithModuleId(this.value);
        }
    }
}
