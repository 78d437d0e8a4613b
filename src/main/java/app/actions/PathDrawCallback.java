/*
 * Reads the three animated values, falling back to 0, 0 and 0.1 when they are null. It then
 * rebuilds the owner's PathCache for the current canvas size, using bound references to the
 * owner's progress and track path providers. Finally it saves the canvas, applies a transform
 * around its center and draws the stroke, then restores the saved state. strokeStart and strokeEnd
 * receive the track length and stroke width in pixels from IndicatorDrawCallback.
 */
package app.actions;

import animation.AnimatableFloat;
import animation.Snapshots;
import canvas.CanvasContext;
import geometry.Sizes;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import node.NodeDrawScope;

// Builds the indicator paths and draws them rotated by the animated offsets
public final class PathDrawCallback implements Function1 {
    public final LinearIndicatorState owner;
    /**
     * Carries the drawTrackAndGap result: positive totalLength and progress above zero.
     */
    public final boolean indeterminate;
    public final float strokeStart;
    public final float strokeEnd;

    public PathDrawCallback(LinearIndicatorState owner, boolean indeterminate, float strokeStart, float strokeEnd) {
        this.owner = owner;
        this.indeterminate = indeterminate;
        this.strokeStart = strokeStart;
        this.strokeEnd = strokeEnd;
    }

    @Override
    public final Object invoke(Object input) {
        NodeDrawScope drawContext = (NodeDrawScope) input;

        LinearIndicatorState owner = this.owner;
        AnimatableFloat animStart = owner.startAnimatable;
        float startVal = animStart != null ? ((Number) animStart.getValue()).floatValue() : 0.0f;
        AnimatableFloat animEnd = owner.endAnimatable;
        float endVal = animEnd != null ? ((Number) animEnd.getValue()).floatValue() : 0.0f;
        AnimatableFloat animStroke = owner.strokeAnimatable;
        float strokeVal = animStroke != null ? ((Number) animStroke.getValue()).floatValue() : 0.1f;

        PathCache pathCache = owner.pathCache;
        long canvasSize = drawContext.canvasScope.getSize();

        // Bound reference to progressPathProvider
        ProgressPathReference progressRef = new ProgressPathReference(
                6, owner, LinearIndicatorState.class,
                "progressPathProvider",
                "progressPathProvider-wzdHmys(FFFJZLandroidx/compose/ui/graphics/Path;)Landroidx/compose/ui/graphics/Path;",
                0, 1);

        // Bound reference to trackPathProvider
        TrackPathReference trackRef = new TrackPathReference(
                5, owner, LinearIndicatorState.class,
                "trackPathProvider",
                "trackPathProvider-yzxVdVo(FFFJLandroidx/compose/ui/graphics/Path;)Landroidx/compose/ui/graphics/Path;",
                0, 1);

        float progress = owner.progress;
        boolean indeterminate = this.indeterminate;

        // The animated progress cell is only read in the indeterminate case; otherwise 0 is used.
        float animValue = indeterminate ? owner.progressValue.getValue() : 0.0f;
        // The track is included in the rebuilt paths under the same condition as the animated
        // value.
        boolean includeTrack = indeterminate;

        pathCache.build(canvasSize, progressRef, trackRef, includeTrack, strokeVal, progress,
                animValue, strokeStart, strokeEnd, owner.startFraction, owner.endFraction);

        CanvasContext canvas = drawContext.canvasScope.drawContext;
        // The size is captured before the transform so the restore in finally can put it back.
        long saved = canvas.getSize();

        // Apply rotation transform
        canvas.getCanvas().save();
        try {
            com.bumptech.glide.i_2 x = (com.bumptech.glide.i_2) canvas.transform;
            CanvasContext target = (CanvasContext) x.x;
            long size = target.getSize();
            // The angle is the sum of both animated offsets plus 90. For example, offsets 30 and
            // 45 give 165, applied about the center of the target size.
            x.u(Sizes.center(size), startVal + endVal + 90.0f);

            IndicatorRenderer.drawStroke(drawContext, owner.startOffset, owner.endOffset,
                    owner.startFraction, owner.endFraction, owner.pathCache);
        } finally {
            // The restore runs in finally so that an exception while drawing does not leave the
            // transform on the canvas for later draws.
            Snapshots.restore(canvas, saved);
        }

        return Unit.INSTANCE;
    }
}
