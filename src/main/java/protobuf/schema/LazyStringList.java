package protobuf.schema;

import java.util.List;

/** An interface extending {@code List<String>} that provides lazy conversions between String and ByteString. */
public interface LazyStringList extends List<String> {
        /**
         * @return an unmodifiable view of the underlying elements.
         */
        List<?> getUnderlyingElements();

        /**
         * May return this list itself when it is already immutable.
         */
        LazyStringList getUnmodifiableView();

        /**
         * Stores raw bytes that are decoded only on the first get.
         */
        void add(ByteString element);
}
