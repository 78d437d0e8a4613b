/*
 * Holds the arguments of one progress-indicator call so the call can be replayed later as a
 * two-argument function. invoke casts the first argument to ComposeContent, unboxes and discards
 * the second, and calls Components.progressIndicator with the six captured values, the composer
 * and a flags word built from the stored flags. It then returns UnitValue.instance.
 */
package app.ui;

import java.util.List;

import core.UnitValue;
import functions.Supplier;
import graphics.OutlineShape;
import kotlin.jvm.functions.Function2;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import ui.Bridge;

public final class ArgsLambda implements Function2 {
    public final Supplier progress;
    public final Bridge modifier;
    public final long startColor;
    public final long endColor;
    public final OutlineShape colors;
    public final List items;
    public final int flags;

    public ArgsLambda(Supplier supplier, Bridge bridge, long startColor, long endColor, OutlineShape colors, List list, int flags) {
        this.progress = supplier;
        this.modifier = bridge;
        this.startColor = startColor;
        this.endColor = endColor;
        this.colors = colors;
        this.items = list;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContent composer = (ComposeContent) obj;
        ((Integer) obj2).intValue();
        // OR-ing in 1 sets bit 0 of the stored flags, whatever the caller passed, before
        // ComposeUtils.changedFlags converts them.
        int changedFlags = ComposeUtils.changedFlags(flags | 1);
        Components.progressIndicator(this.progress, this.modifier, this.startColor, this.endColor, this.colors, this.items, composer, changedFlags);
        return UnitValue.instance;
    }
}
