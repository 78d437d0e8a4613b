/*
 * A supplier that reads the current value of a captured AnimatedValue and returns it in a form
 * chosen by kind. Kinds 0 and 1 report whether the value is above zero. Kinds 2 to 4 return it as
 * a float, with a fallback when there is no state. Kinds 5 and 6 wrap its packed value in a new
 * RectWrapper. Every other kind returns the float directly. Results are boxed to Boolean, Float or
 * a wrapper object.
 */
package app.actions;

import app.animation.AnimationSpec;
import app.dispatch3.AnimatedValue;
import app.functions.Supplier;
import app.geometry.RectWrapper;
import app.material.MotionDefaults;

public final class StateValueProvider implements Supplier {
    public final int kind;
    public final AnimatedValue state;

    public StateValueProvider(AnimatedValue animatedValue, int kind) {
        this.kind = kind;
        this.state = animatedValue;
    }

    @Override
    public final Object invoke() {

        boolean positive;

        switch (this.kind) {
            case 0:
                // A null state counts as 0 and so gives false; only a strictly positive value,
                // such as 0.01, gives true, while 0 or -1 give false.
                float value = this.state != null ? ((Number) this.state.getValue()).floatValue() : 0.0f;
                if (value > 0.0f) {
                    positive = true;
                } else {
                    positive = false;
                }
                return positive;
            case 1:
                float value2 = this.state != null ? ((Number) this.state.getValue()).floatValue() : 0.0f;
                if (value2 > 0.0f) {
                    positive = true;
                } else {
                    positive = false;
                }
                return positive;
            case 2:
                AnimatedValue animatedValue = this.state;
                if (animatedValue != null) {
                    return ((Number) animatedValue.getValue()).floatValue();
                }
                // With no state, kind 2 falls back to 1.0, while kinds 3 and 4 fall back to 0.0.
                return Float.valueOf(1.0f);
            case 3:
                AnimatedValue animatedValue2 = this.state;
                if (animatedValue2 != null) {
                    return ((Number) animatedValue2.getValue()).floatValue();
                }
                return Float.valueOf(0.0f);
            case 4:
                AnimatedValue animatedValue3 = this.state;
                if (animatedValue3 != null) {
                    return ((Number) animatedValue3.getValue()).floatValue();
                }
                return Float.valueOf(0.0f);
            case 5:
                // Kinds 5 and 6 need a non-null state holding a RectWrapper, and each call returns
                // a fresh wrapper with the same packed value.
                return new RectWrapper(((RectWrapper) this.state.getValue()).packedValue);
            case 6:
                AnimationSpec spec = MotionDefaults.defaultSpec;
                return new RectWrapper(((RectWrapper) this.state.getValue()).packedValue);
            case 7:
                // From kind 7 on there is no null fallback: a null state throws
                // NullPointerException, and a value that isn't a Number throws ClassCastException.
                return ((Number) this.state.getValue()).floatValue();
            case 8:
                return ((Number) this.state.getValue()).floatValue();
            case 9:
                return ((Number) this.state.getValue()).floatValue();
            case 10:
                return ((Number) this.state.getValue()).floatValue();
            case 11:
                return ((Number) this.state.getValue()).floatValue();
            case 12:
                return ((Number) this.state.getValue()).floatValue();
            default:
                return ((Number) this.state.getValue()).floatValue();
        }
    }
}
