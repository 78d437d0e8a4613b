/*
 * Singleton TypedEncoder whose class initializer seals a nine-step FieldKey descriptor chain
 * numbered 1 to 9; encode throws on every call.
 */
package app.util;

import app.descriptor.DescriptorChain;
import app.encoding.EncodingContext;
import app.encoding.TypedEncoder;

public final class NineFieldEncoder implements TypedEncoder {
    public static final NineFieldEncoder INSTANCE = new NineFieldEncoder();

    static {
        // Read from the deepest call outward: FieldKey is attached to tag 1, then each of indices
        // 2 through 9 is applied and another FieldKey attached. That gives nine attaches and eight
        // withIndex calls before the single seal, which runs once, after INSTANCE is assigned.
        DescriptorChain.seal(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class,
                DescriptorChain.withIndex(DescriptorChain.attach(FieldKey.class, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)));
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
