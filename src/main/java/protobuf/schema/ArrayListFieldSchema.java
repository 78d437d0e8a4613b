/*
 * Handles message list fields that hold plain java.util lists, reading and writing them at raw
 * memory offsets through UnsafeUtil. mutableListWithCapacity replaces an empty, unmodifiable or
 * unmodifiable lazy-string list with a new growable list and stores it back in the field.
 * makeImmutable wraps the field's list in an unmodifiable view. mergeFrom appends another
 * message's list through the same mutable path.
 */
package protobuf.schema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArrayListFieldSchema extends FieldSchema {

        /**
         * This is the runtime class of the JDK's unmodifiable list wrapper, used to recognise
         * lists already frozen by makeImmutable.
         */
        public static final Class<?> UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

        public static List mutableListWithCapacity(Object message, long offset, int minimumCapacity) {
                List list = (List) UnsafeUtil.memory.getObject(offset, message);
                // An empty list is replaced rather than reused, and LazyStringList fields keep
                // their lazy type; for example, minimumCapacity 10 gives a new list sized 10.
                if (list.isEmpty()) {
                        List newList;
                        if (list instanceof LazyStringList) {
                                newList = new LazyStringArrayList(minimumCapacity);
                        } else {
                                newList = new ArrayList<>(minimumCapacity);
                        }
                        UnsafeUtil.putObject(offset, message, newList);
                        return newList;
                }
                if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {

                        // Frozen lists are copied with room for the extra elements, so 3 existing
                        // elements plus capacity 5 give an ArrayList of capacity 8.
                        ArrayList<Object> newList = new ArrayList<>(list.size() + minimumCapacity);
                        newList.addAll(list);
                        UnsafeUtil.putObject(offset, message, newList);
                        return newList;
                }
                if (list instanceof UnmodifiableLazyStringList) {

                        LazyStringArrayList newList = new LazyStringArrayList(list.size() + minimumCapacity);
                        newList.addAll((UnmodifiableLazyStringList) list);
                        UnsafeUtil.putObject(offset, message, newList);
                        return newList;
                }

                // Any other non-empty list is returned as is and modified in place.
                return list;
        }

        @Override
        public void makeImmutable(long offset, Object message) {
                List list = (List) UnsafeUtil.memory.getObject(offset, message);

                List immutable;
                if (list instanceof LazyStringList) {
                        immutable = ((LazyStringList) list).getUnmodifiableView();
                } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                        // already unmodifiable
                        return;
                } else {
                        immutable = Collections.unmodifiableList(list);
                }

                UnsafeUtil.putObject(offset, message, immutable);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void mergeFrom(long offset, Object message, Object otherMessage) {
                List from = (List) UnsafeUtil.memory.getObject(offset, otherMessage);
                List to = mutableListWithCapacity(message, offset, from.size());

                int toSize = to.size();
                int fromSize = from.size();
                // Elements are appended only when both sides are non-empty; if the target was
                // empty, the source list object itself is stored, so both messages then hold the
                // same list.
                if (toSize > 0 && fromSize > 0) {
                        to.addAll(from);
                }

                UnsafeUtil.putObject(offset, message, toSize > 0 ? to : from);
        }

        @Override
        public List mutableListAt(long offsetToInstance, Object o) {
                // Ten is the starting capacity whenever the field's list has to be replaced.
                return mutableListWithCapacity(o, offsetToInstance, 10);
        }
}
