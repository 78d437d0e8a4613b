/*
 * Wraps a telemetry service binder together with its interface descriptor and a type value, adding
 * nothing to the base proxy.
 */
package app.telemetry;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class ClientTelemetryProxy extends BaseBinderProxy {
    public ClientTelemetryProxy(IBinder iBinder, String descriptor, int type) {
        super(iBinder, descriptor, type);
    }

}
