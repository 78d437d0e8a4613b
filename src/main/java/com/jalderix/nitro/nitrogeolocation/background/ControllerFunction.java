/*
 * Function1 over a controller whose kind selects the handler. Kind 0 unboxes a Long and calls
 * onLongResult, and any other value casts to PendingIntent and calls onPendingIntent.
 */
package com.jalderix.nitro.nitrogeolocation.background;

import android.app.PendingIntent;

import kotlin.jvm.functions.Function1;

public final class ControllerFunction implements Function1 {
    public final int kind;
    public final NitroBackgroundLocationController controller;

    public ControllerFunction(NitroBackgroundLocationController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0:
                // Unboxing throws NullPointerException if input is null.
                long value = (Long) input;
                return NitroBackgroundLocationController.onLongResult(controller, value);
            default:
                return NitroBackgroundLocationController.onPendingIntent(controller, (PendingIntent) input);
        }
    }
}
