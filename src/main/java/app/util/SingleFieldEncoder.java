/*
 * Singleton TypedEncoder whose static block seals a single FieldKey descriptor tagged 1; encode
 * throws on every call.
 */
package app.util;

import app.descriptor.DescriptorChain;
import app.encoding.EncodingContext;
import app.encoding.TypedEncoder;

public final class SingleFieldEncoder implements TypedEncoder {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    static {
        // A single attach with tag 1 and no withIndex step, so the chain has exactly one field
        // number.
        DescriptorChain.seal(DescriptorChain.attach(FieldKey.class, new FieldTag(1)));
    }

    // Accepts no value: null ends in a NullPointerException, anything else in a ClassCastException.
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncodingContext context = (EncodingContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
