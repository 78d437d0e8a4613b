/*
 * Turns an available width and height into a FlowArrangement for the number of items reported by
 * the scope's state. It converts the stored sizes to pixels, derives an item size and spacing,
 * lists candidate column counts, and asks A7.a_2.a for item counts, which F8.g_2.b wraps in a
 * SpacedPlacement. Variant 0 bounds the item size by an optional maximum width and picks between
 * two placements. Any other variant uses maxWidth as the item size and trims the counts toward the
 * item count. A zero width, a zero item size in the second variant, or a null count result yields
 * FlowArrangement.EMPTY.
 */
package expo.ui.render;

import R8.G4_2;

import kotlin.jvm.functions.Function2;

public final class LineSpacingSolver implements Function2 {
  public final int variant;
  public final U2.c_2 density;
  public final float maxWidth;
  public final RenderContext scope;
  public final float minSize;
  public final float maxSize;

  public LineSpacingSolver(U2.c_2 density, float maxWidth, RenderContext renderContext, float minSize, float maxSize, int variant) {
    this.variant = variant;
    this.density = density;
    this.maxWidth = maxWidth;
    this.scope = renderContext;
    this.minSize = minSize;
    this.maxSize = maxSize;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    switch (this.variant) {
      case 0:
        {
          float width = (Float) first;
          float height = (Float) second;
          float maxWidth = this.maxWidth;
          // A NaN maxWidth means no bound, so the item size falls back to the full width.
          boolean unbounded = Float.isNaN(maxWidth);
          U2.c_2 density = this.density;
          Float maxWidthPx;
          if (!unbounded) {
            maxWidthPx = density.q0(maxWidth);
          } else {
            maxWidthPx = null;
          }
          // The item count is read fresh from the supplier held in the state on each invoke.
          int itemCount = ((Number) ((Fi.a_2) scope.state.G.getValue()).invoke()).intValue();
          float minPx = density.q0(minSize);
          float maxPx = density.q0(maxSize);
          FlowArrangement arrangement;
          if (width == 0.0F) {
            arrangement = FlowArrangement.EMPTY;
          } else {
            int manyItems;
            if (itemCount >= 3) {
              manyItems = 1;
            } else {
              manyItems = 0;
            }
            int[] extraCounts;
            // One or fewer items gives {0}, exactly two gives {1}, and three or more gives {2}.
            if (itemCount <= 1) {
              extraCounts = new int[]{0};
            } else if (manyItems == 1) {
              extraCounts = new int[]{2};
            } else {
              extraCounts = new int[]{1};
            }
            float itemSize = Math.min(maxWidthPx != null ? maxWidthPx.floatValue() : width, width);
            float spacing = G4_2.d(itemSize / 3.0F, minPx, maxPx);
            // If width is below 1.25 times minPx plus J of the extras times minPx, the extras are
            // reset to {0}.
            if (width < 1.25F * minPx + ri.l.J(extraCounts) * minPx) {
              extraCounts = new int[]{0};
            }
            // Column options run from maxColumns down to minColumns, and minColumns is at least 1;
            // for example, maxColumns 4 and minColumns 2 give {4, 3, 2}.
            int minColumns = Math.max(1, (int) (float) Math.floor((width - ri.l.J(extraCounts) * minPx) / itemSize));
            int maxColumns = (int) (float) Math.ceil(width / itemSize);
            int optionCount = maxColumns - minColumns + 1;
            int[] columnOptions = new int[optionCount];
            for (int index = 0; index < optionCount; index++) {
              columnOptions[index] = maxColumns - index;
            }
            float gap = density.q0(LayoutDefaults.itemGap);
            ItemCounts counts = A7.a_2.a(width, height, spacing, minPx, maxPx, extraCounts, 0.0F, new int[]{0}, itemSize, columnOptions);
            // The first placement is chosen only when there are three or more items and the item
            // count is at least the sum of the three returned counts.
            arrangement = counts == null ? FlowArrangement.EMPTY
                : manyItems != 0 && itemCount >= counts.baseCount + counts.middleCount + counts.extraCount
                ? F8.g_2.b(width, height, 0, new SpacedPlacement(gap, counts, gap, 1))
                : F8.g_2.b(width, height, -1, new SpacedPlacement(gap, counts, gap, 0));
          }
          return arrangement;
        }
      default:
        {
          float width = (Float) first;
          float height = (Float) second;
          U2.c_2 density = this.density;
          // Here maxWidth is converted directly and serves as the upper bound on item size.
          float itemSizePx = density.q0(maxWidth);
          int itemCount = ((Number) ((Fi.a_2) scope.state.G.getValue()).invoke()).intValue();
          float minPx = density.q0(minSize);
          float maxPx = density.q0(maxSize);
          FlowArrangement arrangement;
          if (width == 0.0F || itemSizePx == 0.0F) {
            arrangement = FlowArrangement.EMPTY;
          } else {
            int[] extraCounts = {1};
            int[] middleCounts = {1, 0};
            float itemSize = Math.min(itemSizePx, width);
            float spacing = G4_2.d(itemSize / 3.0F, minPx, maxPx);
            // Middle items take the average of item size and spacing; for example, 90 and 30 give
            // 60.
            float middleSize = (itemSize + spacing) / 2.0F;
            // Below twice the minimum size, the extra count falls to zero.
            if (width < 2 * minPx) {
              extraCounts = new int[]{0};
            }
            int minColumns = Math.max(1,
                (int) (float) Math.floor((width - ri.l.J(middleCounts) * middleSize - ri.l.J(extraCounts) * maxPx) / itemSize));
            int maxColumns = (int) (float) Math.ceil(width / itemSize);
            int optionCount = maxColumns - minColumns + 1;
            int[] columnOptions = new int[optionCount];
            for (int index = 0; index < optionCount; index++) {
              columnOptions[index] = maxColumns - index;
            }
            float gap = density.q0(LayoutDefaults.itemGap);
            ItemCounts counts = A7.a_2.a(width, height, spacing, minPx, maxPx, extraCounts, middleSize, middleCounts, itemSize, columnOptions);
            if (counts != null) {
              int baseCount = counts.baseCount;
              int middleCount = counts.middleCount;
              int extraCount = counts.extraCount;
              // For example, counts of 3, 2 and 1 against four items give an excess of 2, so extra
              // drops to 0 and middle to 1, for a total of 4. The base count is never trimmed, so
              // any excess beyond what extra and middle can absorb remains.
              if (baseCount + middleCount + extraCount > itemCount) {
                // Drop extra items first, then middle ones (keeping at least one), until the total fits.
                for (int excess = baseCount + middleCount + extraCount - itemCount; excess > 0; excess--) {
                  if (extraCount > 0) {
                    extraCount--;
                  } else if (middleCount > 1) {
                    middleCount--;
                  }
                }
                // The counts are requested again with the trimmed arrays, and a null result here
                // also yields EMPTY.
                counts = A7.a_2.a(width, height, spacing, minPx, maxPx, new int[]{extraCount}, middleSize, new int[]{middleCount}, itemSize,
                    columnOptions);
              }
            }
            arrangement = counts == null ? FlowArrangement.EMPTY : F8.g_2.b(width, height, -1, new SpacedPlacement(gap, counts, gap, 0));
          }
          return arrangement;
        }
    }
  }
}
