/*
 * Computes a boolean about a capture configuration each time it is invoked. Kind 0 asks
 * StateChecker about the whole config, and any other kind asks ModeChecker whether the config's
 * modes are supported. The result is returned boxed and is not cached.
 */
package app.camera.capture;

import app.compat.StateChecker;
import kotlin.jvm.functions.Function0;
import session.ModeChecker;
import session.Modes;

public final class FlagSupplier
implements Function0 {
    public final int kind;
    public final CaptureConfig config;

    public FlagSupplier(CaptureConfig captureConfig, int n) {
        this.kind = n;
        this.config = captureConfig;
    }

    @Override
    public final Object invoke() {
        boolean bl;
        switch (this.kind) {
            default: {
                ModeChecker modeChecker = Modes.Companion;
                bl = ModeChecker.isSupported(this.config.modes);
                break;
            }
            case 0: {
                bl = StateChecker.check(this.config);
            }
        }
        return bl;
    }
}
