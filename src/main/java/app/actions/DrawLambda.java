/*
 * Supplies the two draw callbacks for AnimatedBackgroundNode, chosen by mode. Mode 0 runs with the
 * cache scope: it calls updateProgress with the node's progress and registers a mode-1 DrawLambda
 * for the same node. Mode 1 refreshes the node's path cache from the current size, radii and
 * animation values. It then draws the track and any progress paths, rotated 180 degrees when the
 * layout direction is not Ltr.
 */
package app.actions;

import kotlin.jvm.functions.Function1;

public final class DrawLambda implements Function1 {
   public final int mode;

   public final AnimatedBackgroundNode owner;

   public DrawLambda(AnimatedBackgroundNode owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.mode) {
         case 0: {
            a2.d_2 cacheScope = (a2.d_2)arg;
            AnimatedBackgroundNode node = this.owner;
            node.updateProgress(node.progress);
            return cacheScope.a(new DrawLambda(node, 1));
         }
         default: {
            x2.F_2 drawer = (x2.F_2)arg;
            AnimatedBackgroundNode node = this.owner;
            O0.b_2 amplitudeValue = node.progressValue;
            float rotation = 0.0F;
            float amplitude;
            // A null progressValue gives amplitude 0, and then the cache receives 0 instead of the
            // progressAnimatable's h value.
            if (amplitudeValue != null) {
               amplitude = ((Number)amplitudeValue.d()).floatValue();
            } else {
               amplitude = 0.0F;
            }

            IndicatorPathCache cache = node.pathCache;
            f2.d_2 drawScope = drawer.w;
            f2.b_2 canvasScope = drawer.w;
            long size = drawScope.g();
            float trackLengthPx = drawer.q0(node.trackLength);
            // The node's reused array is refilled on every draw, so changes to the radius
            // suppliers take effect on the next frame.
            float[] fractions = node.cornerRadii;
            fractions[0] = ((Number)node.topLeftRadius.invoke()).floatValue();
            fractions[1] = ((Number)node.topRightRadius.invoke()).floatValue();
            fractions[2] = ((Number)node.bottomRightRadius.invoke()).floatValue();
            fractions[3] = ((Number)node.bottomLeftRadius.invoke()).floatValue();
            cache.update(size, trackLengthPx, fractions, amplitude, amplitude > 0.0F ? node.progressAnimatable.h() : 0.0F, drawer.q0(node.trackWidth), node.startFraction, node.endFraction);
            IndicatorPathCache paths = node.pathCache;
            // mirror the drawing for right-to-left layouts
            if (drawer.getLayoutDirection() != U2.m.Ltr) {
               rotation = 180.0F;
            }

            long center = canvasScope.E0();
            bc.e_2 drawContext = canvasScope.x;
            // The size is saved before the transform so the finally block can restore it even if a
            // draw call throws.
            long previousSize = drawContext.u();
            drawContext.i().n();

            try {
               ((com.bumptech.glide.i_2)drawContext.x).u(center, rotation);
               // The track uses trackColor with endFraction; progress paths are then drawn in
               // array order with indicatorColor and startFraction.
               f2.d_2.e0(drawer, paths.trackPath, node.trackColor, 0.0F, node.endFraction, 52);
               d2.h_2[] progressPaths = paths.progressPaths;
               // When progressPaths is null only the track is drawn.
               if (progressPaths != null) {
                  for (d2.h_2 path : progressPaths) {
                     f2.d_2.e0(drawer, path, node.indicatorColor, 0.0F, node.startFraction, 52);
                  }
               }
            } finally {
               O0.r_2.t(drawContext, previousSize);
            }

            return qi.z_2.a;
         }
      }
   }
}
