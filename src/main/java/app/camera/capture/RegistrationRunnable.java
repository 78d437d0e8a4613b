/*
 * Runnable that stores up to three objects and two longs in general-purpose fields and, by kind,
 * replays one call with them. Kinds 0 and 1 forward a capture-started or readout-started event to
 * a CaptureCallbackWrapper's callback, with a session, request, timestamp and frame number. The
 * other constructor always sets kind 2, which passes a background activity registration, its
 * coordinator, a long, a CompletableFuture and a second long to a static method of the coordinator
 * class.
 */
package app.camera.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.camera.internal.CaptureCallbackWrapper;

import com.jalderix.nitro.nitrogeolocation.background.BackgroundActivityRegistration;
import com.jalderix.nitro.nitrogeolocation.background.NitroBackgroundActivityCoordinator;

import java.util.concurrent.CompletableFuture;

public final class RegistrationRunnable implements Runnable {
    public final int kind;
    /**
     * source, target and payload are typed as Object so both constructors can share them, and run
     * casts them back according to kind.
     */
    public final Object source;
    public final Object target;
    /**
     * Holds the timestamp for kinds 0 and 1 and the first long for kind 2.
     */
    public final long primaryValue;
    public final Object payload;
    /**
     * Holds the frame number for kinds 0 and 1 and the second long for kind 2.
     */
    public final long secondaryValue;

    public RegistrationRunnable(BackgroundActivityRegistration source, NitroBackgroundActivityCoordinator target, long primaryValue, CompletableFuture payload, long secondaryValue) {
        // The kind is fixed at 2, so run always takes the default branch for objects built this
        // way.
        this.kind = 2;
        this.source = source;
        this.target = target;
        this.primaryValue = primaryValue;
        this.payload = payload;
        this.secondaryValue = secondaryValue;
    }

    /**
     * Only kinds 0 and 1 fit this constructor. Any other kind sends run to the default branch,
     * where the casts to the registration types throw ClassCastException.
     */
    public RegistrationRunnable(CaptureCallbackWrapper source, CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = session;
        // The request goes into payload and the session into target, and run's casts follow this
        // same mapping.
        this.payload = request;
        this.primaryValue = timestamp;
        this.secondaryValue = frameNumber;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CaptureCallbackWrapper wrapper = (CaptureCallbackWrapper)this.source;
                CameraCaptureSession session = (CameraCaptureSession)this.target;
                CaptureRequest request = (CaptureRequest)this.payload;
                long timestamp = this.primaryValue;
                long frameNumber = this.secondaryValue;
                // The wrapped callback receives the four values exactly as they were captured.
                wrapper.callback.onCaptureStarted(session, request, timestamp, frameNumber);
                break;
            case 1:
                CaptureCallbackWrapper readoutWrapper = (CaptureCallbackWrapper)this.source;
                CameraCaptureSession readoutSession = (CameraCaptureSession)this.target;
                CaptureRequest readoutRequest = (CaptureRequest)this.payload;
                long readoutTimestamp = this.primaryValue;
                long readoutFrameNumber = this.secondaryValue;
                // Same shape as the capture-started case, but forwards the readout-started event
                // instead.
                readoutWrapper.callback.onReadoutStarted(readoutSession, readoutRequest, readoutTimestamp, readoutFrameNumber);
                break;
            default:
                BackgroundActivityRegistration bgActivity = (BackgroundActivityRegistration)this.source;
                NitroBackgroundActivityCoordinator coordinator = (NitroBackgroundActivityCoordinator)this.target;
                long operationId = this.primaryValue;
                CompletableFuture promise = (CompletableFuture)this.payload;
                long timeoutMs = this.secondaryValue;
                // Arguments go in the same order they were given to the registration constructor.
                NitroBackgroundActivityCoordinator.a(bgActivity, coordinator, operationId, promise, timeoutMs);
                break;
        }
    }
}
