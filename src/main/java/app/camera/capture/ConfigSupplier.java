/*
 * ResultSource whose two methods each return a future built by CallbackFutures.getFuture around a
 * new ConfigProvider. begin uses provider kind 1 and setUp uses kind 0, which select the
 * begin-session and set-up CaptureTasks.
 */
package app.camera.capture;

import app.compat.CallbackFutures;
import app.pending.ReleaseFuture;
import app.results.ResultSource;
import app.scopes.CoroutineScope;

public final class ConfigSupplier implements ResultSource {
    public final CameraController controller;
    public final int sessionId;
    public final int mode;

    public ConfigSupplier(CameraController controller, int sessionId, int mode) {
        this.controller = controller;
        this.sessionId = sessionId;
        this.mode = mode;
    }

    @Override
    public final ReleaseFuture begin() {
        CameraController controller = this.controller;
        // The scope is read from the controller's threads on every call, so the provider launches
        // in whatever scope the controller holds at that moment.
        CoroutineScope scope = controller.threads.scope;
        return CallbackFutures.getFuture(new ConfigProvider(scope, controller, this.sessionId, this.mode, 1));
    }

    @Override
    public final ReleaseFuture setUp() {
        CameraController controller = this.controller;
        CoroutineScope scope = controller.threads.scope;
        return CallbackFutures.getFuture(new ConfigProvider(scope, controller, this.sessionId, this.mode, 0));
    }
}
