/*
 * Holds the menu spacing of 10 and two prebuilt modifiers; each sets a default minimum size
 * through a MultiModeLambda variant, applies semantics with a true flag, and adds padding. They
 * differ in the variant, 0 or 1, and in which padding argument carries the spacing.
 */
package app.actions;

import app.layout.LayoutHelpers;
import app.measure.Layouts;
import app.modifiers.ModifierChain;
import app.modifiers.Modifiers;
import app.properties.SemanticsBlock;
import app.semantics.Semantics;

public abstract class MenuDefaults {
  public static final float MenuPadding = 10.0F;
  public static final float MenuSpacing = MenuPadding;

  public static final ModifierChain StartMenuModifier = LayoutHelpers.withPadding(
      Semantics.semantics(Layouts.defaultMinSize(Modifiers.Default,
      new MultiModeLambda(0)),
      true,
      new SemanticsBlock(8)), MenuSpacing, 0.0F, 2);

  public static final ModifierChain EndMenuModifier = LayoutHelpers.withPadding(
      Semantics.semantics(Layouts.defaultMinSize(Modifiers.Default,
      new MultiModeLambda(1)),
      true,
      new SemanticsBlock(8)), 0.0F, MenuSpacing, 1);
}
