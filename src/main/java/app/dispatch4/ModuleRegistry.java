package app.dispatch4;

import java.util.List;
import java.util.Map;

/** The modules by name and the services a registry holds; EmptyModuleRegistry holds none. */
public interface ModuleRegistry {
    Map getModulesMap();

    List getServices();
}
