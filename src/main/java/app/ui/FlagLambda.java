/*
 * Wraps a single visibility flag so that Indicators.instance.show can be called later as a
 * composable function taking a composer and a flags word. Both kind values run identical code: if
 * shouldRun allows it, show is called with visible, null and flags 3072; otherwise the composer
 * skips to the end of the group.
 */
package app.ui;

import core.UnitValue;
import kotlin.jvm.functions.Function2;
import app.dispatch3.ComposeContent;
import runtime.ComposerCore;

    public final class FlagLambda implements Function2 {
        public final int kind;
        public final boolean visible;

        public FlagLambda(boolean visible, int tag) {
            // The tag becomes kind, but both switch branches behave the same, so every value gives
            // the same result.
            this.kind = tag;
            this.visible = visible;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
                    int kind = this.kind;
                    ComposeContent composer = (ComposeContent) obj;
                    int intValue = (Integer) obj2;
                    switch (kind) {
                        case 0:
                            {
                            // changed is false only when bits 0 and 1 equal 2, and forceFlag is
                            // bit 0. For example, 2 gives changed=false, forceFlag=0.
                            boolean changed = (intValue & 3) != 2;
                            int forceFlag = intValue & 1;
                            ComposerCore composerCore = (ComposerCore) composer;
                            if (composerCore.shouldRun(forceFlag, changed)) {
                                Indicators.instance.show(this.visible, null, composer, 3072);
                            } else {
                                composerCore.skipToGroupEnd();
                            }
                            return UnitValue.instance;
                            }
                        default:
                            {
                            boolean changed = (intValue & 3) != 2;
                            int forceFlag = intValue & 1;
                            ComposerCore composerCore = (ComposerCore) composer;
                            if (composerCore.shouldRun(forceFlag, changed)) {
                                Indicators.instance.show(this.visible, null, composer, 3072);
                            } else {
                                composerCore.skipToGroupEnd();
                            }
                            return UnitValue.instance;
                            }
                    }

        }
    }
