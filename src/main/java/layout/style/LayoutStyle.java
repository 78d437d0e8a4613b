/*
 * Holds six values fixed at construction: four paddings, a gravity int and an enabled flag; with
 * every field final, changing one means building a new instance.
 */
package layout.style;

/** What LayoutBuilder builds: the padding, gravity and enabled flag. */
public final class LayoutStyle {
    public final float paddingLeft;
    public final float paddingTop;
    public final float paddingRight;
    public final float paddingBottom;
    public final int gravity;
    public final boolean enabled;

    /**
     * Arguments go left, top, right, bottom, then gravity and enabled, the same order as the
     * fields.
     */
    public LayoutStyle(float paddingLeft, float paddingTop, float paddingRight, float paddingBottom, int gravity, boolean enabled) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.gravity = gravity;
        this.enabled = enabled;
    }
}
