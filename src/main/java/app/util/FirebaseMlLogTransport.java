/*
 * Encodes logging requests with the ML Kit encoder configuration and hands the bytes to a
 * proto-encoded FIREBASE_ML_SDK transport. The constructor sets up the transport runtime and wraps
 * supplier index 1. send fetches that transport, snapshots the request's shared holder, encodes a
 * LogEventRecord into a byte buffer and sends it at very low priority.
 */
package app.util;

import app.destination.Destination;
import app.encoding.BaseEncoder;
import app.encoding.EncodingException;
import app.encoding.TypedEncoder;
import app.lazy.LazyValue;
import app.logging.TransportInfo;
import app.runtime.Transport;
import app.runtime.TransportFactory;
import app.runtime.TransportRuntime;
import app.state.SharedFlowHolder;
import app.transport.Encoding;
import app.transport.Priority;
import app.transport.TransportEvent;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A log transport that sends logging events through the FIREBASE_ML_SDK proto transport.
 */
public final class FirebaseMlLogTransport implements LogTransport {
    public final LoggerConfig config;
    public final LazyValue generalTransport;

    public FirebaseMlLogTransport(Context context, LoggerConfig config) {
        this.config = config;
        Destination destination = Destination.DEFAULT;
        // The runtime is initialized with the context before getInstance is asked for a factory.
        TransportRuntime.initialize(context);
        TransportFactory transport = TransportRuntime.getInstance().newFactory(destination);
        if (Destination.SUPPORTED_ENCODINGS.contains(new Encoding("json"))) {
            new LazyValue(new TransportSupplier(transport, 0));
        }

        // Supplier index 1 asks the factory for the FIREBASE_ML_SDK transport with proto encoding
        // and MlKitLogTransformer.PROTO_TRANSFORMER.
        generalTransport=new LazyValue(new TransportSupplier(transport, 1));
    }

    @Override
    public final void send(TransportInfo transportInfo) {
        Transport backend = (Transport)generalTransport.get();
        MlKitLogTransformer encoder = MlKitLogTransformer.ENCODER_CONFIG;

        TransportRequest dec = (TransportRequest)transportInfo.request;
        ((SharedFlowHolder)transportInfo.holder).flag = false;
        SharedFlowHolder sfh = (SharedFlowHolder)transportInfo.holder;
        sfh.boxedFlag = Boolean.FALSE;
        dec.first = new HolderSnapshot((SharedFlowHolder)transportInfo.holder);

        try {
            MlKitLogTransformer.prepare();
            LogEventRecord r = new LogEventRecord(dec);

            // A fresh TransportRequest is configured on each call. Its first, second and third
            // slots carry the object encoders, the value encoders and the fallback encoder, and
            // the two maps are copied into new HashMaps.
            TransportRequest tr1 = new TransportRequest(0);
            encoder.configure(tr1);
            Map objectEncoders = new HashMap((HashMap) tr1.first);
            Map valueEncoders = new HashMap((HashMap) tr1.second);
            FallbackEncoder fallbackEncoder = (FallbackEncoder)tr1.third;

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                ImageManipulatorModule objectWriter = new ImageManipulatorModule(buffer, objectEncoders, valueEncoders, fallbackEncoder);
                // The encoder is chosen by the record's exact runtime class; if there is no match,
                // EncodingException is raised.
                BaseEncoder encoder2 = (TypedEncoder)objectEncoders.get(r.getClass());
                if (encoder2 == null) {
                    throw new EncodingException("No encoder for " + r.getClass());
                }
                encoder2.encode(r, objectWriter);
            } catch(IOException e) {
                ;
            }

            // An IOException during encoding is caught above, so whatever bytes were written up to
            // that point are still sent.
            byte[] data = buffer.toByteArray();

            Priority priority = Priority.VERY_LOW;
            backend.send(new TransportEvent(data, priority, null));
        }
        catch(UnsupportedEncodingException e) {
            // Only UnsupportedEncodingException is converted here, into an unchecked
            // UnsupportedOperationException that carries it as the cause.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
    }
}
