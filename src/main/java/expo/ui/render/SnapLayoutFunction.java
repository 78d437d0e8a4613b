/*
 * Two functions in one class, picked by constructor. Kind 0, made from a DensityInfo and a width,
 * maps two Float arguments to a StepPlan: it fits as many equal steps of item size plus gap as the
 * first value allows, then sizes an extra step and an edge step from the leftover space. Kind 1,
 * made from a spacing and content, emits one layout node sized by spacing and Dimensions.height
 * with a box measure policy and composes the content inside it, skipping when the composer reports
 * nothing to do.
 */
package expo.ui.render;

import app.base.Unit;

import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import app.dispatch3.ComposerImpl;
import app.dispatch3.LocalValues;

import app.keylines.StepPlans;

import app.layout.MeasurePolicy;

import app.theme.Dimensions;

import app.ui.lambda.ComposableContent;
import app.ui.layouts.BoxPolicies;
import app.ui.modifier.Alignments;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.Modifiers;
import app.ui.modifier.UiModifier;
import app.ui.node.NodeFactory;
import app.ui.node.UiNode;
import app.ui.node.UiNodeOps;

import app.units.DensityInfo;

import kotlin.jvm.functions.Function2;

public final class SnapLayoutFunction implements Function2 {
    /**
     * A DensityInfo for kind 0 and a ComposableContent for kind 1; invoke casts it according to
     * kind.
     */
    public final Object source;
    public final int kind;
    /**
     * Kind 0 turns this value into the item size with toPx; kind 1 uses it as the node's first
     * size argument.
     */
    public final float spacing;

    public SnapLayoutFunction(float spacing, ComposableContent content) {
        this.kind = 1;
        float height = Dimensions.height;
        this.spacing = spacing;
        this.source = content;
    }

    public SnapLayoutFunction(DensityInfo density, float width) {
        this.kind = 0;
        this.source = density;
        this.spacing = width;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                DensityInfo density2 = (DensityInfo) this.source;
                // density holds the first Float argument, the length the steps are fitted into;
                // gap holds the second.
                float density = (float) ((Float) obj).floatValue();
                float gap = (float) ((Float) obj2).floatValue();
                float itemSize = density2.toPx(this.spacing);
                StepPlan plan;
                // A zero length or zero item size gives StepPlan.EMPTY, which also keeps the
                // division below from running on a zero stepSize.
                if (density == 0.0f || itemSize == 0.0f) {
                    plan = StepPlan.EMPTY;
                } else {
                    // Example at a density factor of 1: length 400, gap 8 and item 100 px give
                    // stepSize 108, step = floor(400 / 108) = 3, leftover offset 76 and round 1.
                    // The min with density and the max with 1 make at least one step fit.
                    float stepSize = Math.min(itemSize + gap, density);
                    int step = Math.max(1, (int) (float) Math.floor(density / stepSize));
                    float offset = density - (((float) step) * stepSize);
                    int round = !(offset > 0.0f) ? 0 : 1;
                    float minStepPx = density2.toPx(PagerDefaults.itemSpacing);
                    // Continuing: 1.5 × 76 = 114 beats the 10 px minimum but exceeds 0.85 × 108 =
                    // 91.8, so it becomes min(max(91.8, 91.2), 108) = 91.8. In either branch
                    // stepLength never exceeds stepSize.
                    float stepLength = Math.max(1.5f * offset, minStepPx);
                    float maxOffset = 0.85f * stepSize;
                    if (stepLength > maxOffset) {
                        stepLength = Math.min(Math.max(maxOffset, offset * 1.2f), stepSize);
                    }

                    float stepBaseLength = stepLength;
                    StepArrangement layout = new StepArrangement(0, 0.0f, 0, stepLength, round, stepSize, step);
                    // In the example max(min(10, 100), 45.9) = 45.9: the edge is at least half the
                    // extra step, or else the smaller of minimum spacing and item size.
                    float edgeSize = Math.max(Math.min(minStepPx, itemSize), stepBaseLength * 0.5f);
                    // The mode 0 StepDrawer adds edgeSize as the leading anchor and minStepPx as
                    // the trailing one around the arrangement's steps.
                    plan = StepPlans.build(density, gap, -1, new StepDrawer(edgeSize, layout, minStepPx, 0));
                }
                return plan;
            }
            default: {
                float height = Dimensions.height;
                ComposableContent content = (ComposableContent) this.source;
                ComposeContent c2 = (ComposeContent) obj;
                int input = (int) ((Integer) obj2).intValue();
                // changed is false only when the low two bits are exactly 2, as for input 2 or 6;
                // inputs 0, 1 and 3 all count as changed.
                boolean changed = (input & 3) != 2;
                int forced = input & 1;
                ComposerImpl composer = (ComposerImpl) c2;
                // When shouldExecute says no, skipToGroupEnd keeps the earlier output for this
                // group instead of emitting the node again.
                if (composer.shouldExecute(forced, changed)) {
                    UiModifier modifier = androidx.compose.foundation.layout.b_2.a(ModifierCompanion.INSTANCE, this.spacing, height);
                    MeasurePolicy rowLayout = BoxPolicies.policyFor(Alignments.DEFAULT, false);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValues localMap = composer.currentLocalMap();
                    UiModifier modifierParent = Modifiers.materialize(c2, modifier);
                    UiNode.COMPANION.getClass();
                    NodeFactory factory = UiNodeOps.constructor;
                    // Node emission keeps a fixed order: start the reusable node, create it on
                    // insertion or reuse the existing one, apply the updates, compose the content,
                    // then endNode, so the composer's group nesting stays balanced.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }

                    // Measure policy, locals, key hash and modifier are written to the node before
                    // the content runs, so children are composed into a configured parent.
                    ComposeUtils.update(c2, rowLayout, UiNodeOps.setMeasurePolicy);
                    ComposeUtils.update(c2, localMap, UiNodeOps.setLocals);
                    ComposeUtils.update(c2, keyHash, UiNodeOps.setKeyHash);
                    ComposeUtils.init(c2, UiNodeOps.applyKeyHash);
                    ComposeUtils.update(c2, modifierParent, UiNodeOps.setModifier);
                    content.invoke(c2, Integer.valueOf(0));
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
