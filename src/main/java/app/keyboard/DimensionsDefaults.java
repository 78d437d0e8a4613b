/*
 * Holds a shared focused-input layout with all six doubles at zero and both ids at -1.
 * ViewFocusTracker uses it as its starting value.
 */
package app.keyboard;

import keyboardevents.FocusedInputLayout;

public abstract class DimensionsDefaults {
    public static final FocusedInputLayout EMPTY = new FocusedInputLayout(
          0.0d, 0.0d, 0.0d, 0.0d, 0.0d, 0.0d, -1, -1
    );

}
