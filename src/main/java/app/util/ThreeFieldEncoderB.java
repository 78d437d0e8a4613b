/*
 * Singleton TypedEncoder whose static initializer seals a FieldKey chain for field numbers 1 to 3;
 * encode ends each call with an exception.
 */
package app.util;

import app.descriptor.DescriptorChain;
import app.encoding.EncodingContext;
import app.encoding.TypedEncoder;

public final class ThreeFieldEncoderB implements TypedEncoder {
    public static final ThreeFieldEncoderB INSTANCE = new ThreeFieldEncoderB();

    static {
        // Innermost first: tag 1, then index 2 and index 3, each wrapped by another FieldKey
        // attach before sealing, once after INSTANCE is set.
        DescriptorChain.seal(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class, new FieldTag(1)), 2)), 3)));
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
