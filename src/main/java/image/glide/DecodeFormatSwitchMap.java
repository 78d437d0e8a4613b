/*
 * Builds a table from DecodeFormat ordinals to case numbers: ARGB_8888 maps to 1, RGB_565 to 2,
 * and any other format keeps the default 0.
 */
package image.glide;

import expo.modules.image.records.DecodeFormat;

public abstract class DecodeFormatSwitchMap {

    public static final int[] $SwitchMap$expo$modules$image$records$DecodeFormat;

    static {
        // The array has one slot per DecodeFormat constant, so every ordinal is a valid index.
        int[] switchMap = new int[DecodeFormat.values().length];
        try {
            switchMap[DecodeFormat.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[DecodeFormat.RGB_565.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$expo$modules$image$records$DecodeFormat = switchMap;
    }
}
