/*
 * Google Play services API client that sends telemetry records. A static ApiDefinition names the
 * API, and sendTelemetry wraps a record in a remote call and submits it as a task whose result
 * future is returned.
 */
package app.telemetry;

import android.app.Activity;
import android.content.Context;

import app.bridge4.BridgeHandler;

import clientbuilders.ClientBuilder;

import com.google.android.gms.common.Feature;

import features.TelemetryFeatures;

import gmsapi.ApiClientBase;
import gmsapi.ApiClientKey;
import gmsapi.ApiClientOptions;
import gmsapi.ApiDefinition;
import gmsapi.ApiSettings;

import gmsservice.TelemetryRecord;

import taskcalls.TaskCallBuilder;

import tasks.ResultFuture;

public final class ClientTelemetryClient extends ApiClientBase {
    public static final ApiDefinition API;

    static {
        // Created once at class load and shared by every instance through API.
        ApiClientKey clientKey = new ApiClientKey();
        ClientBuilder clientBuilder = new ClientBuilder(9);
        API = new ApiDefinition("ClientTelemetry.API", clientBuilder, clientKey); // Internal Google Play Services API for sending telemetry
    }

    public ClientTelemetryClient(
          Context context,
          Activity activity,
          ApiDefinition api,
          ApiClientOptions options,
          ApiSettings settings
    ) {
        super(
              context,
              activity,
              api,
              options,
              settings
        );
    }

    public final ResultFuture sendTelemetry(TelemetryRecord record) {
        TaskCallBuilder builder = TaskCallBuilder.create();
        // The call requires the CLIENT_TELEMETRY feature and has automatic resolution turned off.
        // The record travels inside the BridgeHandler remote call.
        builder.features = new Feature[]{ TelemetryFeatures.CLIENT_TELEMETRY };
        builder.autoResolve = false;
        builder.remoteCall = new BridgeHandler(record, 28);

        return submitCall(2, builder.build());
    }
}
