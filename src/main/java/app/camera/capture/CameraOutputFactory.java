/*
 * Static helpers that build camera output and session configurations and change one StaticLayout
 * builder option, each through a single platform call.
 */
package app.camera.capture;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.text.StaticLayout;
import android.util.Size;

import java.util.List;

public abstract class CameraOutputFactory {

    public static OutputConfiguration createOutputConfiguration(int surfaceGroupId, Size surfaceSize) {
        return new OutputConfiguration(surfaceGroupId, surfaceSize);
    }

    /**
     * Turns off glyph-bounds measurement for line widths, so widths come from advances only.
     */
    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }

    /**
     * The arguments are swapped: the platform constructor takes the session mode first and the
     * output list second.
     */
    public static SessionConfiguration createSessionConfiguration(List surfaceProviders, int mode) {
        return new SessionConfiguration(mode, surfaceProviders);
    }
}
