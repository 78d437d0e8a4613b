/*
 * Handles the end of one property animation on an AnimatedView, clearing the view's record of it
 * and counting down the current batch. Each listener is bound to a view, the token used as the key
 * in the view's animation maps, the handle it started and its batch index.
 */
package app.ease;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import anim.AnimationResult;
import anim.AnimationToken;
import anim.EndCallback;

public final class AnimationEndListener implements EndCallback {
    public final int index;
    public final AnimatedView view;

    public final AnimationToken token;
    public final AnimationHandle handle;

    public AnimationEndListener(AnimatedView view, AnimationToken token, AnimationHandle handle, int index) {
        this.view = view;
        this.token = token;
        this.handle = handle;
        this.index = index;
    }

    @Override
    public void onEnd(AnimationResult finality, boolean finished, float duration) {
        AnimatedView view = this.view;
        view.syncState();
        LinkedHashMap y1 = view.activeAnimations;
        AnimationToken token = this.token;
        AnimationHandle handle = this.handle;
        // A finished animation whose handle is still the latest for its token returns here,
        // skipping both map cleanup and the batch countdown.
        if (finished && view.latestAnimations.get(token) == handle) {
            return;
        }
        if (y1.get(token) == handle) {
            y1.remove(token);
        }

        int index = this.index;
        // Only listeners from the view's current batch count down; when the count reaches zero the
        // end callback gets false if any listener reported finished, otherwise true.
        if (index == view.batchId) {
            if (finished) {
                view.finishedFlag = true;
            }
            int remaining = view.pendingCount - 1;
            view.pendingCount = remaining;
            if (remaining <= 0) {
                Function1 fl = view.endCallback;
                if (fl != null) {
                    fl.invoke(Boolean.valueOf(!view.finishedFlag));
                }
            }
        }
    }
}
