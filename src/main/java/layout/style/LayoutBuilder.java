/*
 * Mutable builder whose public fields start at defaults (enabled, bottom-start gravity, 4f padding
 * on each side) and are copied into a new LayoutStyle on each build call.
 */
package layout.style;

import android.view.Gravity;

public final class LayoutBuilder {

    public boolean enabled = true;
    public int gravity = Gravity.BOTTOM | Gravity.START;
    public float paddingLeft = 4f;
    public float paddingTop = 4f;
    public float paddingRight = 4f;
    public float paddingBottom = 4f;

    public LayoutStyle build() {

        return new LayoutStyle(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                gravity,
                enabled
        );
    }
}
