/*
 * Draw callback that picks one shape from items according to a progress fraction and writes it
 * into the shared palette path at the fraction within that shape. It then draws the scaled path
 * inside a saved canvas state. The canvas is saved before the transform and restored in finally,
 * so the transform is undone even if drawing throws.
 */
package app.ui;

import java.util.List;

import core.UnitValue;
import drawcontext.DrawingContext;
import drawscope.CanvasScope;
import drawscope.DrawingScope;
import drawscope.FillStyle;
import foundation.CanvasState;
import functions.Supplier;
import graphics.PathHandle;
import kotlin.jvm.functions.Function1;
import material.ShapePaths;
import node.NodeDrawScope;
import vector.ShapeNode;

public final class ProgressPathLambda implements Function1 {
    public final Supplier progressFraction;
    public final List items;
    public final PathHandle palette;
    public final float strokeWidth;
    public final float[] dashes;
    public final long offset;

    public ProgressPathLambda(Supplier supplier, List list, PathHandle palette, float strokeWidth, float[] dashes, long offset) {
        this.progressFraction = supplier;
        this.items = list;
        this.palette = palette;
        this.strokeWidth = strokeWidth;
        this.dashes = dashes;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object obj) {
                PathHandle palette = this.palette;
                float strokeWidth = this.strokeWidth;
                float[] dashes = this.dashes;
                final long offset = this.offset;
                final NodeDrawScope drawScope = (NodeDrawScope) obj;
                final float floatValue = ((Number) this.progressFraction.invoke()).floatValue();
                final List list = this.items;
                // index is the progress scaled by the list size, clamped to the last element. With
                // 4 items, 0.6 gives 2.4 and so index 2, while 1.0 gives 4, clamped to 3. items
                // must be non-empty, because an empty list leaves index at -1 and list.get fails.
                int index = (int) (list.size() * floatValue);
                int lastIndex = list.size() - 1;
                if (index > lastIndex) {
                    index = lastIndex;
                }
                // The fractional part of size × progress is the position within the chosen shape,
                // 0.4 in the 0.6 example. At exactly 1.0 on the last item it is forced to 1.0,
                // because 4.0 % 1 would give 0.
                float fraction = (floatValue != 1.0f || index != list.size() - 1) ? (list.size() * floatValue) % 1.0f : 1.0f;
                float negated = -floatValue;
                // Progress maps linearly to -180 × progress, so 0.5 gives -90. This value and the
                // canvas center are passed to the transform's u.
                float angle = negated * 180;
                final DrawingScope scope = drawScope.canvasScope;
                final CanvasScope canvasScope = drawScope.canvasScope;
                long center = scope.center();
                final DrawingContext context = canvasScope.drawContext;
                long savedSize = context.currentSize();
                context.canvas().save();
                try {
                    ((com.bumptech.glide.i_2) context.transform).u(center, angle);
                    // The chosen ShapeNode is written into palette before scaledPath reads
                    // palette, so these two steps must stay in this order.
                    ShapePaths.writePath((ShapeNode) list.get(index), fraction, palette, false, 120);
                    FillStyle fill = FillStyle.instance;
                    DrawingScope.drawPathDefault(drawScope, Components.scaledPath(palette, canvasScope.size(), strokeWidth, dashes), offset, 0.0f, fill, 52);
                    return UnitValue.instance;
                } finally {
                    CanvasState.restore(context, savedSize);
                }

    }
}
