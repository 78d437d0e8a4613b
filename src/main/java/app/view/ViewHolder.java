/*
 * Pairs a view owner with its view data, plus mutable expanded and selected flags that start
 * false.
 */
package app.view;

import models.ViewData;

public final class ViewHolder {
   public boolean expanded;
   public final ViewOwner owner;
   public boolean selected;
   public final ViewData data;

   public ViewHolder(ViewOwner owner, ViewData data) {
      this.owner = owner;
      this.data = data;
   }
}
