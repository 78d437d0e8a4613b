/*
 * Success callback for a background registration. It captures the controller, request id,
 * registration, PendingIntent and timestamp, then on invoke forwards them with the result to
 * NitroBackgroundLocationController.onRegistrationSuccess.
 */
package com.jalderix.nitro.nitrogeolocation.background;

import android.app.PendingIntent;

import kotlin.jvm.functions.Function1;

public final class RegistrationCallback implements Function1 {
    public final NitroBackgroundLocationController controller;
    /**
     * requestId and timestamp are fixed when the callback is built, not when the result arrives.
     */
    public final long requestId;

    public final BackgroundRegistration registration;

    public final PendingIntent intent;

    public final long timestamp;

    public RegistrationCallback(NitroBackgroundLocationController controller, long requestId, BackgroundRegistration registration, PendingIntent intent, long timestamp) {
        this.controller = controller;
        this.requestId = requestId;
        this.registration = registration;
        this.intent = intent;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object result) {
        NitroBackgroundLocationController controller = this.controller;
        long requestId = this.requestId;
        BackgroundRegistration registration = this.registration;
        PendingIntent intent = this.intent;
        long timestamp = this.timestamp;
        // The result is cast to Void, so only null can arrive; any other object throws
        // ClassCastException.
        Void empty = (Void) result;
        return NitroBackgroundLocationController.onRegistrationSuccess(controller, requestId, registration, intent, timestamp, empty);
    }
}
