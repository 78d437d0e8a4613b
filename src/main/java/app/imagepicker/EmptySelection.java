/*
 * Shared SelectionState singleton carrying no data; use INSTANCE.
 */
package app.imagepicker;

public final class EmptySelection extends SelectionState {
    public static final EmptySelection INSTANCE = new EmptySelection();
}
