/*
 * Binds to the Play services client telemetry service. It supplies the service descriptor and
 * start action, requires Play services and the telemetry features, builds the binder proxy, and
 * sends the requested API name as a connection extra. The TelemetryOptions passed in is kept and
 * read only when the extras are built.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import features.TelemetryFeatures;

import gmsconnection.ConnectionListener;

import gmsservice.ServiceClientBase;
import gmsservice.TelemetryOptions;

import scripting.ScriptProperties;

public final class ClientTelemetryConnection extends ServiceClientBase {
    public final TelemetryOptions request;

    public ClientTelemetryConnection(
          Context context,
          Looper looper,
          ScriptProperties scriptProperties,
          TelemetryOptions options,
          ConnectionListener connectionListener,
          ConnectionListener failureListener

    ) {
        super(
              context,
              looper,
              270,
              scriptProperties,
              connectionListener,
              failureListener,
              0
        );

        this.request = options;
    }

    /**
     * A connection needs an installed Play services package whose version code is at least this
     * value.
     */
    @Override public final int getMinApkVersion() { return 203400000; }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface. Otherwise, a local interface that is already a
        // ClientTelemetryProxy is reused, and any other binder is wrapped in a new proxy for the
        // same descriptor.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return queryLocalInterface instanceof ClientTelemetryProxy ? (ClientTelemetryProxy) queryLocalInterface : new ClientTelemetryProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }

    @Override
    public final Bundle createServiceExtras() {
        TelemetryOptions options = this.request;

        Bundle bundle = new Bundle();
        String str = options.apiName;
        // The api entry is added only when apiName is set. Without it, an empty bundle is returned
        // rather than null.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.tel" + "emetry.service.START";
    }

    @Override
    public final boolean requiresPlayServices() {
        return true;
    }

}
