package app.util;

import app.encoding.DescriptorHelpers;
import fa.d_2;

public final class ClassRefEncoderNested4 implements d_2 {
    public static final ClassRefEncoderNested4 INSTANCE = new ClassRefEncoderNested4();

    // Builds the field descriptors; the result is not kept.
    static {
        // Nests four levels, IndexedFactory(1) innermost, then tags 2, 3 and 4. Runs once after
        // INSTANCE is set; a throw fails class loading.
        DescriptorHelpers.build(DescriptorHelpers.builder(LogEvent.class,
                DescriptorHelpers.tagged(DescriptorHelpers.builder(LogEvent.class, DescriptorHelpers.tagged(DescriptorHelpers.builder(LogEvent.class, DescriptorHelpers.tagged(DescriptorHelpers.builder(LogEvent.class, new IndexedFactory(1)), 2)), 3)), 4)));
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
