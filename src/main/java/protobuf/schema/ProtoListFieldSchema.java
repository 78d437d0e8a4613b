/*
 * Handles list fields holding AbstractProtobufList instances, which carry their own isMutable
 * flag, and accesses them at raw offsets through UnsafeUtil. Freezing only clears the flag.
 * Mutating copies a frozen list into a new mutable one and stores it back in the field.
 */
package protobuf.schema;

import java.util.List;

public final class ProtoListFieldSchema extends FieldSchema {
        @Override
        public void makeImmutable(long fieldOffset, Object camera) {
                AbstractProtobufList<?> list = (AbstractProtobufList<?>) UnsafeUtil.memory.getObject(fieldOffset, camera);
                if (list.isMutable) {
                        list.isMutable = false;
                }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void mergeFrom(long fieldOffset, Object camera, Object message) {
                MemoryAccessor mem = UnsafeUtil.memory;
                ProtobufList<Object> to = (ProtobufList<Object>) mem.getObject(fieldOffset, camera);
                ProtobufList<Object> from = (ProtobufList<Object>) mem.getObject(fieldOffset, message);
                int toSize = to.size();
                int fromSize = from.size();
                if (toSize > 0 && fromSize > 0) {
                        if (!((AbstractProtobufList<?>) to).isMutable) {
                                // A frozen target is copied with room for both lists, so 3 plus 4
                                // gives capacity 7. When the target is empty, the source list
                                // object itself is stored in the field.
                                to = to.mutableCopyWithCapacity(toSize + fromSize);
                        }
                        to.addAll(from);
                }
                UnsafeUtil.putObject(fieldOffset, camera, toSize > 0 ? to : from);
        }
        @Override
        public List mutableListAt(long l, Object o) {
                ProtobufList<?> list  = (ProtobufList<?>) UnsafeUtil.memory.getObject(l, o);
                        if (!((AbstractProtobufList<?>) list).isMutable) {
                                int size = list.size();
                                // A frozen list is copied with doubled capacity, or 10 when it is
                                // empty, so 4 elements give capacity 8.
                                int newSize = size == 0 ? 10 : size * 2;
                                list = list.mutableCopyWithCapacity(newSize);
                                UnsafeUtil.putObject(l, o, list);
                        }
                return list;
        }
}
