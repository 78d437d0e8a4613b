/*
 * Defers a provider lookup in CameraController. Each invoke calls get on one of three providers
 * chosen by kind: 0 for stream control, 1 for preview control and any other value for session
 * control. The lookup happens at call time, so callers receive whatever the provider returns then.
 */
package app.camera.capture;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier2
implements Function0 {
    public final int kind;
    public final CameraController controller;

    public ProviderSupplier2(CameraController cameraController, int n) {
        this.kind = n;
        this.controller = cameraController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return (CameraStreamControl)this.controller.streamControlProvider.get();
            }
            case 1: {
                return (PreviewController)this.controller.previewControllerProvider.get();
            }
            default: {
                return (SessionController)this.controller.sessionControllerProvider.get();
            }
        }
    }
}
