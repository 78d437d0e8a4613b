/*
 * Holds the inputs for a progress indicator that is drawn through a cached draw node. The progress
 * value is clamped to 0..1, and the node keeps four corner-radius suppliers plus the colors,
 * dimensions and strokes passed to CircularIndicatorBase. The constructor wraps a mode-0
 * DrawLambda bound to this instance in a cache node, hands it to f1, and keeps it so both
 * overrides can forward to it.
 */
package app.actions;

public final class AnimatedBackgroundNode extends CircularIndicatorBase {
   public final a2.c_2 cacheNode;

   /**
    * Reused on every draw: DrawLambda refills it from the suppliers in the order top-left,
    * top-right, bottom-right, bottom-left.
    */
   public final float[] cornerRadii;

   public float progress;

   public Fi.a_2 topRightRadius;

   public Fi.a_2 topLeftRadius;

   public Fi.a_2 bottomLeftRadius;

   public Fi.a_2 bottomRightRadius;

   public AnimatedBackgroundNode(float progress, float firstDimension, float secondDimension, float thirdDimension, long firstColor, long secondColor, Fi.a_2 topRightRadius, Fi.a_2 topLeftRadius, Fi.a_2 bottomLeftRadius, Fi.a_2 bottomRightRadius, f2.h_2 firstStroke, f2.h_2 secondStroke) {
      super(firstColor, secondColor, firstStroke, secondStroke, firstDimension, secondDimension, thirdDimension);
      this.topRightRadius = topRightRadius;
      this.topLeftRadius = topLeftRadius;
      this.bottomLeftRadius = bottomLeftRadius;
      this.bottomRightRadius = bottomRightRadius;
      // clamp progress to [0, 1]
      if (progress < 0.0F) {
         progress = 0.0F;
      }

      this.progress = progress > 1.0F ? 1.0F : progress;
      this.cornerRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
      // The DrawLambda reads progress and the radius suppliers from this instance, so those fields
      // have to be assigned before the cache is built.
      a2.c_2 cache = a2.h_2.a(new DrawLambda(this, 0));
      this.f1(cache);
      this.cacheNode = cache;
   }

   @Override
   public final void drawIndicatorPath() {
      this.cacheNode.f1();
   }

   @Override
   public final void drawTrack() {
      x2.l.m(this.cacheNode);
   }
}
