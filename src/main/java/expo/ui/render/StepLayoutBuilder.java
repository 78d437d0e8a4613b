/*
 * Collects step sizes and turns them into positioned steps. addStep appends a StepSpec and records
 * the largest size seen and where it first appears; StepDrawer drives it for one plan.
 * buildStepLayout takes such a list and lays it out outward from one chosen step: that step sits
 * at maxOffset, then neighbours are placed backwards and forwards, each spaced by its own size
 * plus paddingSise, with a second position as if every step were totalWidth wide, and any overlap
 * with the 0 or offset edge recorded.
 */
package expo.ui.render;

import app.util.CollectionsUtil;
import app.util.FloatRange;

import app.compat.Progressions;

import app.ranges.IntStepIterator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StepLayoutBuilder {
    public final ArrayList steps = new ArrayList();
    /**
     * Largest size added so far; it starts at 0, so a builder given only zero or negative sizes
     * keeps focusIndex at -1.
     */
    public float maxOffset;

    public int focusIndex = -1;

    public static ArrayList buildStepLayout(int presetIndex, float maxOffset, int minSize, int presetSize,
                                     float totalWidth, float offset, float paddingSise, List layerNodes) {
        // presetIndex must be a valid index into layerNodes, or List.get throws
        // IndexOutOfBoundsException.
        StepSpec presetStep = (StepSpec) layerNodes.get(presetIndex);
        ArrayList offsets = new ArrayList();
        float stepDistance = presetStep.size;
        // Example: maxOffset 30, size 100: 30 - 50 < 0 < 80, so presetStepStart = -20. With
        // maxOffset 380 and offset 400, 330 < 400 < 430 gives 380 + 50 - 400 = 30. A step inside
        // both edges gets 0.
        float presetStepStart = maxOffset;

        // Cutoff of the focused step where it crosses the start (0) or the end (offset) edge
        if (maxOffset - (stepDistance / 2) < 0 && maxOffset + (stepDistance / 2) > 0) {
            presetStepStart -= stepDistance / 2;
        } else if (maxOffset - (stepDistance / 2) < offset && maxOffset + (stepDistance / 2) > offset) {
            presetStepStart += stepDistance / 2 - offset;
        } else {
            presetStepStart = 0f;
        }

        // The in-range flag is true when the index lies in minSize..presetSize inclusive; each
        // neighbour gets the same test, and the chosen step uses maxOffset for both positions.
        offsets.add(new PlacedStep(stepDistance, maxOffset, maxOffset, minSize <= presetIndex && presetIndex <= presetSize,
                        presetStep.isAnchor, true, presetStepStart)
        );

        // Steps before the focused one, walked backwards and inserted at the front
        float prev = maxOffset - totalWidth / 2 - paddingSise;
        float prevOffsetRadians = prev;
        int firstBefore = presetIndex - 1;
        int lastBefore = Progressions.lastElement(firstBefore, 0, -1);
        IntStepIterator before = new IntStepIterator(firstBefore, lastBefore, -1);
        while (before.hasNext) {
            int index = before.nextInt();
            StepSpec step = (StepSpec) layerNodes.get(index);
            float stepOffsetDistance = step.size;
            // Example: maxOffset 200, totalWidth 100, padding 10 start prev at 140; a step of size
            // 80 gets centre 100 and second position 90, then prev drops to 50 and
            // prevOffsetRadians to 30.
            float stepPrev = prev - (stepOffsetDistance / 2);
            float stepPrevOffsetRadians = prevOffsetRadians - (totalWidth / 2);
            float stepOffset = 0f;
            // Steps before the chosen one check only the start edge and store the overlap as a
            // positive amount: centre 30 and size 100 span -20 to 80, giving 20.
            if (stepPrev - (stepOffsetDistance / 2) < 0 && stepPrev + (stepOffsetDistance / 2) > 0) {
                stepOffset = Math.abs(stepPrev - (stepOffsetDistance / 2));
            }
            offsets.add(0, new PlacedStep(
                    step.size,
                    stepPrev, stepPrevOffsetRadians,
                    minSize <= index && index <= presetSize, step.isAnchor, false, stepOffset));
            prev = prev - stepOffsetDistance - paddingSise;
            prevOffsetRadians = prevOffsetRadians - totalWidth - paddingSise;
        }

        // Steps after the focused one
        float next = maxOffset + totalWidth / 2 + paddingSise;
        float nextOffsetRadians = next;
        Iterator iterator = FloatRange.until(presetIndex + 1, layerNodes.size()).iterator();
        IntStepIterator after = (IntStepIterator) iterator;
        while (after.hasNext) {
            int index = after.nextInt();
            StepSpec step = (StepSpec) layerNodes.get(index);
            float stepOffsetDistance = step.size;
            float stepPrev = next + (stepOffsetDistance / 2);
            float stepPrevOffsetRadians = nextOffsetRadians + (totalWidth / 2);
            float stepOffset = 0f;
            // Steps after the chosen one check only the end edge: centre 380, size 100 and offset
            // 400 span 330 to 430, giving 30.
            if (stepPrev - (stepOffsetDistance / 2) < offset && stepPrev + (stepOffsetDistance / 2) > offset) {
                stepOffset = stepPrev + (stepOffsetDistance / 2) - offset;
            }
            offsets.add(new PlacedStep(
                    step.size,
                    stepPrev, stepPrevOffsetRadians,
                    minSize <= index && index <= presetSize, step.isAnchor, false, stepOffset));
            // The actual-size position advances by each step's size plus padding, the other by
            // totalWidth plus padding, mirroring the backward walk.
            next = next + stepOffsetDistance + paddingSise;
            nextOffsetRadians = nextOffsetRadians + totalWidth + paddingSise;
        }
        return offsets;
    }

    public final void addStep(boolean isAnchor, float size) {
        StepSpec step = new StepSpec(isAnchor, size);
        this.steps.add(step);
        // The test is strict, so ties keep the earlier index: sizes 20, 50, 50 leave focusIndex at
        // 1 and maxOffset at 50.
        if (size > this.maxOffset) {
            this.focusIndex = CollectionsUtil.lastIndex(this.steps);
            this.maxOffset = size;
        }
    }
}
