/*
 * Captures the arguments of one list-item call and replays it as a two-argument composable
 * function. invoke casts the first argument to ComposeContent, unboxes and discards the second,
 * and passes all ten fields to ListItems.item with flags from ComposeUtils.changedFlags(1). The
 * call is not gated by shouldRun, so it runs on every invocation.
 */
package app.ui;

import composables.SlotLambda;
import core.UnitValue;
import graphics.OutlineShape;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.ArrangementRotation;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import ui.Bridge;

public final class ItemLambda implements Function2 {
    public final Bridge modifier;
    public final boolean enabled;
    public final Function1 onClick;
    public final ItemStyle state;
    public final ArrangementRotation layoutParams;
    public final ItemColors shape;
    public final OutlineShape colors;
    public final float elevation;
    public final float radius;
    public final SlotLambda slot;

    /**
     * The trailing tag parameter is not stored and has no effect.
     */
    public ItemLambda(Bridge modifier, boolean enabled, Function1 onClick, ItemStyle state, ArrangementRotation layoutParams, ItemColors shape, OutlineShape colors, float elevation, float radius, SlotLambda slot, int tag) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.state = state;
        this.layoutParams = layoutParams;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.radius = radius;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
                ComposeContent composer = (ComposeContent) obj;
                ((Integer) obj2).getClass();
                int flags = ComposeUtils.changedFlags(1);
                ListItems.item(this.modifier, this.enabled, this.onClick, this.state, this.layoutParams, this.shape, this.colors, this.elevation, this.radius, this.slot, composer, flags);
                return UnitValue.instance;

    }
}
