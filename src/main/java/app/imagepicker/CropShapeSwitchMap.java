/*
 * Maps each CropShape ordinal to a small case number for switch statements: RECTANGLE gives 1,
 * OVAL gives 2, and any other constant gives 0.
 */
package app.imagepicker;

import expo.modules.imagepicker.CropShape;

public abstract class CropShapeSwitchMap {
    public static final int[] $SwitchMap$expo$modules$imagepicker$CropShape;

    static {
        int[] ordinals = new int[CropShape.values().length];
        try {
            // NoSuchFieldError is caught, so a CropShape without this constant at runtime still
            // yields a usable table.
            ordinals[CropShape.RECTANGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CropShape.OVAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$expo$modules$imagepicker$CropShape = ordinals;
    }
}
