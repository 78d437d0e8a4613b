/*
 * Concrete linear indicator node. It clamps progress to the range 0..1 and attaches a drawing
 * canvas built by IndicatorDrawCallback id 0. On attach it makes sure three animatables exist
 * before launching a background animation job. Detach drops them and resets lastSteps, so the next
 * draw must measure steps again before restartAnimation can run a loop. The indicator counts as
 * indeterminate whenever progress is positive.
 */
package app.actions;

import animation.AnimatableFloat;
import animation.AnimatableFloats;
import app.camera.capture.BackgroundTaskLambda;
import drawcache.DrawingCanvas;
import drawcache.DrawingCanvasFactory;
import graphics.StrokeSpec;
import jobs.ContextUtils;
import jobs.JobHandle;
import jobs.LaunchedJob;
import mathutil.FloatRanges;
import node.NodeUtils;

public final class LinearIndicatorState extends IndicatorBase {
    public final DrawingCanvas drawCanvas;
    public AnimatableFloat endAnimatable;
    public float progress;
    public AnimatableFloat startAnimatable;
    public AnimatableFloat strokeAnimatable;
    public LaunchedJob animationJob;

    public LinearIndicatorState(long startOffset, long endOffset, StrokeSpec brush, StrokeSpec brush2,
                                float strokeWidth, float progress, float trackLength, float totalLength) {
        super(startOffset, endOffset, brush, brush2, strokeWidth, trackLength, totalLength);
        // Out-of-range input is clamped, so 1.4 becomes 1.0 and -0.2 becomes 0.
        this.progress = FloatRanges.coerceIn(progress, 0.0f, 1.0f);
        DrawingCanvas canvas = DrawingCanvasFactory.create(new IndicatorDrawCallback(this, 0));
        // The canvas is attached as a child before the field is set. Its callback reads this
        // node's fields when it runs.
        attachNode(canvas);
        this.drawCanvas = canvas;
    }

    @Override
    public final void onAttach() {
        // Any earlier job is cancelled first so that attaching again never leaves two background
        // jobs running.
        JobHandle job = animationJob;
        if (job != null) {
            job.cancel(null);
        }
        if (attached && ContextUtils.isActive(getScope())) {
            // An existing animatable is reused; a missing one starts at 0. After onDetach all
            // three are null, so each attach that follows a detach starts fresh.
            AnimatableFloat animatableFloat = startAnimatable;
            if (animatableFloat == null) {
                animatableFloat = AnimatableFloats.of(0.0f);
            }
            startAnimatable = animatableFloat;

            AnimatableFloat animatableFloat2 = endAnimatable;
            if (animatableFloat2 == null) {
                animatableFloat2 = AnimatableFloats.of(0.0f);
            }
            endAnimatable = animatableFloat2;

            AnimatableFloat animatableFloat3 = strokeAnimatable;
            if (animatableFloat3 == null) {
                // The 0.1 default matches the fallback that PathDrawCallback uses when this field
                // is null.
                animatableFloat3 = AnimatableFloats.of(0.1f);
            }
            strokeAnimatable = animatableFloat3;

            animationJob = ContextUtils.launch$default(getScope(), null, null, new BackgroundTaskLambda(this, null, 4), 3);
        }
    }

    @Override
    public final void onDetach() {
        startAnimatable = null;
        endAnimatable = null;
        strokeAnimatable = null;
        // Going back to -1 stops restartAnimation from launching a loop until a draw pass measures
        // the step count again.
        lastSteps = -1;
    }

    @Override
    public final void drawTrack() {
        NodeUtils.invalidateDraw(drawCanvas);
    }

    @Override
    public final void drawIndicatorPath() {
        drawCanvas.draw();
    }

    @Override
    public final boolean isIndeterminate() {
        return progress > 0.0f;
    }

}
