/*
 * Keeps a video-usage counter as a MutableInt that starts at 0. reset puts it back to 0 and logs
 * the reset, while config changes are ignored.
 */
package app.camera.capture;

import app.atomics.MutableInt;
import app.util.Logger2;
import app.values.ValueFactory;

import android.util.Log;

public final class VideoUsageController implements SliderAnimationTask {

    public final MutableInt videoUsage = ValueFactory.mutableInt(0);

    @Override
    public final void onConfigChanged(CaptureContext context) {
    }

    @Override
    public final void reset() {
        this.videoUsage.value = 0;
        // Level 3 is Android's debug level, so the message is logged only when debug logging is
        // enabled for this tag.
        if (Logger2.isLoggable(3, "CXCP")) {
            Log.d("CXCP", "reset: videoUsage = 0");
        }
    }
}
