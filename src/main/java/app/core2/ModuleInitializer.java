/*
 * Sets up module support for a context: it initializes the context, makes sure the shared
 * CompositeCallback exists, and schedules two callbacks with CallbackRegistry. It then asks
 * ModuleLoader for the "common" module when the optional map has an entry under that name.
 */
package app.core2;

import app.util.InitCallback;
import app.util.ModuleCallback;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

public final class ModuleInitializer {
    /**
     * Built once for all instances from the name and package pair given here.
     */
    public static final ModuleMap optionalModules = ModuleMap.create(1, new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"}, null);
    public final String moduleName;

    public ModuleInitializer(Context context, app.ml.ProviderListener moduleListener) {
        new HashMap();
        new HashMap();
        context.getPackageName();
        app.ml.ContextInitializer.initialize(context);
        // Locking on the class means concurrent constructors create only one shared instance.
        synchronized (CompositeCallback.class) {
            if (CompositeCallback.sharedInstance == null) {
                CompositeCallback.sharedInstance = new CompositeCallback(0);
            }
        }
        this.moduleName = "common";
        app.ml.CallbackRegistry registry = app.ml.CallbackRegistry.getInstance();
        InitCallback initCallback = new InitCallback(this, 1);
        registry.getClass();
        app.ml.CallbackRegistry.schedule(initCallback);
        app.ml.CallbackRegistry registry2 = app.ml.CallbackRegistry.getInstance();
        // A null listener fails here, after the init callback has already been scheduled.
        Objects.requireNonNull(moduleListener);
        ModuleCallback moduleCallback = new ModuleCallback(moduleListener, 1);
        registry2.getClass();
        app.ml.CallbackRegistry.schedule(moduleCallback);
        ModuleMap modules = optionalModules;
        if (modules.containsKey("common")) {
            app.modules.ModuleLoader.requestModule(context, (String) modules.get("common"), false);
        }
    }
}
