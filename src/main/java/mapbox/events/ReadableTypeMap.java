/*
 * Builds, once at class load, a table indexed by ReadableType ordinal. Number holds 1, Null holds
 * 2 and every other type holds 0.
 */
package mapbox.events;

import com.facebook.react.bridge.ReadableType;

// Maps ReadableType ordinals to switch case indices
public abstract class ReadableTypeMap {
  public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

  static {
    int[] caseIndices = new int[ReadableType.values().length];
    // If the runtime ReadableType lacks a constant, the NoSuchFieldError is caught and that slot
    // stays 0.
    try {
      caseIndices[ReadableType.Number.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      caseIndices[ReadableType.Null.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$facebook$react$bridge$ReadableType = caseIndices;
  }
}
