/*
 * Deferred action in one of two shapes, fixed by which constructor built it. Kind 0 forwards a
 * controller, options, timestamp, location and envelope to
 * NitroBackgroundLocationController.handleLocationEvent. Kind 1 calls c on an E3_2 with the other
 * four values. The five generic fields serve both shapes, so their names only fit kind 0.
 */
package com.jalderix.nitro.nitrogeolocation.background;

import Fi.a_2;

import U2.m;

import com.jalderix.nitro.nitrogeolocation.BackgroundEventEnvelope;
import com.jalderix.nitro.nitrogeolocation.BackgroundLocation;
import com.jalderix.nitro.nitrogeolocation.BackgroundLocationOptions;

import qi.z_2;

import app.ui.E3_2;
import app.ui.K3_2;

public final class BackgroundEventAction implements a_2 {
    public final int kind;
    public final Object target;
    public final Object options;
    public final long timestamp;
    public final Object location;

    public final Object envelope;

    public BackgroundEventAction(NitroBackgroundLocationController controller, BackgroundLocationOptions options, long timestamp, BackgroundLocation location, BackgroundEventEnvelope envelope) {
        this.kind = 0;
        this.target = controller;
        this.options = options;
        this.timestamp = timestamp;
        this.location = location;
        this.envelope = envelope;
    }

    /**
     * Stores the callback in options and the K3_2 in location, matching the casts in the default
     * branch.
     */
    public BackgroundEventAction(E3_2 target, a_2 options, K3_2 location, long timestamp, m envelope) {
        this.kind = 1;
        this.target = target;
        this.options = options;
        this.location = location;
        this.timestamp = timestamp;
        this.envelope = envelope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NitroBackgroundLocationController controller = (NitroBackgroundLocationController) target;
                BackgroundLocationOptions locationOptions = (BackgroundLocationOptions) options;
                long time = timestamp;
                BackgroundLocation backgroundLocation = (BackgroundLocation) location;
                BackgroundEventEnvelope eventEnvelope = (BackgroundEventEnvelope) envelope;
                return NitroBackgroundLocationController.handleLocationEvent(controller, locationOptions, time, backgroundLocation, eventEnvelope);
            }
            // Only kind 1 reaches here, since the two constructors set no other kind.
            default: {
                E3_2 sink = (E3_2) target;
                a_2 callback = (a_2) options;
                K3_2 payload = (K3_2) location;
                long time = timestamp;
                m scope = (m) envelope;
                // Kind 1 returns z_2.a after this call, not any value from c.
                sink.c(callback, payload, time, scope);
                return z_2.a;
            }
        }
    }
}
