/*
 * Deferred action that runs one of three static handlers when invoked. Kinds 0 and 1 send a
 * controller, background options, timestamp and envelope to handleEnvelope or processEnvelope.
 * Kind 2 sends a watch manager, timestamp, parsed options and LocationError to
 * AndroidPositionWatchManager.onWatchError. The same three object fields hold different types for
 * each kind.
 */
package com.jalderix.nitro.nitrogeolocation.background;

import Fi.a_2;

import com.jalderix.nitro.nitrogeolocation.AndroidPositionWatchManager;
import com.jalderix.nitro.nitrogeolocation.BackgroundEventEnvelope;
import com.jalderix.nitro.nitrogeolocation.BackgroundLocationOptions;
import com.jalderix.nitro.nitrogeolocation.LocationError;
import com.jalderix.nitro.nitrogeolocation.ParsedOptions;

public final class DeferredAction implements a_2 {
    public final int kind;
    public final Object target;
    public final long timestamp;

    public final Object options;

    public final Object payload;

    /**
     * Always sets kind 2, so payload holds a LocationError and options a ParsedOptions.
     */
    public DeferredAction(AndroidPositionWatchManager target, long timestamp, ParsedOptions options, LocationError error) {
        kind = 2;
        this.target = target;
        this.timestamp = timestamp;
        this.options = options;
        payload = error;
    }

    /**
     * The caller supplies the kind. Only 0 and 1 suit these argument types, because any other
     * value reaches the default branch and fails its cast to AndroidPositionWatchManager.
     */
    public DeferredAction(NitroBackgroundLocationController target, BackgroundLocationOptions options, long timestamp, BackgroundEventEnvelope envelope, int kind) {
        this.kind = kind;
        this.target = target;
        this.options = options;
        this.timestamp = timestamp;
        payload = envelope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NitroBackgroundLocationController controller = (NitroBackgroundLocationController) target;
                BackgroundLocationOptions locationOptions = (BackgroundLocationOptions) options;
                long time = timestamp;
                BackgroundEventEnvelope envelope = (BackgroundEventEnvelope) payload;
                // The handler's result becomes invoke's result; cases 0 and 1 differ only in which
                // controller method they call.
                return NitroBackgroundLocationController.handleEnvelope(controller, locationOptions, time, envelope);
            }
            case 1: {
                NitroBackgroundLocationController controller = (NitroBackgroundLocationController) target;
                BackgroundLocationOptions locationOptions = (BackgroundLocationOptions) options;
                long time = timestamp;
                BackgroundEventEnvelope envelope = (BackgroundEventEnvelope) payload;
                return NitroBackgroundLocationController.processEnvelope(controller, locationOptions, time, envelope);
            }
            // Kind 2 and any unlisted kind end up here.
            default: {
                AndroidPositionWatchManager manager = (AndroidPositionWatchManager) target;
                long time = timestamp;
                ParsedOptions parsedOptions = (ParsedOptions) options;
                LocationError error = (LocationError) payload;
                return AndroidPositionWatchManager.onWatchError(manager, time, parsedOptions, error);
            }
        }
    }
}
