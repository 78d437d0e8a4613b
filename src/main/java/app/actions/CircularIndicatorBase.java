/*
 * Base node for a circular progress indicator that runs two separate jobs. One eases a determinate
 * value toward the target given to animateProgress. The other loops an indeterminate step
 * animation whose duration is scaled from trackLength relative to totalLength. Attaching starts
 * the indeterminate loop, and detaching drops the determinate animatable so it is recreated later.
 * Subclasses supply the track and indicator drawing.
 */
package app.actions;

import animation.AnimatableFloat;
import animation.AnimatableFloats;
import app.camera.capture.IndeterminateStepLambda;
import app.dispatch3.FloatCell;
import graphics.StrokeSpec;
import jobs.ContextUtils;
import jobs.JobHandle;
import jobs.LaunchedJob;
import node.ParentNode;
import units.Dimension;

public abstract class CircularIndicatorBase extends ParentNode {
    public final CircularPathCache pathCache;
    public AnimatableFloat progressValue;
    public final FloatCell progressAnimatable;
    public LaunchedJob progressJob;
    public LaunchedJob animationJob;
    public long startOffset;
    public long endOffset;
    public StrokeSpec startFraction;
    public StrokeSpec endFraction;
    public float strokeWidth;
    public float trackLength;
    public float totalLength;

    public CircularIndicatorBase(long startOffset, long endOffset, StrokeSpec brush, StrokeSpec brush2,
                                 float strokeWidth, float trackLength, float totalLength) {
        this.progressAnimatable = new FloatCell(0.0f);
        this.pathCache = new CircularPathCache();
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startFraction = brush;
        this.endFraction = brush2;
        this.strokeWidth = strokeWidth;
        this.trackLength = trackLength;
        this.totalLength = totalLength;
    }

    public abstract void drawTrack();

    public abstract void drawIndicatorPath();

    @Override
    public final void onAttach() {
        restartAnimation();
    }

    @Override
    public final void onDetach() {
        progressValue = null;
    }

    /**
     * Moves the determinate value toward f, but only while the node is attached and no earlier
     * animation job is still running.
     */
    public final void animateProgress(float f) {
        AnimatableFloat animatableFloat = progressValue;
        // On the first call after construction or detach, the animatable is created already at f,
        // so the equality check below returns at once. The value jumps to f instead of animating.
        if (animatableFloat == null) {
            animatableFloat = AnimatableFloats.of(f);
            progressValue = animatableFloat;
        }
        if (attached) {
            float floatValue = ((Number) animatableFloat.internalState.getValue()).floatValue();
            if (floatValue == f) {
                return;
            }
            JobHandle job = animationJob;
            // The target f is captured only when a job is launched. A call that arrives while a
            // job is still running is dropped, so its target is never applied.
            if (job == null || job.isCompleted()) {
                animationJob = ContextUtils.launch$default(getScope(), null, null,
                        new AnimateProgressLambda(animatableFloat, f, null, 0), 3);
            }
        }
    }

    public final void restartAnimation() {
        JobHandle job = progressJob;
        // The previous loop is cancelled before the field is cleared so it cannot keep writing
        // into progressAnimatable alongside the new one.
        if (job != null) {
            job.cancel(null);
        }
        progressJob = null;
        if (attached) {
            if (Dimension.compare(totalLength, 0) > 0 && Dimension.compare(trackLength, 0) > 0) {
                // The duration in steps grows with the share of the total taken by the track. For
                // example, track 4 over total 40 gives 0.1 × 1000 = 100. Track 1 over total 40
                // gives 25, which is raised to the floor of 50.
                int roundToInt = Math.round((trackLength / totalLength) * 1000);
                if (roundToInt < 50) {
                    roundToInt = 50;
                }
                progressJob = ContextUtils.launch$default(getScope(), null, null,
                        new IndeterminateStepLambda(this, roundToInt, null, 2), 3);
                return;
            }
            // When either length is not positive, no loop runs and the progress cell is reset to
            // 0.
            progressAnimatable.setValue(0.0f);
        }
    }
}
