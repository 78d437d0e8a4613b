/*
 * Returns the same float, boxed as a Float, on every invoke call; NaN and negative values pass
 * through unchanged.
 */
package app.map2;

import Fi.a_2;

public final class ConstantFloatProvider implements a_2 {
    public final float value;

    public ConstantFloatProvider(float value) {
        this.value = value;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(this.value);
    }
}
