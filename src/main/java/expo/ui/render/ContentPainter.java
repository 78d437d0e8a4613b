/*
 * Deferred composable call holding a full set of item layout arguments. Invoke forwards them to
 * one of two D8.a_2 entry points, chosen by which constructor built the instance.
 */
package expo.ui.render;

import Z0.o0_2;

import kotlin.jvm.functions.Function2;

public final class ContentPainter implements Function2 {
  /**
   * Set to 0 by the constructor that takes the modifier before spacing, and to 1 by the one that
   * takes spacing first; invoke uses it to pick c or b.
   */
  public final int variant;
  public final RenderContext scope;
  public final float spacing;
  public final W1.r_2 modifier;
  public final float itemSize;
  public final W0.g_2 shape;
  public final boolean expanded;
  public final float minItemSize;
  public final float maxItemSize;
  public final o0_2 contentPadding;
  public final Q1.f_2 content;

  /**
   * The trailing changed argument is not stored; invoke uses a fixed flag value instead.
   */
  public ContentPainter(RenderContext scope, float spacing, W1.r_2 modifier, float itemSize, W0.g_2 shape, boolean expanded, float minItemSize, float maxItemSize, o0_2 contentPadding, Q1.f_2 content, int changed) {
    this.variant = 1;
    this.scope = scope;
    this.spacing = spacing;
    this.modifier = modifier;
    this.itemSize = itemSize;
    this.shape = shape;
    this.expanded = expanded;
    this.minItemSize = minItemSize;
    this.maxItemSize = maxItemSize;
    this.contentPadding = contentPadding;
    this.content = content;
  }

  public ContentPainter(RenderContext scope, W1.r_2 modifier, float spacing, float itemSize, W0.g_2 shape, boolean expanded, float minItemSize, float maxItemSize, o0_2 contentPadding, Q1.f_2 content, int changed) {
    this.variant = 0;
    this.scope = scope;
    this.modifier = modifier;
    this.spacing = spacing;
    this.itemSize = itemSize;
    this.shape = shape;
    this.expanded = expanded;
    this.minItemSize = minItemSize;
    this.maxItemSize = maxItemSize;
    this.contentPadding = contentPadding;
    this.content = content;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Both branches pass identical arguments, so the variant alone decides which entry point draws
    // the content.
    switch (this.variant) {
      case 0:
        {
          F1.n_2 composer = (F1.n_2) composerArg;
          ((Integer) changedArg).getClass();
          // The same fixed constant goes through F1.h_2.D on every call, regardless of changedArg,
          // whose only use is a cast that throws ClassCastException for a non-Integer.
          int updatedChanged = F1.h_2.D(805306377);
          D8.a_2.b(spacing, itemSize, minItemSize, maxItemSize, updatedChanged, scope, composer, content, shape, modifier, contentPadding, expanded);
          break;
        }
      default:
        {
          F1.n_2 composer = (F1.n_2) composerArg;
          ((Integer) changedArg).getClass();
          int updatedChanged = F1.h_2.D(805306377);
          D8.a_2.c(spacing, itemSize, minItemSize, maxItemSize, updatedChanged, scope, composer, content, shape, modifier, contentPadding, expanded);
          break;
        }
    }
    return qi.z_2.a;
  }
}
