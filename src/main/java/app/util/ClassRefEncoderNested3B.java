package app.util;

import app.encoding.DescriptorHelpers;
import fa.d_2;

public final class ClassRefEncoderNested3B implements d_2 {
    public static final ClassRefEncoderNested3B INSTANCE = new ClassRefEncoderNested3B();

    // Builds the field descriptors; the result is not kept.
    static {
        // Nests three levels, indexes 1, 2, 3 from inside out. Runs once after INSTANCE is set; a
        // throw here makes class loading fail.
        DescriptorHelpers.build(DescriptorHelpers.builder(LogEvent.class, DescriptorHelpers.tagged(DescriptorHelpers.builder(LogEvent.class, DescriptorHelpers.tagged(DescriptorHelpers.builder(LogEvent.class, new IndexedFactory(1)), 2)), 3)));
    }

    // Always throws: a null value is dereferenced, any other value has the wrong type.
    @Override
    public final void a(Object obj, Object obj2) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
