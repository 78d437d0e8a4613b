package app.util;

import app.encoding.DescriptorHelpers;
import fa.d_2;

public final class ClassRefEncoderA implements d_2 {
    public static final ClassRefEncoderA INSTANCE = new ClassRefEncoderA();

    // Builds the field descriptors; the result is not kept.
    static {
        // Nests two levels, indexes 1 and 2 from inside out. Runs once after INSTANCE is set; a
        // throw fails class loading.
        DescriptorHelpers.build(DescriptorHelpers.builder(LogEvent.class, DescriptorHelpers.tagged(DescriptorHelpers.builder(LogEvent.class, new IndexedFactory(1)), 2)));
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
