/*
 * Captures the arguments for one DeferredUpdater.update call so it can run later as a no-argument
 * callback; invoke passes them through unchanged and returns the unit value.
 */
package app.actions;

public final class DeferredUpdateAction implements Fi.a_2 {
   public final U2.m direction;

   public final boolean animated;

   public final boolean reversed;

   public final Fi.a_2 action;

   public final Y2.v_2 layoutState;

   public final DeferredUpdater owner;

   public DeferredUpdateAction(DeferredUpdater owner, Fi.a_2 action, Y2.v_2 layoutState, U2.m direction, boolean animated, boolean reversed) {
      this.owner = owner;
      this.action = action;
      this.layoutState = layoutState;
      this.direction = direction;
      this.animated = animated;
      this.reversed = reversed;
   }

   @Override
   public final Object invoke() {
      boolean animated = this.animated;
      boolean reversed = this.reversed;
      // owner is the receiver, and the remaining values go in the order action, layoutState,
      // direction, animated, reversed.
      this.owner.update(this.action, this.layoutState, this.direction, animated, reversed);
      return qi.z_2.a;
   }
}
