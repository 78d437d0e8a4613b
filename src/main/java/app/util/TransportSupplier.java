/*
 * Picks one FIREBASE_ML_SDK transport from a TransportFactory each time get is called, with the
 * index choosing both the encoding and the transformer.
 */
package app.util;

import app.bridge2.BridgeLogTransformer;
import app.compat.CompatLogTransformer;
import app.provider.ValueProvider;
import app.runtime.TransportFactory;
import app.transport.Encoding;

public final class TransportSupplier implements ValueProvider {
    public final int index;
    public final TransportFactory transport;

    public TransportSupplier(TransportFactory transportFactory, int i) {
        this.index = i;
        this.transport = transportFactory;
    }

    @Override
    public final Object get() {
        // Pairs by index: 0 and 1 use MlKitLogTransformer, 2 and 3 CompatLogTransformer, and 4 and
        // 5 BridgeLogTransformer. Even indices take json and odd ones proto, and any index outside
        // 0 to 4 lands on the bridge proto case.
        switch(this.index) {
            case 0:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("json"), MlKitLogTransformer.JSON_TRANSFORMER);
            case 1:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("proto"), MlKitLogTransformer.PROTO_TRANSFORMER);
            case 2:
                // Each call builds a new CompatLogTransformer, with 3 for json here and 2 for
                // proto below.
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("json"), new CompatLogTransformer(3));
            case 3:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("proto"), new CompatLogTransformer(2));
            case 4:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("json"), BridgeLogTransformer.JSON_TRANSFORMER);
            default:
                return this.transport.getTransport("FIREBASE_ML_SDK", new Encoding("proto"), BridgeLogTransformer.PROTO_TRANSFORMER);
        }
    }
}
