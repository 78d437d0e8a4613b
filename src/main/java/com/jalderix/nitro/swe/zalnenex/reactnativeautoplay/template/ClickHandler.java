/*
 * Turns a stored Invocable into a car-app click listener. On click, type 0 treats it as an
 * optional-bool callback for Parser's toggle handling and any other type treats it as a Supplier,
 * so the stored object must implement the interface its type needs.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import androidx.car.app.model.OnClickListener;

import base.Invocable;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.Func_void_std__optional_bool_;

import functions.Supplier;

public final class ClickHandler implements OnClickListener {
    public final int type;
    public final Invocable callback;

    public ClickHandler(Invocable callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick() {
        switch (this.type) {
            case 0:
                Parser.onToggleClick((Func_void_std__optional_bool_) this.callback);
                return;
            default:
                Parser.onSupplierClick((Supplier) this.callback);
                return;
        }
    }
}
