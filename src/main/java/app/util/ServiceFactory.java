/*
 * Builds one of four ML client types from an options object, chosen by the kind fixed at
 * construction. Every branch casts its argument to the matching options type, reads the client's
 * SHARED_STATE, and takes the application context and PlatformComponent from the MlContext
 * singleton. It passes them to the client's constructor, adding a logger in three of the branches.
 */
package app.util;

import app.bridge2.BridgeClient;
import app.bridge2.BridgeLogger;
import app.bridge2.BridgeOptions;
import app.compat.CompatClient;
import app.compat.CompatLogger;
import app.compat.CompatOptions;
import app.config.ConfigEntry;
import app.core2.CoreClient;
import app.core2.CoreOptions;
import app.destination.Destination;
import app.dispatch3.KeyedCache;
import app.platform.MlContext;
import app.platform.PlatformComponent;
import app.runtime.TransportRuntime;
import app.transport.Encoding;

import android.content.Context;

import java.util.ArrayList;

public final class ServiceFactory extends KeyedCache {
    /**
     * Selects the branch in create: 0, 1 and 2 each have their own case, and any other value falls
     * through to the bridge client.
     */
    public final int kind;

    public ServiceFactory(int kind) {
        super(16);
        this.kind = kind;
    }

    @Override
    public final Object create(Object args) {
        // If the options object is the wrong type for the kind, the cast on each branch's first
        // line fails with ClassCastException.
        switch(kind) {
            case 0: {
                LoggerConfig config = (LoggerConfig) args;
                // Reading this non-constant static field makes the client class initialize before
                // the client is built.
                Object sharedState = MlKitClient.SHARED_STATE;
                MlContext mlContext = MlContext.getInstance();
                Context context = MlContext.getInstance().getApplicationContext();
                MlEventLogger logger = new MlEventLogger(context, config);
                Context appContext = mlContext.getApplicationContext();
                PlatformComponent component = (PlatformComponent) mlContext.get(PlatformComponent.class);
                return new MlKitClient(appContext, component, logger);
            }
            case 1: {
                CoreOptions options = (CoreOptions) args;
                Object sharedState = CoreClient.SHARED_STATE;
                MlContext mlContext = MlContext.getInstance();
                Context context = MlContext.getInstance().getApplicationContext();
                ArrayList list = new ArrayList<>();
                ConfigEntry entry = new ConfigEntry(8);
                Destination destination = Destination.DEFAULT;
                // Initializes the shared transport runtime with the application context before the
                // core client is built.
                TransportRuntime.initialize(context);
                TransportRuntime.getInstance().newFactory(destination);
                Destination.SUPPORTED_ENCODINGS.contains(new Encoding("json"));
                list.add(entry);
                Context appContext = mlContext.getApplicationContext();
                PlatformComponent component = (PlatformComponent) mlContext.get(PlatformComponent.class);
                return new CoreClient(appContext, component);
            }
            case 2: {
                CompatOptions options = (CompatOptions) args;
                Object sharedState = CompatClient.SHARED_STATE;
                MlContext mlContext = MlContext.getInstance();
                Context context = MlContext.getInstance().getApplicationContext();
                CompatLogger logger = new CompatLogger(context, options);
                // The compat branch is the only one that passes an options field, the key, to its
                // client.
                String key = options.key;
                Context appContext = mlContext.getApplicationContext();
                PlatformComponent component = (PlatformComponent) mlContext.get(PlatformComponent.class);
                return new CompatClient(appContext, component, logger, key);
            }
            // Handles every kind other than 0, 1 and 2, including negative values.
            default: {
                BridgeOptions options = (BridgeOptions) args;
                Object sharedState = BridgeClient.SHARED_STATE;
                MlContext mlContext = MlContext.getInstance();
                Context context = MlContext.getInstance().getApplicationContext();
                BridgeLogger logger = new BridgeLogger(context, options);
                Context appContext = mlContext.getApplicationContext();
                PlatformComponent component = (PlatformComponent) mlContext.get(PlatformComponent.class);
                return new BridgeClient(appContext, component, logger);
            }
        }
    }
}
