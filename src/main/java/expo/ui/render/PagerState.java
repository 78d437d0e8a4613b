/*
 * Groups pager state into three float states, each starting at 0, and a layout-info state that
 * starts at Bounds.EMPTY; every state is created fresh per instance.
 */
package expo.ui.render;

import app.dispatch3.ComposeUtils;
import app.dispatch3.MutableFloat;
import app.dispatch3.MutableValue;

import app.geometry.Bounds;

public final class PagerState {
    public final MutableFloat pageOffsetState;
    public final MutableFloat scrollOffsetState;
    public final MutableFloat velocityState;
    public final MutableValue layoutInfo;

    public PagerState() {
        this.pageOffsetState = new MutableFloat(0.0f);
        this.scrollOffsetState = new MutableFloat(0.0f);
        this.velocityState = new MutableFloat(0.0f);
        this.layoutInfo = ComposeUtils.stateOf(Bounds.EMPTY);
    }
}
