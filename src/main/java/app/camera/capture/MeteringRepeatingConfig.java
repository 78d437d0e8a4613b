/*
 * Use-case config for the metering-repeating capture type. The constructor fills one
 * MutableOptions with a session option unpacker, a target name and the capture type, and getConfig
 * returns that same object each time.
 */
package app.camera.capture;

import app.camera.config.CaptureType;
import app.camera.config.InputFormatSettings;
import app.camera.config.MutableOptions;
import app.camera.config.Options;
import app.camera.config.UseCaseSettings;
import app.camera.internal.SessionOptionUnpacker;
import app.camera.target.TargetSettings;

public final class MeteringRepeatingConfig implements UseCaseSettings, InputFormatSettings {
    public final MutableOptions config;

    public MeteringRepeatingConfig() {
        MutableOptions opt = MutableOptions.create();
        // The unpacker is the shared INSTANCE, so every config of this class holds the same
        // unpacker object.
        opt.insert(UseCaseSettings.OPTION_SESSION_UNPACKER, SessionOptionUnpacker.INSTANCE);
        opt.insert(TargetSettings.OPTION_TARGET_NAME, "MeteringRepeating");
        // The options store the same capture type that getCaptureType returns, so code reading the
        // options sees a matching value.
        opt.insert(UseCaseSettings.OPTION_CAPTURE_TYPE, CaptureType.METERING_REPEATING);
        config = opt;
    }

    @Override
    public final CaptureType getCaptureType() {
        return CaptureType.METERING_REPEATING;
    }

    @Override
    public final Options getConfig() {
        return config;
    }

    // 34 is ImageFormat.PRIVATE
    @Override
    public final int getInputFormat() {
        return 34;
    }
}
