package app.imagepicker;

/** What the picker holds as selected: EmptySelection, ListSelection or UnsetSelection. */
public abstract class SelectionState {
}
