/*
 * Placement block for one measured pager item: on each invoke it places the placeable with a
 * graphics layer whose transform is a new PageLayerTransform built from the captured pager
 * context, item state, orientation, density shape and layout direction.
 */
package expo.ui.render;

import app.base.Unit;

import app.graphics.LayerShape;

import kotlin.jvm.functions.Function1;

import app.layout.RenderTarget;
import app.layout.SourceHandle;

public final class PagerPlacementFunction implements Function1 {
    public final float offset;
    public final SourceHandle placeable;
    public final RenderContext renderContext;
    public final PagerItemState state;
    public final int pageCount;
    public final boolean vertical;
    public final PagerState pagerState;
    public final LayerShape density;
    public final boolean rtl;

    public PagerPlacementFunction(SourceHandle sourceHandle, float offset, RenderContext renderContext, PagerItemState state, int pageCount, boolean vertical, PagerState pagerState, LayerShape density, boolean rtl) {
        this.placeable = sourceHandle;
        this.offset = offset;
        this.renderContext = renderContext;
        this.state = state;
        this.pageCount = pageCount;
        this.vertical = vertical;
        this.pagerState = pagerState;
        this.density = density;
        this.rtl = rtl;
    }

    @Override
    public Object invoke(Object obj) {
        RenderTarget renderTarget = (RenderTarget) obj;
        PageLayerTransform transform = new PageLayerTransform(this.renderContext, this.state, this.pageCount, this.vertical, this.pagerState, this.density, this.rtl);
        // Position is always (0, 0); the offset computed in PagerMeasureFunction goes in unchanged
        // as the fourth argument of placeWithLayer.
        renderTarget.placeWithLayer(this.placeable, 0, 0, this.offset, transform);
        return Unit.INSTANCE;
    }
}
