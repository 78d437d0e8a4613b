/*
 * A two-argument callable that re-runs one of three content functions with the values captured
 * when it was built, and kind selects which one. The first constructor captures a time, a FontSpec
 * and a nested Function2. Kind 0 hands these to CalendarSupport.contentWithStyle and kind 1 hands
 * them to ContentStyles.provideColorAndStyle. The second constructor always sets kind 2, which
 * draws the captured ContentRenderer with the captured Modifier and time. Every branch returns
 * Unit.INSTANCE.
 */
package app.actions;

import app.core.Unit;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import app.modifier.Modifier;
import app.text.FontSpec;
import app.ui.ContentRenderer;
import kotlin.jvm.functions.Function2;

public final class ActionBlock implements Function2 {
    public final int kind;
    public final long time;
    public final Object state;
    public final Object block;

    public ActionBlock(long time, FontSpec state, Function2 block, int changed, int kind) {
        this.kind = kind;
        this.time = time;
        this.state = state;
        this.block = block;
        this.changed = changed;
    }

    public final int changed;

    public ActionBlock(ContentRenderer state, int changed, Modifier block, long time, int flags) {
        this.kind = 2;
        this.state = state;
        this.changed = changed;
        this.block = block;
        this.time = time;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                // changed | 1 turns bit 0 on before the flags pass through updateChangedFlags, so
                // changed 4 becomes 5 and changed 5 stays 5; kind 1 does the same.
                CalendarSupport.contentWithStyle(this.time, (FontSpec) this.state, (Function2) this.block, (ComposeContent) composer, ComposeUtils.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ContentStyles.provideColorAndStyle(this.time, (FontSpec) this.state, (Function2) this.block, (ComposeContent) composer, ComposeUtils.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) flags).intValue();
                ((ContentRenderer) this.state).draw(this.changed, (Modifier) this.block, this.time, (ComposeContent) composer, ComposeUtils.updateChangedFlags(3121));
                return Unit.INSTANCE;
        }
    }
}
