/*
 * Singleton TypedEncoder whose static block seals a three-step FieldKey chain; encode always ends
 * in an exception.
 */
package app.util;

import app.descriptor.DescriptorChain;
import app.encoding.EncodingContext;
import app.encoding.TypedEncoder;

public final class FiveFieldEncoderB implements TypedEncoder {
    public static final FiveFieldEncoderB INSTANCE = new FiveFieldEncoderB();

    static {
        // Numbering starts at tag 3, not 1. Indices 4 and 5 follow, each paired with a FieldKey
        // attach, and the block runs after INSTANCE is created.
        DescriptorChain.seal(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class, new FieldTag(3)), 4)), 5)));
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
