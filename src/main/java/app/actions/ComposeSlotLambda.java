/*
 * Bundles five unrelated callbacks behind one Function2, where mode decides how the four stored
 * objects and both invoke arguments are read. Modes 0, 1, 3 and default each guard on the
 * composer's O check and call R when it fails. Otherwise they open a node through a0 and k or k0,
 * set measure policy, local map, compound key and modifier, emit children, then close it with
 * p(true). Mode 2 is not composable and hands everything to ReactHostImpl.t. Fields are typed
 * Object, so each mode casts them back and a mismatched mode fails at invoke.
 */
package app.actions;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.internal.bolts.Task;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.G4_2;
import app.ui.G7_2;
import app.ui.L7_2;
import app.ui.R6_2;
import app.ui.X6_2;
import app.ui.l4_2;

public final class ComposeSlotLambda implements Function2 {
   public final int mode;

   public final Object first;

   public final Object second;

   public final Object third;

   public final Object fourth;

   /**
    * Fixes mode 1 and stores value state, shape, padding and content in first through fourth.
    */
   public ComposeSlotLambda(F1.h0_2 valueState, R6_2 shape, Z0.o0_2 padding, Function2 content) {
      this.mode = 1;
      this.first = valueState;
      this.second = shape;
      this.third = padding;
      this.fourth = content;
   }

   /**
    * The first parameter is stored in second and the second parameter in first; mode is taken as
    * given.
    */
   public ComposeSlotLambda(Object second, Object first, Object third, Object fourth, int mode) {
      this.mode = mode;
      this.second = second;
      this.first = first;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int mode = this.mode;
      // Remembered slots are compared against this sentinel, and a slot equal to it has not been
      // filled yet.
      F1.e_2 empty = F1.m.a;
      W1.o_2 modifierCompanion = W1.o_2.w;
      qi.z_2 unit = qi.z_2.a;
      Object fourth = this.fourth;
      Object third = this.third;
      Object first = this.first;
      Object second = this.second;
      switch (mode) {
         case 0: {
            W1.r_2 modifier = (W1.r_2)second;
            // expanded, onDismiss and content are read through getValue on each run, so every
            // recomposition uses their current values.
            F1.Z0_2 expanded = (F1.h0_2)first;
            F1.Z0_2 onDismiss = (F1.h0_2)third;
            F1.Z0_2 content = (F1.h0_2)fourth;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = (Integer)changedArg;
            boolean shouldRun = (changed & 3) != 2;
            F1.M_2 composerImpl = (F1.M_2)composer;
            if (composerImpl.O(changed & 1, shouldRun)) {
               // The PopupScope is created once and stored with h0, and later runs reuse it. The
               // same scope goes to PopupHost.render and to content, which is invoked with that
               // scope and changed 0.
               Object rememberedScope = composerImpl.L();
               if (rememberedScope == empty) {
                  rememberedScope = new PopupScope();
                  composerImpl.h0(rememberedScope);
               }

               PopupScope scope = (PopupScope)rememberedScope;
               // render is called before a0, so its output sits outside the node opened below.
               PopupHost.render(scope, (Boolean)expanded.getValue(), (Fi.a_2)onDismiss.getValue(), composer, 0);
               Object rememberedSemantics = composerImpl.L();
               if (rememberedSemantics == empty) {
                  // The A1.m(9) block for the semantics modifier follows the same fill-once
                  // pattern as the scope.
                  rememberedSemantics = new A1.m(9);
                  composerImpl.h0(rememberedSemantics);
               }

               W1.r_2 semanticsModifier = F2.q_2.b(modifier, false, (Function1)rememberedSemantics);
               // Modes 0 and default pass false as the second argument to Z0.r_2.d, while modes 1
               // and 3 pass true.
               v2.U_2 measurePolicy = Z0.r_2.d(W1.b_2.w, false);
               int compoundKey = Long.hashCode(composerImpl.T);
               F1.v0_2 localMap = composerImpl.l();
               W1.r_2 materialized = W1.a_2.c(composer, semanticsModifier);
               x2.f_2 factory = x2.g_2.b;
               // create the layout node on first composition, reuse it afterwards
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(factory);
               } else {
                  composerImpl.k0();
               }

               F1.h_2.B(composer, measurePolicy, x2.g_2.f);
               F1.h_2.B(composer, localMap, x2.g_2.e);
               F1.h_2.B(composer, compoundKey, x2.g_2.g);
               F1.h_2.x(composer, x2.g_2.h);
               F1.h_2.B(composer, materialized, x2.g_2.d);
               ((Fi.m)content.getValue()).invoke(scope, composer, 0);
               // Closes the node opened by a0 above, after content has been emitted into it.
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         case 1: {
            F1.h0_2 valueState = (F1.h0_2)first;
            R6_2 shape = (R6_2)second;
            Z0.o0_2 padding = (Z0.o0_2)third;
            Function2 content = (Function2)fourth;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = (Integer)changedArg;
            boolean shouldRun = (changed & 3) != 2;
            F1.M_2 composerImpl = (F1.M_2)composer;
            if (composerImpl.O(changed & 1, shouldRun)) {
               // Tags the modifier with the name Container before a2.h_2.g wraps it.
               W1.r_2 container = v2.C_2.k(modifierCompanion, "Container");
               // yd.e_2 receives a reference to valueState.getValue rather than the value read at
               // this point.
               StateValueReference valueReference = new StateValueReference(valueState, F1.h0_2.class, "value", "getValue()Ljava/lang/Object;", 0);
               // The R6_2 shape is turned into the W1.c_2 that yd.e_2 receives along with the
               // padding.
               W1.c_2 alignment = ContainerShapes.from(shape);
               float containerInset = l4_2.a;
               // yd.e_2 mode 2 combines the value reference, padding and alignment into the
               // modifier built on the tagged container.
               W1.r_2 drawModifier = a2.h_2.g(container, new yd.e_2(valueReference, padding, alignment, 2));
               v2.U_2 measurePolicy = Z0.r_2.d(W1.b_2.w, true);
               int compoundKey = Long.hashCode(composerImpl.T);
               F1.v0_2 localMap = composerImpl.l();
               W1.r_2 materialized = W1.a_2.c(composer, drawModifier);
               x2.f_2 factory = x2.g_2.b;
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(factory);
               } else {
                  composerImpl.k0();
               }

               F1.h_2.B(composer, measurePolicy, x2.g_2.f);
               F1.h_2.B(composer, localMap, x2.g_2.e);
               F1.h_2.B(composer, compoundKey, x2.g_2.g);
               F1.h_2.x(composer, x2.g_2.h);
               F1.h_2.B(composer, materialized, x2.g_2.d);
               // content runs with changed 0 only after all five node properties are set.
               content.invoke(composer, 0);
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         case 2:
            // Mode 2 reinterprets both invoke arguments: composerArg must be a Task and changedArg
            // a String. The result of ReactHostImpl.t is returned as it is instead of the unit
            // value.
            return ReactHostImpl.t((ReactHostImpl)second, (String)first, (String)third, (String)fourth, (Task)composerArg, (String)changedArg);
         case 3: {
            W1.r_2 modifier = (W1.r_2)second;
            F1.h0_2 visibleState = (F1.h0_2)first;
            Q1.f_2 content = (Q1.f_2)third;
            q1.c_2 indicator = (q1.c_2)fourth;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = (Integer)changedArg;
            boolean shouldRun = (changed & 3) != 2;
            F1.M_2 composerImpl = (F1.M_2)composer;
            if (composerImpl.O(changed & 1, shouldRun)) {
               Object rememberedLayout = composerImpl.L();
               if (rememberedLayout == empty) {
                  // The V0.f1_2 layout block is built from visibleState once, stored with h0, and
                  // reused on later runs.
                  rememberedLayout = new V0.f1_2(visibleState, 6);
                  composerImpl.h0(rememberedLayout);
               }

               W1.r_2 layoutModifier = v2.C_2.l(modifier, (Function1)rememberedLayout);
               v2.U_2 measurePolicy = Z0.r_2.d(W1.b_2.w, true);
               int compoundKey = Long.hashCode(composerImpl.T);
               F1.v0_2 localMap = composerImpl.l();
               W1.r_2 materialized = W1.a_2.c(composer, layoutModifier);
               x2.f_2 factory = x2.g_2.b;
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(factory);
               } else {
                  composerImpl.k0();
               }

               F1.h_2.B(composer, measurePolicy, x2.g_2.f);
               F1.h_2.B(composer, localMap, x2.g_2.e);
               F1.h_2.B(composer, compoundKey, x2.g_2.g);
               F1.h_2.x(composer, x2.g_2.h);
               F1.h_2.B(composer, materialized, x2.g_2.d);
               // content is emitted before the indicator, so inside this node the indicator
               // follows content.
               content.invoke(composer, Integer.valueOf(0));
               Object rememberedProvider = composerImpl.L();
               if (rememberedProvider == empty) {
                  // b1.l(visibleState, 7) is remembered the same way and given to indicator.b as a
                  // Fi.a_2 with changed 6.
                  rememberedProvider = new b1.l(visibleState, 7);
                  composerImpl.h0(rememberedProvider);
               }

               indicator.b((Fi.a_2)rememberedProvider, composer, 6);
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
         default: {
            // Callers of the generic constructor pass leading as its first argument, which is
            // stored in second; trailing comes from first, colors from third and headline from
            // fourth.
            Function2 leading = (Function2)second;
            Function2 trailing = (Function2)first;
            G4_2 colors = (G4_2)third;
            Q1.f_2 headline = (Q1.f_2)fourth;
            F1.n_2 composer = (F1.n_2)composerArg;
            int changed = (Integer)changedArg;
            W1.j_2 topStart = W1.b_2.w;
            boolean shouldRun = (changed & 3) != 2;
            int forceFlag = changed & 1;
            F1.M_2 composerImpl = (F1.M_2)composer;
            x2.B0_2 applier = composerImpl.a;
            if (composerImpl.O(forceFlag, shouldRun)) {
               // The three styles come from L7_2.a with E1.f0_2.b for trailing, g for leading and
               // i for headline.
               I2.P_2 trailingStyle = L7_2.a(E1.f0_2.b, composer);
               I2.P_2 leadingStyle = L7_2.a(E1.f0_2.g, composer);
               I2.P_2 headlineStyle = L7_2.a(E1.f0_2.i, composer);
               // Outer node built with G7_2.f and policy Z0.k_2.c with W1.b_2.y0; leading,
               // headline and trailing become its children in that order.
               W1.r_2 columnModifier = Z0.b_2.z(modifierCompanion, G7_2.f, 0.0F, 2);
               Z0.x_2 columnPolicy = Z0.v_2.a(Z0.k_2.c, W1.b_2.y0, composer, 0);
               int compoundKey = Long.hashCode(composerImpl.T);
               F1.v0_2 localMap = composerImpl.l();
               W1.r_2 materialized = W1.a_2.c(composer, columnModifier);
               x2.f_2 factory = x2.g_2.b;
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(factory);
               } else {
                  composerImpl.k0();
               }

               // The setters are kept in locals so the child nodes below repeat the same five
               // calls with them.
               x2.e_2 setMeasurePolicy = x2.g_2.f;
               F1.h_2.B(composer, columnPolicy, setMeasurePolicy);
               x2.e_2 setLocalMap = x2.g_2.e;
               F1.h_2.B(composer, localMap, setLocalMap);
               x2.e_2 setCompoundKey = x2.g_2.g;
               F1.h_2.B(composer, compoundKey, setCompoundKey);
               x2.d_2 updateKey = x2.g_2.h;
               F1.h_2.x(composer, updateKey);
               x2.e_2 setModifier = x2.g_2.d;
               F1.h_2.B(composer, materialized, setModifier);
               // A null leading still starts and ends a group, keyed 112051624, while a present
               // leading uses 112051625, so the two paths never share a group key.
               if (leading == null) {
                  composerImpl.X(112051624);
                  composerImpl.p(false);
               } else {
                  composerImpl.X(112051625);
                  W1.r_2 leadingModifier = Z0.b_2.D(G7_2.g, Float.NaN);
                  v2.U_2 leadingPolicy = Z0.r_2.d(topStart, false);
                  int leadingKey = Long.hashCode(composerImpl.T);
                  F1.v0_2 leadingLocalMap = composerImpl.l();
                  W1.r_2 leadingMaterialized = W1.a_2.c(composer, leadingModifier);
                  composerImpl.a0();
                  if (composerImpl.S) {
                     composerImpl.k(factory);
                  } else {
                     composerImpl.k0();
                  }

                  F1.h_2.B(composer, leadingPolicy, setMeasurePolicy);
                  F1.h_2.B(composer, leadingLocalMap, setLocalMap);
                  F1.h_2.B(composer, leadingKey, setCompoundKey);
                  F1.h_2.x(composer, updateKey);
                  F1.h_2.B(composer, leadingMaterialized, setModifier);
                  F1.z0_2[] leadingValues = new F1.z0_2[2];
                  F1.y_2 contentColor = app.ui.A0_2.a;
                  // leading receives colors.c under app.ui.A0_2.a and the leading style under
                  // X6_2.a.
                  leadingValues[0] = w1.j_2.d(colors.c, contentColor);
                  leadingValues[1] = X6_2.a.a(leadingStyle);
                  F1.h_2.b(leadingValues, leading, composer, 8);
                  // The first p closes the leading node and the second ends the 112051625 group.
                  composerImpl.p(true);
                  composerImpl.p(false);
               }

               // The headline modifier depends on the slots: with neither leading nor trailing it
               // is built by z with G7_2.d; otherwise D with G7_2.h and B with G7_2.i are used.
               W1.r_2 headlineModifier = leading == null && trailing == null
                     ? Z0.b_2.z(modifierCompanion, 0.0F, G7_2.d, 1)
                     : Z0.b_2.B(Z0.b_2.D(G7_2.h, Float.NaN), 0.0F, 0.0F, 0.0F, G7_2.i, 7);
               v2.U_2 headlinePolicy = Z0.r_2.d(topStart, false);
               int headlineKey = Long.hashCode(composerImpl.T);
               F1.v0_2 headlineLocalMap = composerImpl.l();
               W1.r_2 headlineMaterialized = W1.a_2.c(composer, headlineModifier);
               composerImpl.a0();
               if (composerImpl.S) {
                  composerImpl.k(factory);
               } else {
                  composerImpl.k0();
               }

               F1.h_2.B(composer, headlinePolicy, setMeasurePolicy);
               F1.h_2.B(composer, headlineLocalMap, setLocalMap);
               F1.h_2.B(composer, headlineKey, setCompoundKey);
               F1.h_2.x(composer, updateKey);
               F1.h_2.B(composer, headlineMaterialized, setModifier);
               F1.z0_2[] headlineValues = new F1.z0_2[2];
               F1.y_2 contentColor = app.ui.A0_2.a;
               // The headline uses colors.b and the headline style, with the same two locals as
               // leading.
               headlineValues[0] = w1.j_2.d(colors.b, contentColor);
               F1.y_2 textStyleLocal = X6_2.a;
               headlineValues[1] = textStyleLocal.a(headlineStyle);
               F1.h_2.b(headlineValues, headline, composer, 8);
               // Closes the headline node before trailing is opened, so trailing becomes a sibling
               // of the headline, not its child.
               composerImpl.p(true);
               // Same group pattern as leading, keyed 112784836 when trailing is null and
               // 112784837 otherwise.
               if (trailing == null) {
                  composerImpl.X(112784836);
                  composerImpl.p(false);
               } else {
                  composerImpl.X(112784837);
                  W1.r_2 trailingModifier = Z0.b_2.B(androidx.compose.foundation.layout.b_2.j(G7_2.j), 0.0F, 0.0F, 0.0F, G7_2.k, 7);
                  v2.U_2 trailingPolicy = Z0.r_2.d(topStart, false);
                  int trailingKey = Long.hashCode(composerImpl.T);
                  F1.v0_2 trailingLocalMap = composerImpl.l();
                  W1.r_2 trailingMaterialized = W1.a_2.c(composer, trailingModifier);
                  composerImpl.a0();
                  if (composerImpl.S) {
                     composerImpl.k(factory);
                  } else {
                     composerImpl.k0();
                  }

                  F1.h_2.B(composer, trailingPolicy, setMeasurePolicy);
                  F1.h_2.B(composer, trailingLocalMap, setLocalMap);
                  F1.h_2.B(composer, trailingKey, setCompoundKey);
                  F1.h_2.x(composer, updateKey);
                  F1.h_2.B(composer, trailingMaterialized, setModifier);
                  // trailing receives colors.d and the trailing style.
                  F1.h_2.b(new F1.z0_2[]{w1.j_2.d(colors.d, contentColor), textStyleLocal.a(trailingStyle)}, trailing, composer, 8);
                  composerImpl.p(true);
                  composerImpl.p(false);
               }

               // Closes the outer node opened before leading.
               composerImpl.p(true);
            } else {
               composerImpl.R();
            }

            return unit;
         }
      }
   }
}
