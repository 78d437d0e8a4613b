package protobuf.schema;

import java.util.List;

/**
 * Handles repeated-field lists reached through a field offset inside a message object.
 */
public abstract class FieldSchema {

        /**
         * Shared instances with no per-call state.
         */
        public static final ArrayListFieldSchema arrayListSchema = new ArrayListFieldSchema();
        public static final ProtoListFieldSchema protoListSchema = new ProtoListFieldSchema();

        /**
         * Makes the list for the specified field immutable.
         */
        public abstract void makeImmutable(long offset, Object message);

        /**
         * Merges the source list into the target list.
         */
        public abstract void mergeFrom(long offset, Object target, Object source);

        /**
         * Returns a mutable list to the specified field.
         */
        public abstract List<?> mutableListAt(long offset, Object message);
}
