/*
 * Measures and places one pager item. invoke reads a fresh PagerItemState from stateProvider on
 * each call; when the item is not visible it lays out at 0 by 0, otherwise the child is measured
 * with its main-axis size fixed to the rounded state size and its cross axis taken from the
 * incoming constraints. Placement is handed to a PagerPlacementFunction, which gets the measured
 * placeable, the orientation, layout direction and a float derived from the current page.
 */
package expo.ui.render;

import app.collections.AnnotationRetention;
import app.coroutines.Orientation;
import app.dispatch3.MutableIntValue;
import app.utils.ArrayMathUtils;

import app.functions.ItemContentFunction;
import app.functions.Supplier;

import app.mapping.CalendarIdMapper;

import app.units.Constraints;
import app.units.ExecutionScope;

import app.layout.ComposeViewHolder;
import app.layout.SourceHandle;
import app.layout.ViewStateUpdater;

import app.graphics.LayerShape;

public final class PagerMeasureFunction implements ItemContentFunction {
    public final RenderContext pagerState;
    public final int pageCount;
    public final Supplier stateProvider;
    public final PagerState offsets;
    public final LayerShape density;

    public PagerMeasureFunction(Supplier stateProvider, RenderContext pagerState, int pageCount, PagerState offsets, LayerShape density) {
        this.stateProvider = stateProvider;
        this.pagerState = pagerState;
        this.pageCount = pageCount;
        this.offsets = offsets;
        this.density = density;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        ViewStateUpdater viewStateUpdater = (ViewStateUpdater) obj;
        ComposeViewHolder composeViewHolder = (ComposeViewHolder) obj2;
        Constraints constraints = (Constraints) obj3;
        PagerItemState state = (PagerItemState) this.stateProvider.invoke();
        boolean visible = state.visible;
        AnnotationRetention emptyLines = AnnotationRetention.EMPTY;
        if (!visible) {
            // A hidden item still returns a layout, at zero size, with a CalendarIdMapper in place
            // of the placement function.
            return viewStateUpdater.layout(0, 0, emptyLines, new CalendarIdMapper(8));
        }
        RenderContext renderContext = this.pagerState;
        // Only Orientation.Vertical makes the main axis vertical; every other orientation is
        // treated as horizontal.
        boolean vertical = renderContext.pagerState.layoutInfo().orientation == Orientation.Vertical;
        boolean rtl = false;
        if (viewStateUpdater.getLayoutDirection() == ExecutionScope.Rtl) {
            rtl = true;
        }
        // Example: size 120.4 rounds to 120, so a vertical child gets min and max height 120 with
        // the parent's width range, and a horizontal child gets min and max width 120 with the
        // parent's height range.
        float size = state.size();
        long childConstraints;
        if (vertical) {
            childConstraints = Constraints.create(
                    Constraints.minWidth(constraints.value),
                    Constraints.maxWidth(constraints.value),
                    ArrayMathUtils.roundFloatToInt(size),
                    ArrayMathUtils.roundFloatToInt(size)
            );
        } else {
            long value = constraints.value;
            childConstraints = Constraints.create(
                    ArrayMathUtils.roundFloatToInt(size),
                    ArrayMathUtils.roundFloatToInt(size),
                    Constraints.minHeight(value),
                    Constraints.maxHeight(value)
            );
        }
        SourceHandle placeable = composeViewHolder.measure(childConstraints);
        int currentPage = ((MutableIntValue) renderContext.pagerState.scrollPosition.currentPage).intValue();
        int pageCount = this.pageCount;
        // The layout takes the child's measured size as its own. The float is 1.0 when
        // this.pageCount equals the current page, otherwise 1 / pageCount: pageCount 4 with
        // current page 2 gives 0.25, and pageCount 0 with a nonzero current page gives 0.0 rather
        // than dividing by zero.
        return viewStateUpdater.layout(
                placeable.width, placeable.height, emptyLines, new PagerPlacementFunction(
                        placeable,
                        pageCount != currentPage ? pageCount == 0 ? 0.0f : 1.0f / ((float) pageCount) : 1.0f,
                        renderContext,
                        state,
                        pageCount,
                        vertical,
                        this.offsets,
                        this.density,
                        rtl
                )
        );
    }
}
