/*
 * Holds one raw HashMap shared process-wide; HashMap itself does no locking.
 */
package app.core2;

import java.util.HashMap;

public abstract class ComponentRegistry {
    public static final HashMap registry = new HashMap();
}
