/*
 * Supplier that builds zoom objects from a LifecycleConfig. Kind 0 returns a new ZoomState, and
 * any other kind wraps the config's current zoom state value.
 */
package app.camera.capture;

import app.camera.internal.ZoomState;
import app.functions.Supplier;

public final class LifecycleFactory implements Supplier {
    public final int kind;
    public final LifecycleConfig config;

    public LifecycleFactory(LifecycleConfig config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LifecycleConfig config;
                // Starts at ratio 1.0, with the config's minimum and maximum ratios as the range.
                return new ZoomState(1.0F, (config = this.config).minRatio, config.maxRatio);
            default:
                // The cast requires the config's zoomState to hold a ZoomState when this runs.
                return new androidx.lifecycle.C_2(((ZoomState)this.config.zoomState.getValue()));
        }
    }
}
