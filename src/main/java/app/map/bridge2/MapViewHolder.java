/*
 * Immutable wrapper around a single MapViewHost reference, set once in the constructor.
 */
package app.map.bridge2;

public final class MapViewHolder {

    public final MapViewHost view;

    public MapViewHolder(MapViewHost view) {
        this.view = view;
    }

}
