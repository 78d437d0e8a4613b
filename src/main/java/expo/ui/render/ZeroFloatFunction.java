package expo.ui.render;

import app.gestures.FloatTransform;

// Maps every input to zero.
public final class ZeroFloatFunction implements FloatTransform {
    /**
     * Remembered once by rememberPagerFling and passed into every SnapFling it builds.
     */
    @Override
    public final float transform(float f) {
        return 0.0f;
    }
}
