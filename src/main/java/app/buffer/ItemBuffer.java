/*
 * Keeps a public list of items that clear empties. The handle, initialize and size-change
 * callbacks do nothing, so the list changes only through clear or direct access.
 */
package app.buffer;

import java.util.ArrayList;

import core.Component;
import core.LayoutListener;
import core.MapHolder;

public final class ItemBuffer implements Component, LayoutListener {
   public final ArrayList items = new ArrayList();

   @Override
   public void clear() {
      this.items.clear();
   }

   @Override
   public void handle(MapHolder input) {
   }

   @Override
   public void initialize() {
   }

   @Override
   public void onSizeChanged(int length, int footerCount) {
   }
}
