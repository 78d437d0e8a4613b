/*
 * In modes 0 and 1 each invoke brackets the arrangement's steps between the leading anchor first
 * and the trailing anchor last. Mode 0 adds large, then medium, then small steps, so the builder
 * gets largeCount + mediumCount + smallCount + 2 entries; mode 1 mirrors halves of the small and
 * medium counts around the large steps. SnapLayoutFunction builds a mode 0 drawer and passes it to
 * StepPlans.build.
 */
package expo.ui.render;

import app.base.Unit;

import kotlin.jvm.functions.Function1;

import app.layout.RenderTarget;
import app.layout.SourceHandle;

/**
 * Modes 0 and 1 feed a {@link StepArrangement} into a {@link StepLayoutBuilder};
 * mode 2 places a measured child at the rounded coordinates.
 */
public final class StepDrawer implements Function1 {
    public final int mode;
    /**
     * Leading anchor size in modes 0 and 1; first coordinate handed to place in mode 2.
     */
    public final float first;
    public final Object source;
    /**
     * Trailing anchor size in modes 0 and 1; second coordinate handed to place in mode 2.
     */
    public final float last;

    public StepDrawer(
            float first, StepArrangement source, float last, int mode) {
        this.mode = mode;
        this.first = first;
        this.source = source;
        this.last = last;
    }

    public StepDrawer(SourceHandle source, float first, float last) {
        this.mode = 2;
        this.source = source;
        this.first = first;
        this.last = last;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                StepArrangement arrangement = (StepArrangement) this.source;
                StepLayoutBuilder stepLayoutBuilder = (StepLayoutBuilder) obj;
                stepLayoutBuilder.addStep(true, this.first);
                // The order of addStep calls sets the builder's indices: if the leading anchor is
                // smaller than the large steps, the first large step, index 1, becomes the
                // builder's focusIndex.
                int count = arrangement.largeCount;
                for (int i = 0; i < count; i++) {
                    stepLayoutBuilder.addStep(false, arrangement.largeSize);
                }
                count = arrangement.mediumCount;
                for (int i = 0; i < count; i++) {
                    stepLayoutBuilder.addStep(false, arrangement.mediumSize);
                }
                count = arrangement.smallCount;
                for (int i = 0; i < count; i++) {
                    stepLayoutBuilder.addStep(false, arrangement.smallSize);
                }
                stepLayoutBuilder.addStep(true, this.last);
                break;
            }
            case 1: {
                StepArrangement arrangement = (StepArrangement) this.source;
                StepLayoutBuilder stepLayoutBuilder2 = (StepLayoutBuilder) obj;
                stepLayoutBuilder2.addStep(true, this.first);
                int smallCount = arrangement.smallCount;
                float mediumSize = arrangement.mediumSize;
                int mediumCount = arrangement.mediumCount;
                float smallSize = arrangement.smallSize;
                // Integer halving: smallCount 3 puts one small step on each side, two in all;
                // mediumCount is halved the same way.
                for (int i = 0; i < smallCount / 2; i++) {
                    stepLayoutBuilder2.addStep(false, smallSize);
                }
                for (int i = 0; i < mediumCount / 2; i++) {
                    stepLayoutBuilder2.addStep(false, mediumSize);
                }
                // Large steps sit in the middle, so the sequence reads small, medium, large,
                // medium, small between the two anchors.
                for (int i = 0; i < arrangement.largeCount; i++) {
                    stepLayoutBuilder2.addStep(false, arrangement.largeSize);
                }
                for (int i = 0; i < mediumCount / 2; i++) {
                    stepLayoutBuilder2.addStep(false, mediumSize);
                }
                for (int i = 0; i < smallCount / 2; i++) {
                    stepLayoutBuilder2.addStep(false, smallSize);
                }
                stepLayoutBuilder2.addStep(true, this.last);
                break;
            }
            default: {
                SourceHandle resource = (SourceHandle) this.source;
                // Math.round rounds to the nearest int with halves going up: 2.5 becomes 3 and
                // -2.5 becomes -2.
                RenderTarget.place((RenderTarget) obj, resource, Math.round(this.first), Math.round(this.last));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
