/*
 * Pairs a parent ViewGroup with a child index; both fields are final and set at construction.
 */
package app.map.bridge2;

import android.view.ViewGroup;

import events.MarkerEvent;

public final class MarkerSlot {

    public final int index;
    public final ViewGroup group;

    public MarkerSlot(ViewGroup group,int index){
        this.index = index;
        this.group = group;
    }
    private void dispatchEvent(MarkerEvent event){

    }

}
