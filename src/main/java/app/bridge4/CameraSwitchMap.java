/*
 * Builds an int lookup table once, at class load, sized by the array that L.u_2.e(5) returns. Slot
 * 2 is set to 1 and every other slot is left 0, and the table is exposed as caseIndices.
 */
package app.bridge4;

// Maps enum ordinals to switch case indices
public abstract class CameraSwitchMap {
  public static final int[] caseIndices;

  static {
    int[] stateIndices = new int[L.u_2.e(5).length];
    try {
      stateIndices[2] = 1;
    } catch (NoSuchFieldError e) {}
    caseIndices = stateIndices;
    int[] valueIndices = new int[u0.g_2.values().length];
    try {
      valueIndices[4] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      valueIndices[1] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
