/*
 * Holds a parent ViewGroup together with a child index; both fields are final and set once at
 * construction.
 */
package app.map.bridge2;

import android.view.ViewGroup;

import events.ChildEvent;

public final class ChildViewSlot {

    public final int index;
    public final ViewGroup group;

    public ChildViewSlot(ViewGroup group, int index) {
        this.index = index;
        this.group = group;
    }

    private final void dispatchEvent(ChildEvent event) {

    }
}
