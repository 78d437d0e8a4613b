/*
 * Builds a table from ReadableType ordinals to case numbers: String maps to 1, Map to 2, and every
 * other type stays 0.
 */
package bridge.listeners;

import com.facebook.react.bridge.ReadableType;

public abstract class ReadableTypeSwitchMap {

    // Maps ReadableType ordinals to switch case indices.
    public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

    static {
        int[] switchMap = new int[ReadableType.values().length];
        // NoSuchFieldError is swallowed so that a missing constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            switchMap[ReadableType.String.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[ReadableType.Map.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$facebook$react$bridge$ReadableType = switchMap;
    }
}
