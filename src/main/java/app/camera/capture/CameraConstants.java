/*
 * Holds two shared defaults, created once when the class loads: a channel from
 * ChannelFactory.create(0) and the OPTIONAL priority.
 */
package app.camera.capture;

import app.bridge2.ChannelFactory;
import core.Priority;

public abstract class CameraConstants
{
    public static final ak.b_2 defaultChannel;
    public static final Priority defaultMode;

    static {
        defaultChannel = ChannelFactory.create(0);
        // CaptureSessionControl.applyDefaultMode passes this value to buildRequest as the
        // priority.
        defaultMode = Priority.OPTIONAL;
    }
}
