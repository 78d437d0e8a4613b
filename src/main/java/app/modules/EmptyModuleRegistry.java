/*
 * ModuleRegistry with no content: it returns an empty, immutable module map and an empty service
 * list.
 */
package app.modules;

import app.dispatch4.ModuleRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EmptyModuleRegistry implements ModuleRegistry {

    @Override
    public final Map getModulesMap() {
        return Collections.emptyMap();
    }

    @Override
    public final List getServices() {
        // A new ArrayList is made on each call, so callers may change it without affecting each
        // other.
        List list = new ArrayList();
        return list;
    }
}
