/*
 * Defers a rectangle update on an inner VirtualRenderer object: invoke hands the stored renderer
 * and Rect to the plain rect handler for type 0 and to the visible-rect handler for any other
 * type.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import android.graphics.Rect;

import functions.Supplier;

public final class VirtualRendererSupplier implements Supplier {
    public final int type;
    public final VirtualRenderer$1 renderer;
    public final Rect rect;

    public VirtualRendererSupplier(VirtualRenderer$1 renderer, Rect rect, int type) {
        this.type = type;
        this.renderer = renderer;
        this.rect = rect;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return VirtualRenderer$1.invokeWithRect(this.renderer, this.rect);
            default:
                return VirtualRenderer$1.invokeWithVisibleRect(this.renderer, this.rect);
        }
    }
}
