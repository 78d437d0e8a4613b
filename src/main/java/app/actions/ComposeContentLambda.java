/*
 * Packs several composable bodies into one Function2 that branches on mode. Mode 0 forwards to
 * PopupHost.render. Mode 1 lays out a row holding content and a trailing slot. Mode 2 forwards to
 * an l5_2 renderer, and every other value emits one r7.d item per entry of r7.j. The constructors
 * fix the mode and store the state, callback and enabled flag, and invoke casts these back per
 * mode, so a mode that does not match the stored types fails with ClassCastException at invoke.
 */
package app.actions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.h2_2;
import app.ui.l5_2;
import app.ui.r7;

public final class ComposeContentLambda implements Function2 {
   public final int mode;

   public final boolean enabled;

   public final Object callback;

   public final Object state;

   /**
    * The mode is taken as given, so callback must match the cast the chosen mode makes: Fi.a_2 for
    * mode 0, Function2 for mode 2.
    */
   public ComposeContentLambda(Object state, boolean enabled, qi.e_2 callback, int flags, int mode) {
      this.mode = mode;
      this.state = state;
      this.enabled = enabled;
      this.callback = callback;
   }

   /**
    * Fixes mode 1, where state is emitted as the row content and callback is wrapped for the
    * trailing slot.
    */
   public ComposeContentLambda(boolean enabled, Q1.f_2 state, Q1.f_2 callback) {
      this.mode = 1;
      this.enabled = enabled;
      this.state = state;
      this.callback = callback;
   }

   /**
    * Fixes mode 3, which lands in the default branch with a z1.l tab state and a b2.l selection
    * callback.
    */
   public ComposeContentLambda(z1.l state, boolean enabled, b2.l callback) {
      this.mode = 3;
      this.state = state;
      this.enabled = enabled;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.mode) {
         case 0: {
            PopupScope scope = (PopupScope)this.state;
            Fi.a_2 onDismiss = (Fi.a_2)this.callback;
            F1.n_2 composer = (F1.n_2)composerArg;
            // Case 0 ignores changedArg and derives its own value from F1.h_2.D(1); case 2 does
            // the same with 3073.
            int changed = F1.h_2.D(1);
            PopupHost.render(scope, this.enabled, onDismiss, composer, changed);
            break;
         }
         case 1: {
            Q1.f_2 content = (Q1.f_2)this.state;
            Q1.f_2 trailing = (Q1.f_2)this.callback;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = (Integer)changedArg;
            // Worked values: changed 6 (binary 110) gives 6 & 3 = 2, so shouldRun is false and
            // forceFlag is 0; changed 7 gives 3, so shouldRun is true and forceFlag is 1.
            boolean shouldRun = (changed & 3) != 2;
            int forceFlag = changed & 1;
            F1.M_2 composerImpl = (F1.M_2)composer;
            // If this check fails, R is called instead and no node is emitted, but the unit value
            // is still returned.
            if (composerImpl.O(forceFlag, shouldRun)) {
               boolean enabled = this.enabled;
               // When enabled is false both paddings are 0 and the size passed to r falls back to
               // E1.w_2.c; the h2_2 values apply only when enabled is true.
               float startPadding = enabled ? h2_2.a : 0;
               float endPadding = enabled ? h2_2.c : 0;
               float minSize = enabled ? h2_2.d : E1.w_2.c;
               W1.r_2 modifier = Z0.b_2.B(androidx.compose.foundation.layout.b_2.r(W1.o_2.w, minSize, 0.0F, 0.0F, 14), startPadding, 0.0F, endPadding, 0.0F, 10);
               W1.i_2 verticalAlignment = W1.b_2.w0;
               // The arrangement argument also follows enabled: Z0.k_2.a when true, Z0.k_2.e
               // otherwise.
               Z0.v0_2 measurePolicy = Z0.u0_2.a(enabled ? Z0.k_2.a : Z0.k_2.e, verticalAlignment, composer, 48);
               int compoundKey = Long.hashCode(composerImpl.T);
               F1.v0_2 localMap = composerImpl.l();
               W1.r_2 materialized = W1.a_2.c(composer, modifier);
               x2.f_2 factory = x2.g_2.b;
               // create the layout node on first composition, reuse it afterwards
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(factory);
               } else {
                  composerImpl.k0();
               }

               // The five node properties are set in a fixed order: measure policy, local map,
               // compound key, the x2.g_2.h update, then the materialized modifier.
               F1.h_2.B(composer, measurePolicy, x2.g_2.f);
               F1.h_2.B(composer, localMap, x2.g_2.e);
               F1.h_2.B(composer, compoundKey, x2.g_2.g);
               F1.h_2.x(composer, x2.g_2.h);
               F1.h_2.B(composer, materialized, x2.g_2.d);
               // content is emitted before the trailing call, so inside this node it comes ahead
               // of the trailing slot.
               content.invoke(composer, Integer.valueOf(0));
               N0.X_2 enter = N0.S_2.e(z1.x0.g0(E1.Q_2.DefaultEffects, composer), 0.0F, 2);
               O0.z_2 spatialSpec = z1.x0.g0(E1.Q_2.FastSpatial, composer);
               W1.h_2 expandFrom = W1.b_2.y0;
               // enabled is the first argument. The enter spec combines DefaultEffects with
               // FastSpatial and the exit spec combines FastEffects with DefaultSpatial, both
               // using W1.b_2.y0. trailing is wrapped in ComposeActionDispatcher mode 11 under a
               // fixed Q1.l.e key.
               N0.C_2.c(enabled, null, enter.a(N0.S_2.a(spatialSpec, expandFrom, 12)), N0.S_2.f(z1.x0.g0(E1.Q_2.FastEffects, composer), 0.0F, 2).a(N0.S_2.i(z1.x0.g0(E1.Q_2.DefaultSpatial, composer), expandFrom, 12)), null, Q1.l.e(-660008666, new ComposeActionDispatcher(trailing, 11), composer), composer, 1572870);
               // Closes the node opened by a0 above; every a0 in this method is paired with one
               // p(true).
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return qi.z_2.a;
         }
         case 2: {
            l5_2 renderer = (l5_2)this.state;
            Function2 content = (Function2)this.callback;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = F1.h_2.D(3073);
            renderer.b(this.enabled, content, composer, changed);
            break;
         }
         default: {
            z1.l tabs = (z1.l)this.state;
            b2.l onSelect = (b2.l)this.callback;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = (Integer)changedArg;
            // items is the shared r7.j list: its b field gives the count and c(index) returns each
            // item.
            L0.A_2 items = r7.j;
            boolean shouldRun = (changed & 3) != 2;
            int forceFlag = changed & 1;
            F1.M_2 composerImpl = (F1.M_2)composer;
            if (composerImpl.O(forceFlag, shouldRun)) {
               int count = items.b;
               for (int index = 0; index < count; index++) {
                  int item = items.c(index);
                  // A new b1.w_2 is built only when the index differs from the stored one or the
                  // slot still holds F1.m.a. It is then stored with h0, so an unchanged index
                  // reuses the earlier lambda.
                  boolean indexChanged = composerImpl.d(index);
                  Object semantics = composerImpl.L();
                  if (indexChanged || semantics == F1.m.a) {
                     semantics = new b1.w_2(index, 4);
                     composerImpl.h0(semantics);
                  }

                  Function1 semanticsBlock = (Function1)semantics;
                  // Every item gets the same tabs, enabled flag and onSelect; only the item value
                  // and its semantics modifier differ per index.
                  r7.d(F2.q_2.b(W1.o_2.w, false, semanticsBlock), tabs, item, this.enabled, onSelect, composer, 0);
               }
            } else {
               composerImpl.R();
            }

            return qi.z_2.a;
         }
      }

      // Reached only by cases 0 and 2, which break out of the switch.
      return qi.z_2.a;
   }
}
