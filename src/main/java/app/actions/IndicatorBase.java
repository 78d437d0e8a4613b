/*
 * Base node for an indicator drawn from cached paths. drawProgress chooses which cached path in
 * drawState to render. restartAnimation launches an IndeterminateLoop whose duration depends on
 * the track-to-total ratio and on lastSteps. lastSteps stays -1 until a draw pass measures it, so
 * no loop can start before the first draw. Subclasses decide when the indicator counts as
 * indeterminate.
 */
package app.actions;

import animation.AnimatableFloat;
import animation.AnimatableFloats;
import app.dispatch3.FloatCell;
import drawing.DrawTarget;
import graphics.StrokeSpec;
import jobs.ContextUtils;
import jobs.JobHandle;
import jobs.LaunchedJob;
import node.ParentNode;
import paths.IndicatorPath;
import paths.ProgressPath;
import units.Dimension;

public abstract class IndicatorBase extends ParentNode {
    public AnimatableFloat animatable;
    public long endOffset;
    public StrokeSpec endFraction;
    public final PathCache pathCache;
    public LaunchedJob progressJob;
    public final FloatCell progressValue;
    public final IndicatorDrawState drawState;
    public int lastSteps;
    public long startOffset;
    public StrokeSpec startFraction;
    public float strokeWidth;
    public float totalLength;
    public float trackLength;

    public IndicatorBase(long startOffset, long endOffset, StrokeSpec brush, StrokeSpec brush2, float strokeWidth,
                         float trackLength, float totalLength) {
        drawState = new IndicatorDrawState();
        pathCache = new PathCache();
        progressValue = new FloatCell(0.0f);
        // -1 means the step count has not been measured yet. restartAnimation launches nothing
        // until this is positive.
        lastSteps = -1;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        startFraction = brush;
        endFraction = brush2;
        this.strokeWidth = strokeWidth;
        this.trackLength = trackLength;
        this.totalLength = totalLength;
    }

    public abstract void drawTrack();

    /**
     * Renders by priority. fullPath is used if present. Otherwise completePath is used, but only
     * when f2 is exactly 1. Otherwise trackPath is used. If all of these are null, nothing is
     * drawn.
     */
    public final void drawProgress(float f2, boolean z, DrawTarget drawScope) {
        ProgressPath progressPath = drawState.fullPath;
        if (progressPath != null) {
            IndicatorRenderer.drawPath(progressPath, f2, drawScope, z, 20);
            return;
        }
        if (f2 == 1.0f) {
            IndicatorPath indicatorPath = drawState.completePath;
            if (indicatorPath != null) {
                IndicatorRenderer.drawPathSegment(indicatorPath, drawScope, z, 10);
                return;
            }
        }
        IndicatorPath indicatorPath2 = drawState.trackPath;
        if (indicatorPath2 != null) {
            IndicatorRenderer.drawPathSegment(indicatorPath2, drawScope, z, 10);
        }
    }

    public abstract void drawIndicatorPath();

    public abstract boolean isIndeterminate();

    public final void restartAnimation() {
        JobHandle job = progressJob;
        if (job != null) {
            job.cancel(null);
        }
        progressJob = null;
        // The animatable is rebuilt on every restart from the current cell value, so a new loop
        // continues from where the old one left progressValue.
        animatable = null;
        if (attached && ContextUtils.isActive(getScope()) && isIndeterminate()) {
            float totalLength = this.totalLength;
            if (Dimension.compare(totalLength, 0) > 0 && Dimension.compare(this.trackLength, 0) > 0) {
                int steps = lastSteps;
                if (steps > 0) {
                    // The duration scales with the track share and the step count. Track 4, total
                    // 40 and 5 steps give 0.1 × 1000 × 5 = 500. Track 0.05 with the same values
                    // gives 6.25, which rounds to 6 and is raised to 50.
                    int roundToInt = Math.round(this.trackLength / totalLength * 1000 * steps);
                    if (roundToInt < 50) {
                        roundToInt = 50;
                    }
                    float value = progressValue.getValue();
                    animatable = AnimatableFloats.of(value);
                    progressJob = ContextUtils.launch$default(getScope(), null, null, new IndeterminateLoop(this, value, roundToInt, null), 3);
                    return;
                }
            }
            // Reached when a length is not positive or lastSteps is not yet positive. It only runs
            // while attached, active and indeterminate; otherwise the cell keeps its value.
            progressValue.setValue(0.0f);
        }
    }
}
