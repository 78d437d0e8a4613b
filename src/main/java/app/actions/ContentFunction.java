/*
 * A three-argument item content callable with two modes. Kind 0, from the first constructor, takes
 * a Modifier, composer and flags, and emits a box aligned by Alignments.labelAlignment that
 * carries the modifier. Inside that box it provides the captured time and FontSpec to the block
 * through ContentStyles.provideColorAndStyle. Kind 1, from the second constructor, merges the two
 * captured functions with the time through ContentSlots.merge and keeps the result in remembered
 * mutable state. It then emits an unmodified box aligned by Alignments.iconAlignment whose child
 * is the remembered function, if there is one.
 */
package app.actions;

import app.box.BoxPolicies;
import app.core.Unit;
import app.dispatch3.Bindable;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import app.dispatch3.ComposerImpl;
import app.dispatch3.MutableValue;
import app.dispatch3.Sentinels;
import app.functions.ItemContentFunction;
import app.measure.MeasurePolicy;
import app.modifier.Alignments;
import app.modifier.EmptyModifier;
import app.modifier.Modifier;
import app.modifier.Modifiers;
import app.node.NodeConstructor;
import app.node.NodeSetters;
import app.node.UiNode;
import app.text.FontSpec;
import app.ui.ContentSlots;
import kotlin.jvm.functions.Function2;

public final class ContentFunction implements ItemContentFunction {
    public final int kind;
    public final long time;
    public final Object content;
    public final Function2 block;

    public ContentFunction(long j, FontSpec content, Function2 function2) {
        this.kind = 0;
        this.time = j;
        this.content = content;
        this.block = function2;
    }

    public ContentFunction(Function2 block, Function2 content, long j) {
        this.kind = 1;
        this.block = block;
        this.content = content;
        this.time = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                FontSpec style = (FontSpec) this.content;
                Modifier modifier = (Modifier) obj;
                ComposeContent composeContent = (ComposeContent) obj2;
                int flags = (Integer) obj3;
                // When the caller left the bits under mask 6 clear, the composer's changed check
                // fills them in: 4 if the modifier changed, 2 if not.
                if ((flags & 6) == 0) {
                    flags |= ((ComposerImpl) composeContent).changed(modifier) ? 4 : 2;
                }
                // execute is false only when flags & 0x13 equals 18: flags 18 skips, while flags
                // 2, 4 or 19 run.
                boolean execute = (flags & 0x13) != 18;
                int i = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    // box node holding the styled content
                    MeasurePolicy policy = BoxPolicies.policyFor(Alignments.labelAlignment, false);
                    int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    Bindable localMap = composerImpl.currentLocalMap();
                    Modifier materialized = Modifiers.materialize(composeContent, modifier);
                    UiNode.companion.getClass();
                    NodeConstructor nodeConstructor = NodeSetters.nodeConstructor;
                    composerImpl.startReusableNode();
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
                    // This is called before endGroup(true), so the styled content is emitted as
                    // the box node's child.
                    ContentStyles.provideColorAndStyle(this.time, style, this.block, composeContent, 0);
                    composerImpl.endGroup(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) obj3).intValue();
                // The merge can return null, which is checked below.
                Function2 function2 = ContentSlots.merge(this.block, (Function2) this.content, this.time, (ComposeContent) obj2);
                ComposerImpl composerImpl2 = (ComposerImpl) ((ComposeContent) obj2);
                // The state is created once, when the remembered slot still holds Sentinels.EMPTY,
                // and is seeded with the merged function; later calls reuse the same state.
                Object remembered = composerImpl2.rememberedValue();
                if (remembered == Sentinels.EMPTY) {
                    remembered = ComposeUtils.mutableStateOf(function2);
                    composerImpl2.updateRememberedValue(remembered);
                }
                MutableValue contentState = (MutableValue) remembered;
                // A null merge leaves whatever function the state already held, so the earlier
                // content stays. If the first merge is null, the state starts out holding null.
                if (function2 != null) {
                    contentState.setValue(function2);
                }
                MeasurePolicy policy = BoxPolicies.policyFor(Alignments.iconAlignment, false);
                int compoundKeyHash = Long.hashCode(composerImpl2.compoundKeyHash);
                Bindable localMap = composerImpl2.currentLocalMap();
                // This box gets the empty modifier, so no caller modifier reaches it.
                Modifier materialized = Modifiers.materialize((ComposeContent) obj2, EmptyModifier.INSTANCE);
                UiNode.companion.getClass();
                NodeConstructor nodeConstructor = NodeSetters.nodeConstructor;
                composerImpl2.startReusableNode();
                if (composerImpl2.inserting) {
                    composerImpl2.createNode(nodeConstructor);
                } else {
                    composerImpl2.useNode();
                }
                ComposeUtils.update((ComposeContent) obj2, policy, NodeSetters.setMeasurePolicy);
                ComposeUtils.update((ComposeContent) obj2, localMap, NodeSetters.setLocalMap);
                ComposeUtils.update((ComposeContent) obj2, compoundKeyHash, NodeSetters.setKeyHash);
                ComposeUtils.applyUpdate((ComposeContent) obj2, NodeSetters.applyKeyHash);
                ComposeUtils.update((ComposeContent) obj2, materialized, NodeSetters.setModifier);
                Function2 function22 = (Function2) contentState.getValue();
                // Both branches close their replace group and then the node. With no function the
                // replace group stays empty, so the box has no child.
                if (function22 == null) {
                    composerImpl2.startReplaceGroup(-1708322641);
                    composerImpl2.endGroup(false);
                    composerImpl2.endGroup(true);
                } else {
                    composerImpl2.startReplaceGroup(-55107182);
                    // The child function is invoked with flags 0.
                    function22.invoke(obj2, 0);
                    composerImpl2.endGroup(false);
                    composerImpl2.endGroup(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
