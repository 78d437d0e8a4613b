/*
 * Holds one process-wide LinkedHashMap, which keeps its entries in insertion order when iterated.
 */
package app.map.bridge2;

import java.util.LinkedHashMap;

public abstract class ViewRegistry {

    public static final LinkedHashMap entries = new LinkedHashMap<>();

}
