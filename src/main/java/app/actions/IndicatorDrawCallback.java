/*
 * Invoked by the drawing canvas of LinearIndicatorState. The build case converts dimensions to
 * pixels and refreshes the cached draw state. It records the step count with a floor of five and
 * starts the indeterminate loop if none is running. It then returns a PathDrawCallback that draws
 * the content with those pixel values.
 */
package app.actions;

import drawcache.DrawingScope;
import jobs.JobHandle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import node.NodeUtils;
import units.Dimension;

// Callbacks of LinearIndicatorState: id 0 builds the draw cache, the others invalidate drawing
public final class IndicatorDrawCallback implements Function1 {
    public final LinearIndicatorState owner;
    public final int callbackId;

    public IndicatorDrawCallback(LinearIndicatorState owner, int callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
    }

    @Override
    public final Object invoke(Object input) {
        switch (callbackId) {
            case 0: {
                // Main draw callback
                DrawingScope drawScope = (DrawingScope) input;
                LinearIndicatorState owner = this.owner;
                // Lengths are scaled by the screen density. For example, a track of 4 at density
                // 2.5 becomes 10 pixels.
                float trackLengthPx = drawScope.getDensity() * owner.trackLength;
                float strokeWidthPx = drawScope.getDensity() * owner.strokeWidth;

                // Passed to PathDrawCallback as its indeterminate flag. It is true only when
                // totalLength is positive and progress is above zero.
                boolean drawTrackAndGap = Dimension.compare(owner.totalLength, 0) > 0
                        && owner.progress > 0.0f;

                IndicatorDrawState drawState = owner.drawState;
                drawState.update(drawScope.cacheParams.getSize(), trackLengthPx, owner.startFraction.width,
                        (owner.progress > 0.0f && owner.progress < 1.0f));

                // The step count is stored with a floor of 5, so a counter of 3 gives 5 and a
                // counter of 8 gives 8. While the counter stays below 5, the comparison differs on
                // every draw and the same 5 is written again.
                if (owner.lastSteps != drawState.stepCounter.getValue()) {
                    int steps = drawState.stepCounter.getValue();
                    owner.lastSteps = steps >= 5 ? steps : 5;
                }

                if (owner.progress > 0.0f) {
                    // A restart happens only when no loop is alive, so repeated draws do not
                    // cancel and relaunch a running animation.
                    JobHandle job = owner.progressJob;
                    if (job == null || job.isCompleted()) {
                        owner.restartAnimation();
                    }
                }

                return drawScope.drawWithContent(new PathDrawCallback(owner, drawTrackAndGap,
                        trackLengthPx, strokeWidthPx));
            }
            case 1:
            case 2:
            // Every id other than 0 just invalidates the canvas so the next frame rebuilds it.
            default: {
                // State change callbacks
                NodeUtils.invalidateDraw(owner.drawCanvas);
                return Unit.INSTANCE;
            }
        }
    }
}
