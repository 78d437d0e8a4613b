/*
 * A mutable holder for a style spec and a raw item list, both null until they are assigned.
 */
package app.map.bridge2;

import java.util.ArrayList;

public final class PendingBatch {
    public StyleSpec style;
    public ArrayList items;
}
