/*
 * Computes the horizontal pixel position of a menu popup: the anchor's left edge, plus where the
 * anchor alignment falls within the anchor width, minus where the menu alignment falls within the
 * popup width, plus a fixed offset that is negated when the layout direction is not LTR. equals,
 * hashCode and toString cover the two alignments and the offset.
 */
package app.actions;

import app.modifiers.AlignmentSpec;
import app.strings.BuilderJoiner;
import app.units.ExecutionScope;
import app.units.PopupContentSize;

public final class HorizontalMenuPositionProvider implements PositionProvider {
    public final AlignmentSpec menuAlignment;
    public final AlignmentSpec anchorAlignment;
    public final int offset;

    public HorizontalMenuPositionProvider(AlignmentSpec $this$menuAlignment, AlignmentSpec $this$anchorAlignment, int offset) {
        this.menuAlignment = $this$menuAlignment;
        this.anchorAlignment = $this$anchorAlignment;
        this.offset = offset;
    }

    @Override
    public final int position(PopupContentSize size, long windowSize, int popupWidth, ExecutionScope layoutDirection) {
        int anchorWidth = size.width();
        int x = this.anchorAlignment.align(0, anchorWidth, layoutDirection);
        int x2 = -this.menuAlignment.align(0, popupWidth, layoutDirection);
        ExecutionScope ltr = ExecutionScope.Ltr;
        int newLocalOffset = layoutDirection != ltr ? -this.offset : this.offset;
        // E.g. anchor left 10, anchor alignment result 50, menu alignment result 20 and offset 8
        // give 10+50-20+8 = 48 in LTR, and 32 in any other direction where the offset becomes -8.
        return size.left + x + x2 + newLocalOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HorizontalMenuPositionProvider) {
                HorizontalMenuPositionProvider other$this$PositionProvider = (HorizontalMenuPositionProvider) other;
                if (this.menuAlignment.equals(other$this$PositionProvider.menuAlignment) && this.anchorAlignment.equals(other$this$PositionProvider.anchorAlignment) && this.offset == other$this$PositionProvider.offset) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the menu bias, the anchor bias and the offset, each folded with a factor of 31.
        int hash = BuilderJoiner.addFloatHash(Float.hashCode(this.menuAlignment.bias) * 31, this.anchorAlignment.bias, 31);
        return Integer.hashCode(this.offset) + hash;
    }

    @Override
    public final String toString() {
        return BuilderJoiner.appendAndClose(new StringBuilder("Horizontal(menuAlignment=").append(this.menuAlignment).append(", anchorAlignment=").append(this.anchorAlignment)
                .append(", offset="), this.offset, ')');
    }
}
