/*
 * Supplies a paint object built from the pager state's current layout info, ignoring the size,
 * layout direction and density it is given.
 */
package expo.ui.render;

import d2.I_2;
import d2.P_2;

public final class CachedPaintFactory implements P_2 {
  public final PagerState state;

  public CachedPaintFactory(PagerState pagerState) {
    this.state = pagerState;
  }

  @Override
  public final d2.A_2 b(long size, U2.m layoutDirection, U2.c_2 density) {
    return new I_2((c2.b_2) this.state.layoutInfo.getValue());
  }
}
