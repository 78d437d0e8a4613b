/*
 * Replays a ContentSlots.content call, using the captured content, slot and layoutParams, as a
 * two-argument composable function. Kind 0 ignores the Integer flags word and calls content with
 * flags from ComposeUtils.changedFlags(1). Kind 1 and any other kind run identical code: they
 * check the low bits of the flags word with shouldRun, then either call content with flags 0 or
 * skip to the end of the group.
 */
package app.ui;

import composables.SlotLambda;
import core.UnitValue;
import kotlin.jvm.functions.Function2;
import layout.ArrangementRotation;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import runtime.ComposerCore;

    public final class WrapperLambda implements Function2 {
        public final int kind;
        public final Function2 content;
        public final SlotLambda slot;
        public final ArrangementRotation layoutParams;

        /**
         * Always yields kind 0; the int tag is not stored.
         */
        public WrapperLambda(Function2 content, SlotLambda slot, ArrangementRotation layoutParams, int tag) {
            this.kind = 0;
            this.content = content;
            this.slot = slot;
            this.layoutParams = layoutParams;
        }

        /**
         * The trailing byte only makes this signature differ from the first constructor's, since
         * both otherwise take three objects and an int. Its value is ignored, and kind comes from
         * the int.
         */
        public WrapperLambda(Function2 function, SlotLambda slot, ArrangementRotation layoutParams, int kind, byte marker) {
            this.kind = kind;
            this.content = function;
            this.slot = slot;
            this.layoutParams = layoutParams;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
                            int kind = this.kind;
                            ComposeContent composer = (ComposeContent) obj;
                            Integer integer = (Integer) obj2;
                            switch (kind) {
                                case 0:
                                    {
                                    // getClass only dereferences the Integer, which throws
                                    // NullPointerException if null was passed. Its value is
                                    // otherwise unused in this branch.
                                    integer.getClass();
                                    int flags = ComposeUtils.changedFlags(1);
                                    ContentSlots.content(this.content, this.slot, this.layoutParams, composer, flags);
                                    return UnitValue.instance;
                                    }
                                case 1:
                                    {
                                    int intValue = integer;
                                    // changed is false only when bits 0 and 1 equal 2, and
                                    // forceFlag is bit 0. For example, 3 gives changed=true,
                                    // forceFlag=1.
                                    boolean changed = (intValue & 3) != 2;
                                    int forceFlag = intValue & 1;
                                    ComposerCore composerCore = (ComposerCore) composer;
                                    if (composerCore.shouldRun(forceFlag, changed)) {
                                        ContentSlots.content(this.content, this.slot, this.layoutParams, composer, 0);
                                    } else {
                                        composerCore.skipToGroupEnd();
                                    }
                                    return UnitValue.instance;
                                    }
                                default:
                                    {
                                    int intValue = integer;
                                    // The default branch repeats kind 1 exactly, so any kind other
                                    // than 0 behaves the same way.
                                    boolean changed = (intValue & 3) != 2;
                                    int forceFlag = intValue & 1;
                                    ComposerCore composerCore = (ComposerCore) composer;
                                    if (composerCore.shouldRun(forceFlag, changed)) {
                                        ContentSlots.content(this.content, this.slot, this.layoutParams, composer, 0);
                                    } else {
                                        composerCore.skipToGroupEnd();
                                    }
                                    return UnitValue.instance;
                                    }
                            }

        }
    }
