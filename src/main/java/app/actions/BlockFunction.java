/*
 * A two-argument content callable that asks the composer whether to run. If it should run, it
 * calls ContentStyles.provideColorAndStyle with the captured time, FontSpec and block; if not, it
 * skips to the end of the current group. All three kind branches hold identical code, so kind does
 * not change the outcome.
 */
package app.actions;

import app.core.Unit;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposerImpl;
import app.text.FontSpec;
import kotlin.jvm.functions.Function2;

public final class BlockFunction implements Function2 {
    public final int kind;
    public final long time;
    public final Function2 block;
    public final FontSpec state;

    public BlockFunction(long j, FontSpec state, Function2 function2, int kind) {
        this.kind = kind;
        this.time = j;
        this.state = state;
        this.block = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                ComposeContent composeContent = (ComposeContent) obj;
                // Unboxing the second argument means a null there throws NullPointerException.
                int changed = (Integer) obj2;
                // execute is false only when the low two bits of changed are exactly 2: changed 2
                // or 6 gives false, while 0, 1 or 3 give true. Bit 0 is passed to shouldExecute
                // alongside it.
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    // The callee gets flags 0, not the incoming changed value.
                    ContentStyles.provideColorAndStyle(this.time, this.state, this.block, composeContent, 0);
                } else {
                    // When shouldExecute returns false nothing is emitted here; the composer jumps
                    // past the group's content instead.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposeContent composeContent = (ComposeContent) obj;
                int changed = (Integer) obj2;
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    ContentStyles.provideColorAndStyle(this.time, this.state, this.block, composeContent, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposeContent composeContent = (ComposeContent) obj;
                int changed = (Integer) obj2;
                boolean execute = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composeContent;
                if (composerImpl.shouldExecute(i, execute)) {
                    ContentStyles.provideColorAndStyle(this.time, this.state, this.block, composeContent, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
