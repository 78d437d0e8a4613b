/*
 * Supplier that fetches one object from a CameraProviders holder on each call: kind 0 gets the
 * session, 1 gets the capture component, and any other kind gets the capture state.
 */
package app.camera.capture;

import app.camera.internal.CaptureComponent;
import app.functions.Supplier;

public final class ProviderSupplier implements Supplier {
    public final int kind;
    public final CameraProviders providers;

    public ProviderSupplier(CameraProviders providers, int kind) {
        this.kind = kind;
        this.providers = providers;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The provider's get runs on every invoke, and nothing is cached in this class.
                return (CameraSession)this.providers.sessionProvider.get();
            case 1:
                return (CaptureComponent)this.providers.componentProvider.get();
            default:
                return (CaptureState)this.providers.stateProvider.get();
        }
    }
}
