/*
 * List of strings whose elements may be held as String, ByteString or byte array and are decoded
 * to String as UTF-8 when read. get writes the decoded String back into the backing list when the
 * bytes are valid UTF-8, so later reads skip decoding. Mutators call ensureIsMutable first and
 * then bump modCount. getUnmodifiableView and mutableCopyWithCapacity move between the mutable and
 * frozen forms.
 */
package protobuf.schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * LazyStringArrayList is an implementation of {@link LazyStringList} that uses an {@code ArrayList}
 * as the underlying data representation.
 */
public final class LazyStringArrayList extends AbstractProtobufList<String> implements LazyStringList, RandomAccess {

   static {
      new LazyStringArrayList();
   }

   public final List<Object> list;

   /**
    * This constructor passes false to the superclass, marking the list not mutable, and backs it
    * with an empty list that cannot grow.
    */
   public LazyStringArrayList() {
      super(false);
      this.list = Collections.emptyList();
   }

   public LazyStringArrayList(int capacity) {
      this(new ArrayList<>(capacity));
   }

   public LazyStringArrayList(ArrayList<Object> list) {
      super(true);
      this.list = list;
   }

   @Override
   public String get(int index) {
      Object o = list.get(index);
      if (o instanceof String) {
         return (String) o;
      } else if (o instanceof ByteString) {
         ByteString bs = (ByteString) o;
         String str = bs.size() == 0
                 ? ""
                 : new String(bs.bytes, bs.getOffsetIntoBytes(), bs.size(), Internal.UTF_8);
         // The checked range ends at offset plus size, so offset 4 and size 6 check bytes 4 up to
         // 10 of the shared array.
         int offset = bs.getOffsetIntoBytes();
         // Cache the decoded string only when the bytes are valid UTF-8.
         if (Utf8.processor.partialIsValidUtf8(bs.bytes, offset, bs.size() + offset) == 0) {
            // The cache writes straight into the backing list, with no mutability check and no
            // modCount change, so a read can change the storage of a list flagged as frozen.
            list.set(index, str);
         }
         return str;
      } else {
         byte[] ba = (byte[]) o;
         String str = new String(ba, Internal.UTF_8);
         if (Utf8.processor.partialIsValidUtf8(ba, 0, ba.length) == 0) {
            list.set(index, str);
         }
         return str;
      }
   }

   @Override
   public int size() {
      return list.size();
   }

   @Override
   public LazyStringList getUnmodifiableView() {
      // A list that is already frozen serves as its own view; a mutable one gets a wrapper.
      return isMutable ? new UnmodifiableLazyStringList(this) : this;
   }

   @Override
   public String set(int index, String s) {
      ensureIsMutable();
      // The previous element is returned decoded to a String, even if it was stored as bytes.
      return asString(list.set(index, s));
   }

   @Override
   public void add(int index, String element) {
      ensureIsMutable();
      list.add(index, element);
      modCount++;
   }

   @Override
   public boolean addAll(int index, Collection<? extends String> c) {
      ensureIsMutable();
      // When copying from another LazyStringList, directly copy the underlying
      // elements rather than forcing each element to be decoded to a String.
      Collection<?> collection = c instanceof LazyStringList
              ? ((LazyStringList) c).getUnderlyingElements()
              : c;
      boolean ret = list.addAll(index, collection);
      modCount++;
      return ret;
   }

   @Override
   public String remove(int index) {
      ensureIsMutable();
      Object o = list.remove(index);
      modCount++;
      return asString(o);
   }

   @Override
   public void clear() {
      ensureIsMutable();
      list.clear();
      modCount++;
   }

   @Override
   public void add(ByteString element) {
      ensureIsMutable();
      list.add(element);
      modCount++;
   }

   @Override
   public boolean addAll(Collection<? extends String> c) {
      // Appending goes through the indexed form at the end, so LazyStringList sources also keep
      // their raw elements.
      return addAll(list.size(), c);
   }

   @Override
   public List<?> getUnderlyingElements() {
      return Collections.unmodifiableList(list);
   }

   @Override
   public ProtobufList<String> mutableCopyWithCapacity(int capacity) {
      // A capacity below the current size is rejected, and the copy is always mutable; for
      // example, 3 elements with capacity 6 are copied into room for 6.
      if (capacity < list.size()) {
         throw new IllegalArgumentException();
      }
      ArrayList<Object> newList = new ArrayList<Object>(capacity);
      newList.addAll(list);
      return new LazyStringArrayList(newList);
   }

   /** Returns a {@code String} instance for the given object. */
   private static String asString(Object o) {
      // Decodes the same way as get but caches nothing; set and remove use it for elements leaving
      // the list.
      if (o instanceof String) {
         return (String) o;
      } else if (o instanceof ByteString) {
         ByteString bs = (ByteString) o;
         if (bs.size() == 0) {
            return "";
         }
         return new String(bs.bytes, bs.getOffsetIntoBytes(), bs.size(), Internal.UTF_8);
      } else {
         return new String((byte[]) o, Internal.UTF_8);
      }
   }

}
