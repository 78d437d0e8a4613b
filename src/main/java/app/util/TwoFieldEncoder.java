/*
 * Singleton TypedEncoder that seals a two-step FieldKey chain numbered 1 and 2 at class
 * initialization; encode always throws.
 */
package app.util;

import app.descriptor.DescriptorChain;
import app.encoding.EncodingContext;
import app.encoding.TypedEncoder;

public final class TwoFieldEncoder implements TypedEncoder {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    static {
        // Tag 1 is attached first, index 2 is applied to that, and a second attach wraps it before
        // the seal, run once after INSTANCE exists.
        DescriptorChain.seal(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class, new FieldTag(1)), 2)));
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
