/*
 * Pairs a parent ViewGroup with a child index; both fields are final and set at construction.
 */
package app.map.bridge2;

import android.view.ViewGroup;

import events.OverlayEvent;

public final class OverlaySlot {

    public final int index;
    public final ViewGroup group;

    public OverlaySlot(ViewGroup group,int index){
        this.index = index;
        this.group = group;
    }
    private final void dispatchEvent(OverlayEvent event){

    }
}
