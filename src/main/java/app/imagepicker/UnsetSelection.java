/*
 * Shared SelectionState singleton carrying no data; use INSTANCE.
 */
package app.imagepicker;

public final class UnsetSelection extends SelectionState {
    public static final UnsetSelection INSTANCE = new UnsetSelection();
}
