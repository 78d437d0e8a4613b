/*
 * Receives progress ticks for one animation, stores them on its AnimationHandle, then updates the
 * view.
 */
package app.ease;

import anim.ProgressCallback;

public final class ProgressListener2 implements ProgressCallback {
    public final AnimationHandle state;
    public final AnimatedView view;
    public final boolean backfaceVisible;

    public ProgressListener2(AnimationHandle state, AnimatedView view, boolean backfaceVisible) {
        this.state = state;
        this.view = view;
        this.backfaceVisible = backfaceVisible;
    }

    @Override
    public void onProgress(float current, float position) {
        AnimationHandle state = this.state;
        state.state = current;
        state.progress = position;
        AnimatedView view = this.view;
        // The view is refreshed only when updateMode is 0; in other modes the handle just stores
        // the values.
        if (view.updateMode == 0) {
            view.refresh();
        }
        // backfaceVisible is fixed at construction, so one listener either always or never
        // reapplies the backface-dependent opacity.
        if (backfaceVisible) {
            view.setBackfaceVisibilityDependantOpacity();
        }
    }
}
