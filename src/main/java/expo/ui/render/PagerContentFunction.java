/*
 * Captures every argument of one UpdatesKt.HeaderContent call and, when invoked with a
 * ComposeContent and an Integer, calls HeaderContent again with those stored values and that
 * composer, returning Unit.
 */
package expo.ui.render;

import app.ui.layouts.ContentPadding;

import app.base.Unit;

import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;

import app.gestures.SnapFling;

import app.ui.lambda.ComposableContent;
import app.ui.modifier.UiModifier;

import expo.updates.UpdatesKt;

import kotlin.jvm.functions.Function2;

public final class PagerContentFunction implements Function2 {
    public final RenderContext pagerState;
    public final float spacing;
    public final UiModifier modifier;
    public final float itemSize;
    public final SnapFling snapBehavior;
    public final boolean enabled;
    public final ContentPadding contentPadding;
    public final ComposableContent content;

    /**
     * All fields are final and set once, so every invocation passes exactly the captured values;
     * the changed argument is accepted but not stored.
     */
    public PagerContentFunction(RenderContext renderContext, float spacing, UiModifier modifier, float itemSize, SnapFling snapBehavior, boolean enabled, ContentPadding contentPadding, ComposableContent content, int changed) {
        this.pagerState = renderContext;
        this.spacing = spacing;
        this.modifier = modifier;
        this.itemSize = itemSize;
        this.snapBehavior = snapBehavior;
        this.enabled = enabled;
        this.contentPadding = contentPadding;
        this.content = content;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ComposeContent c = (ComposeContent) obj;
        ((Integer) obj2).intValue();
        // The flag argument is a fixed value computed through ComposeUtils.updateChangedFlags, not
        // derived from the invocation's Integer.
        UpdatesKt.HeaderContent(
                this.pagerState, this.spacing, this.modifier, this.itemSize, this.snapBehavior,
                this.enabled, this.contentPadding, this.content,
                c, ComposeUtils.updateChangedFlags(12582920 | 1));
        return Unit.INSTANCE;
    }
}
