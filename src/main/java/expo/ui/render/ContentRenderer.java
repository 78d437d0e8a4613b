/*
 * Deferred composable call that stores its arguments and, when invoked with a composer, forwards
 * them to D8.a_2.a.
 */
package expo.ui.render;

import V0.I0_2;

import Z0.o0_2;

import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
  public final RenderContext scope;
  public final Function2 content;
  public final o0_2 textStyle;
  public final int gravity;
  public final W1.r_2 layoutSize;
  public final float spacing;
  public final W0.g_2 paintStyle;
  public final boolean clipped;
  public final Q1.f_2 colorScheme;
  /**
   * Passed on with its lowest bit set; the result of F1.h_2.D replaces the changed argument that
   * invoke receives.
   */
  public final int flags;

  public ContentRenderer(RenderContext renderContext, Function2 content, o0_2 textStyle, int gravity, W1.r_2 layoutSize, float spacing, W0.g_2 paintStyle, boolean clipped, Q1.f_2 colorScheme, int flags) {
    I0_2 orientation = I0_2.Vertical;
    this.scope = renderContext;
    this.content = content;
    this.textStyle = textStyle;
    this.gravity = gravity;
    this.layoutSize = layoutSize;
    this.spacing = spacing;
    this.paintStyle = paintStyle;
    this.clipped = clipped;
    this.colorScheme = colorScheme;
    this.flags = flags;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    I0_2 orientation = I0_2.Vertical;
    F1.n_2 composer = (F1.n_2) composerArg;
    ((Integer) changedArg).getClass();
    // Setting bit 0 means, for example, that flags 4 becomes 5 before conversion.
    int updatedFlags = F1.h_2.D(this.flags | 1);
    // Arguments go in the stored order, with the composer placed just before the converted flags.
    D8.a_2.a(this.scope, this.content, this.textStyle, this.gravity, this.layoutSize, this.spacing, this.paintStyle, this.clipped, this.colorScheme, composer, updatedFlags);
    return qi.z_2.a;
  }
}
