/*
 * Stores one sheet configuration and replays it into SheetContentBuilder.build each time the
 * composer calls it, passing along the composer it received. The constructor taking an
 * AnimatedValue and a trailing int gives kind 0; the one taking a CombinedValue gives kind 1. Kind
 * 0 ignores the changed argument, while kind 1 reads it to decide between running build and
 * skipping the group.
 */
package app.actions;

import app.core.Unit;
import app.dispatch3.AnimatedValue;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import app.dispatch3.ComposerImpl;
import app.functions.ItemContentFunction;
import app.state.CombinedValue;
import app.state.StateCombiner;
import app.text.FontSpec;
import app.ui.SheetState;
import kotlin.jvm.functions.Function2;

/**
 * Composable body that forwards the captured sheet arguments to
 * {@link SheetContentBuilder#build}. Kind 0 always runs with changed flags 1; kind 1
 * skips when the composer reports nothing changed.
 */
public final class SheetContentLambda implements Function2 {
  /**
   * 0 or 1, fixed by which constructor built the instance.
   */
  public final int kind;
  public final AnimatedValue closedValue;
  public final SheetState state;
  public final boolean skipPeeked;
  public final boolean animateKeyboard;
  public final boolean showOnIdle;
  public final boolean clipScrimColor;
  public final StateCombiner scrimColor;
  public final FontSpec placeKeyboardDim;
  public final FontSpec halfExpandedRatio;
  public final ItemContentFunction sheetContent;

  public SheetContentLambda(AnimatedValue closedValue,
      SheetState state,
      boolean skipPeeked,
      boolean animateKeyboard,
      boolean showOnIdle,
      boolean clipScrimColor,
      StateCombiner scrimColor,
      FontSpec placeKeyboardDim,
      FontSpec halfExpandedRatio,
      ItemContentFunction sheetContent,
      int defaults) {
    this.kind = 0;
    this.closedValue = closedValue;
    this.state = state;
    this.skipPeeked = skipPeeked;
    this.animateKeyboard = animateKeyboard;
    this.showOnIdle = showOnIdle;
    this.clipScrimColor = clipScrimColor;
    this.scrimColor = scrimColor;
    this.placeKeyboardDim = placeKeyboardDim;
    this.halfExpandedRatio = halfExpandedRatio;
    this.sheetContent = sheetContent;
  }

  public SheetContentLambda(CombinedValue closedValue,
      SheetState state,
      boolean skipPeeked,
      boolean animateKeyboard,
      boolean showOnIdle,
      boolean clipScrimColor,
      StateCombiner scrimColor,
      FontSpec placeKeyboardDim,
      FontSpec halfExpandedRatio,
      ItemContentFunction sheetContent) {
    this.kind = 1;
    this.closedValue = closedValue;
    this.state = state;
    this.skipPeeked = skipPeeked;
    this.animateKeyboard = animateKeyboard;
    this.showOnIdle = showOnIdle;
    this.clipScrimColor = clipScrimColor;
    this.scrimColor = scrimColor;
    this.placeKeyboardDim = placeKeyboardDim;
    this.halfExpandedRatio = halfExpandedRatio;
    this.sheetContent = sheetContent;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    switch (kind) {
      case 0: {
        ComposeContent $composer = (ComposeContent) composerArg;
        // Flags come from ComposeUtils.defaultMask(1), not from changedArg, which this kind never
        // reads.
        int changedFlags = ComposeUtils.defaultMask(1);
        SheetContentBuilder.build(
            closedValue, state, skipPeeked, animateKeyboard, showOnIdle,
            clipScrimColor, scrimColor, placeKeyboardDim, halfExpandedRatio,
            sheetContent, $composer, changedFlags);
        return Unit.Instance;
      }
      default: {
        ComposeContent $composer = (ComposeContent) composerArg;
        int $changed = (Integer) changedArg;
        // The low two bits decide skipping: a value of 2 means the parent reports nothing changed,
        // e.g. $changed 2 gives changed false and lowBit 0, while 3 gives changed true and lowBit
        // 1.
        boolean changed = ($changed & 3) != 2;
        int lowBit = $changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        // When the composer allows it, build runs with flags 0; otherwise skipToGroupEnd skips the
        // group and leaves the output of the last run in place.
        if (composerImpl.shouldExecute(lowBit, changed)) {
          SheetContentBuilder.build(
              closedValue, state, skipPeeked, animateKeyboard, showOnIdle,
              clipScrimColor, scrimColor, placeKeyboardDim, halfExpandedRatio,
              sheetContent, $composer, 0);
        } else {
          composerImpl.skipToGroupEnd();
        }
        return Unit.Instance;
      }
    }
  }
}
