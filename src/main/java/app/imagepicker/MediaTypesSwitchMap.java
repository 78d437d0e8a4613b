/*
 * Maps each MediaTypes ordinal to a small case number for switch statements: VIDEOS gives 1,
 * IMAGES gives 2, and any other constant gives 0.
 */
package app.imagepicker;

import expo.modules.imagepicker.MediaTypes;

public abstract class MediaTypesSwitchMap {
    public static final int[] $SwitchMap$expo$modules$imagepicker$MediaTypes;

    static {
        int[] ordinals = new int[MediaTypes.values().length];
        try {
            // NoSuchFieldError is caught, so a MediaTypes without this constant at runtime still
            // yields a usable table.
            ordinals[MediaTypes.VIDEOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[MediaTypes.IMAGES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$expo$modules$imagepicker$MediaTypes = ordinals;
    }
}
