/*
 * SelectionState holding the list passed to its constructor.
 */
package app.imagepicker;

import java.util.List;

public final class ListSelection extends SelectionState {
    public final List items;

    public ListSelection(List items) {
        this.items = items;
    }
}
