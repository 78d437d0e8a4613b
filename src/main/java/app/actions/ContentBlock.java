/*
 * A two-argument content callable whose kind picks one of six behaviours over a captured long and
 * a captured object. Kinds 0 and 1 provide a content color through ContentStyles.provideColor when
 * the composer says to run. Kind 2 does the same without asking, using fixed flags. Kinds 3 and 4
 * provide the long as the ColorLocals.contentColor local around the captured function. Any other
 * kind treats the object as a Modifier and renders a LoadingIndicator, either inside a newly
 * emitted box sized from the long or directly.
 */
package app.actions;

import app.box.BoxPolicies;
import app.core.Unit;
import app.dispatch3.Bindable;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import app.dispatch3.ComposerImpl;
import app.locals.LocalValues;
import app.measure.MeasurePolicy;
import app.modifier.Alignments;
import app.modifier.Modifier;
import app.modifier.Modifiers;
import app.node.NodeConstructor;
import app.node.NodeSetters;
import app.node.UiNode;
import app.ui.ColorLocals;
import app.unit.SizeValues;
import app.widgets.LoadingIndicator;
import kotlin.jvm.functions.Function2;

public final class ContentBlock implements Function2 {
    public final int kind;
    public final long time;
    public final Object content;

    public ContentBlock(long j, Function2 content, int flags) {
        this.kind = 2;
        this.time = j;
        this.content = content;
    }

    public ContentBlock(Object object, long j, int kind) {
        this.kind = kind;
        this.time = j;
        this.content = object;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Function2 function2 = (Function2) this.content;
                ComposeContent composeContent = (ComposeContent) obj;
                int changed = (Integer) obj2;
                // execute is false only when the low two bits of changed equal 2, so changed 2
                // skips while 0, 1 or 3 run; the same test guards kinds 1, 3, 4 and the default.
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    ContentStyles.provideColor(this.time, function2, composeContent, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 function2 = (Function2) this.content;
                ComposeContent composeContent = (ComposeContent) obj;
                int changed = (Integer) obj2;
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    ContentStyles.provideColor(this.time, function2, composeContent, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2:
                ((Integer) obj2).intValue();
                // Unlike kinds 0 and 1, this branch never asks shouldExecute; it always calls
                // provideColor with flags 1 passed through updateChangedFlags.
                ContentStyles.provideColor(this.time, (Function2) this.content, (ComposeContent) obj, ComposeUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3: {
                Function2 function2 = (Function2) this.content;
                ComposeContent composeContent = (ComposeContent) obj;
                int changed = (Integer) obj2;
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    // LocalValues.provide pairs the time value with the contentColor local, and
                    // provideLocal runs function2 with that value in effect, passing 8 as the
                    // flags.
                    ComposeUtils.provideLocal(LocalValues.provide(this.time, ColorLocals.contentColor), function2, composeContent, 8);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Function2 function22 = (Function2) this.content;
                ComposeContent composeContent = (ComposeContent) obj;
                int changed2 = (Integer) obj2;
                boolean execute = (changed2 & 3) != 2;
                int i2 = changed2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composeContent;
                if (composerImpl2.shouldExecute(i2, execute)) {
                    ComposeUtils.provideLocal(LocalValues.provide(this.time, ColorLocals.contentColor), function22, composeContent, 8);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Modifier modifier = (Modifier) this.content;
                ComposeContent composeContent = (ComposeContent) obj;
                int changed = (Integer) obj2;
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    long size = this.time;
                    // packed NaN width and height: no size given
                    if (size != 9205357640488583168L) {
                        // Each branch opens a replace group with its own key, so the two shapes of
                        // output are kept apart when the size switches between given and not
                        // given.
                        composerImpl.startReplaceGroup(-1244013944);
                        Modifier sized = androidx.compose.foundation.layout.b_2.m(modifier, SizeValues.width(size), SizeValues.height(size), 0.0F,
                                0.0F, 12);
                        // The box aligns its child by Alignments.indicatorAlignment. Its width and
                        // height come from the packed size.
                        MeasurePolicy policy = BoxPolicies.policyFor(Alignments.indicatorAlignment, false);
                        int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                        Bindable localMap = composerImpl.currentLocalMap();
                        Modifier materialized = Modifiers.materialize(composeContent, sized);
                        UiNode.companion.getClass();
                        NodeConstructor nodeConstructor = NodeSetters.nodeConstructor;
                        composerImpl.startReusableNode();
                        // A node is created while the composer is inserting and reused otherwise.
                        // Its measure policy, local map, key hash and modifier are then written
                        // through NodeSetters.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeConstructor);
                        } else {
                            composerImpl.useNode();
                        }
                        ComposeUtils.update(composeContent, policy, NodeSetters.setMeasurePolicy);
                        ComposeUtils.update(composeContent, localMap, NodeSetters.setLocalMap);
                        ComposeUtils.update(composeContent, keyHash, NodeSetters.setKeyHash);
                        ComposeUtils.applyUpdate(composeContent, NodeSetters.applyKeyHash);
                        ComposeUtils.update(composeContent, materialized, NodeSetters.setModifier);
                        // The size is already on the box, so the indicator gets a null modifier.
                        LoadingIndicator.render(null, composeContent, 0, 1);
                        // endGroup(true) closes the node opened by startReusableNode, then
                        // endGroup(false) closes the enclosing replace group; the group opened
                        // last is closed first.
                        composerImpl.endGroup(true);
                        composerImpl.endGroup(false);
                    } else {
                        composerImpl.startReplaceGroup(-1243644858);
                        // With no size, the captured modifier goes straight to the indicator and
                        // no box is emitted.
                        LoadingIndicator.render(modifier, composeContent, 0, 0);
                        composerImpl.endGroup(false);
                    }
                } else {
                    // If shouldExecute returns false, neither branch runs and the composer skips
                    // the group's content.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
