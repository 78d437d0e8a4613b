/*
 * Applies one float animation value to a single property of an AnimatedView, with mode choosing
 * the property at construction. As a Kotlin Function1 it returns Unit, so animation code can hold
 * it as a plain setter callback.
 */
package app.ease;

import kotlin.jvm.functions.Function1;

import common.Unit;

public final class PropertySetter implements Function1 {
    public final int mode;
    public final AnimatedView view;

    public PropertySetter(AnimatedView property, int mode) {
        this.mode = mode;
        this.view = property;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // The argument must be a non-null Float; null fails on unboxing and any other type fails
        // the cast.
        float value = (Float) obj;
        // Modes 0 to 9 select rotationY, border radius, border width, alpha, elevation,
        // translationX, translationY, scaleX, scaleY and rotation; any other value, such as 10 or
        // -1, sets rotationX.
        switch (mode) {
            case 0:
                this.view.setRotationY(value);
                break;
            case 1:
                this.view.setAnimateBorderRadius(value);
                break;
            case 2:
                this.view.setAnimateBorderWidth(value);
                break;
            case 3:
                this.view.setAlpha(value);
                break;
            case 4:
                this.view.setElevation(value);
                break;
            case 5:
                this.view.setTranslationX(value);
                break;
            case 6:
                this.view.setTranslationY(value);
                break;
            case 7:
                this.view.setScaleX(value);
                break;
            case 8:
                this.view.setScaleY(value);
                break;
            case 9:
                this.view.setRotation(value);
                break;
            default:
                this.view.setRotationX(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
