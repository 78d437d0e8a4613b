/*
 * Single no-argument callback whose behaviour is fixed at construction by kind. Invoke switches on
 * kind and casts source to whatever that branch needs, so each kind must be paired with a matching
 * source or the cast throws ClassCastException. Branches either read a value, fire a side effect
 * and return the unit value qi.z_2.a, or return source itself. ComposeNodeWriter uses kind 0 so
 * that an item layout can read a holder's snapshot lazily.
 */
package expo.ui.render;

import Ad.F_2;
import Ad.G_2;

import B.a0_2;
import B.z1_2;

import F.U_2;

import F1.g0_2;
import F1.o0_2;
import F1.r0_2;

import L.w0_2;

import L0.N_2;

import Q0.m0_2;
import Q0.z0_2;

import R8.o5_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;

import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.notifications.service.ExpoFirebaseMessagingService;
import expo.modules.ui.CircularProgressIndicatorProps;
import expo.modules.ui.CircularWavyProgressIndicatorProps;
import expo.modules.ui.LinearWavyProgressIndicatorProps;
import expo.modules.ui.SlotView;

import java.util.Arrays;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import y2.h0_2;

public final class DelegatingSupplier implements Fi.a_2 {
  /**
   * Selects the branch in invoke. Values 0 to 28 each have their own case, and any other value
   * falls to the default branch.
   */
  public final int kind;
  public final Object source;

  public DelegatingSupplier(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        // Reads the holder's snapshot at call time, so each invoke sees the latest value.
        return (LayoutSnapshot) ((LayoutHolder) this.source).snapshot.getValue();
      case 1:
        {
          Ad.s_2 owner = (Ad.s_2) this.source;
          Z3.g_2 value = (Ad.y_2) owner.i.getValue(owner, Ad.s_2.j[0]);
          // With no value there is nothing to dispatch. Otherwise the event carries the surface id
          // of the React context in b and the value's a field.
          if (value != null) {
            ((EventDispatcher) value.c)
                .dispatchEvent(new Ad.t_2(UIManagerHelper.getSurfaceId((ReactContext) value.b), value.a,
                2));
          }
          return qi.z_2.a;
        }
      case 2:
        {
          F_2 sheet = (F_2) this.source;
          G_2 state = (G_2) sheet.Z;
          // Runs only while the sheet is neither dismissing nor dismissed. The nested supplier in
          // X runs first, then w is cleared and b is called.
          if (state != G_2.DISMISSING && state != G_2.DISMISSED) {
            ((DelegatingSupplier) sheet.X).invoke();
            sheet.w = false;
            sheet.b();
          }
          return qi.z_2.a;
        }
      case 3:
        return (z1_2) ((a0_2) this.source).h.get();
      case 4:
        {
          Context context = ((Cd.h_2) this.source).M0.getContext();
          boolean isReactContext = context instanceof ReactContext;
          e.x_2 activity = null;
          ReactContext reactContext;
          // Any step of the chain from view context to React context to current activity may be
          // null. A missing link, or an activity that is not an e.x_2, skips the dispatcher call
          // without error.
          if (isReactContext) {
            reactContext = (ReactContext) context;
          } else {
            reactContext = null;
          }
          Activity currentActivity;
          if (reactContext != null) {
            currentActivity = reactContext.getCurrentActivity();
          } else {
            currentActivity = null;
          }
          if (currentActivity instanceof e.x_2) {
            activity = (e.x_2) currentActivity;
          }
          if (activity != null) {
            e.w_2 onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
              onBackPressedDispatcher.d();
            }
          }
          return qi.z_2.a;
        }
      case 5:
        return ((D1.r_2) this.source).a();
      case 6:
        {
          androidx.lifecycle.u_2 owner = (D4.g_2) this.source;
          owner.getLifecycle().a(new D4.b_2(owner, 0));
          return qi.z_2.a;
        }
      case 7:
        return (h0.c_2) ((U_2) this.source).d.get();
      case 8:
        return ExpoComposeView.d((ExpoComposeView) this.source);
      case 9:
        return ExpoComposeView.b((h0_2) this.source);
      case 10:
        return (Executor) ((G.f_2) this.source).invoke();
      case 11:
        {
          Kc.f_2 owner = (Kc.f_2) this.source;
          owner.e(new Kc.d_2(owner, 3));
          return qi.z_2.a;
        }
      case 12:
        {
          Context context = (Context) this.source;
          return new w0_2(context);
        }
      case 13:
        {
          // Maps ordinals 0 through 4 to the same index; for example, ordinal 3 returns 3, while
          // ordinal 5 throws D2.e_2.
          int ordinal = ((M.a_2) this.source).a().ordinal();
          int index;
          if (ordinal != 0) {
            index = 1;
            if (ordinal != 1) {
              index = 2;
              if (ordinal != 2) {
                index = 3;
                if (ordinal != 3) {
                  index = 4;
                  if (ordinal != 4) {
                    throw new D2.e_2(24);
                  }
                }
              }
            }
          } else {
            index = 0;
          }
          return index;
        }
      case 14:
        return O0.c_2.q(((bk.z_2) this.source).getCoroutineContext());
      case 15:
        return ExpoFirebaseMessagingService.b((ExpoFirebaseMessagingService) this.source);
      case 16:
        {
          Fi.a_2 callback = ((Q0.B_2) this.source).Y0;
          // Returns TRUE whether or not a callback is set.
          if (callback != null) {
            callback.invoke();
          }
          return Boolean.TRUE;
        }
      case 17:
        {
          z0_2 node = (z0_2) this.source;
          Q0.k_2 current = (Q0.k_2) x2.l.h(node, m0_2.a);
          // N0 keeps the found value and O0 gets a new object built from its four fields; both are
          // null when nothing is found.
          node.N0 = current;
          node.O0 = current != null ? new Q0.j_2(current.a, current.b, current.c, current.d) : null;
          return qi.z_2.a;
        }
      case 18:
        {
          S2.b_2 owner = (S2.b_2) this.source;
          r0_2 sizeState = owner.y;
          // Yields null when the stored size equals the sentinel constant or when c2.d_2.c accepts
          // it; otherwise w converts that size.
          return ((c2.d_2) sizeState.getValue()).a == 9205357640488583168L || c2.d_2.c(((c2.d_2) sizeState.getValue()).a)
              ? null : owner.w.c(((c2.d_2) sizeState.getValue()).a);
        }
      case 19:
        {
          T1.b_2 holder = (T1.b_2) this.source;
          T1.j_2 saver = holder.w;
          Object value = holder.z;
          // Saving requires z to be set first; otherwise this throws IllegalArgumentException.
          if (value == null) {
            throw new IllegalArgumentException("Value should be initialized");
          }
          return saver.m(holder, value);
        }
      case 20:
        {
          D4.f_2 provider = ((T1.i_2) this.source).y;
          if (provider != null) {
            Bundle bundle = o5_2.a(Arrays.copyOf(new Pair[0], 0));
            provider.b(bundle);
            // An empty bundle is treated like a missing provider, so callers get null rather than
            // an empty bundle.
            if (!bundle.isEmpty()) {
              return bundle;
            }
          }
          return null;
        }
      case 21:
        {
          U1.w_2 observer = (U1.w_2) this.source;
          do {
            // The c flag, set under the g lock and cleared in finally, keeps a nested call from
            // re-entering the scan. The outer do-while repeats while observer.b() returns true.
            synchronized (observer.g) {
              if (!observer.c) {
                observer.c = true;
                try {
                  G1.e_2 entries = observer.f;
                  Object[] content = entries.w;
                  int size = entries.y;
                  for (int i = 0; i < size; i++) {
                    U1.v_2 entry = (U1.v_2) content[i];
                    N_2 pending = entry.g;
                    Function1 onChanged = entry.a;
                    Object[] elements = pending.b;
                    long[] metadata = pending.a;
                    // lastGroup is the length minus two, so with fewer than two metadata words
                    // nothing is visited.
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                      int group = 0;
                      // Visit every occupied slot, eight metadata bytes per group.
                      while (true) {
                        long word = metadata[group];
                        // The constant on the right is the mask 0x8080808080808080 read as a
                        // signed long, so a group is skipped only when every byte passes the
                        // masked test.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                          // Evaluates to 8 while group is below lastGroup, and to 7 at lastGroup,
                          // where the difference is zero and the shifted sign bit is 1.
                          int slotCount = 8 - (~(group - lastGroup) >>> 31);
                          for (int slot = 0; slot < slotCount; slot++) {
                            // A low byte under 128 marks its slot for the callback. The element
                            // sits at group times eight plus slot; for example, group 2, slot 3 is
                            // index 19.
                            if ((word & 0xffL) < 128L) {
                              onChanged.invoke(elements[(group << 3) + slot]);
                            }
                            word >>= 8;
                          }
                          // Only the last group can be shortened, so the scan ends there.
                          if (slotCount != 8) {
                            break;
                          }
                        }
                        if (group == lastGroup) {
                          break;
                        }
                        group++;
                      }
                    }
                    // Called after all of an entry's marked elements have been passed to its
                    // callback.
                    pending.b();
                  }
                } finally {
                  observer.c = false;
                }
              }
            }
          } while (observer.b());
          return qi.z_2.a;
        }
      case 22:
        return ((U2.c_2) this.source).q0(125);
      case 23:
        {
          SlotView slotView = (SlotView) this.source;
          qi.z_2 unit = qi.z_2.a;
          if (slotView != null) {
            Fg.b_2 onSlotEvent = slotView.getOnSlotEvent$expo_ui_release();
            if (onSlotEvent != null) {
              ((Fg.a_2) onSlotEvent).a(unit);
            }
          }
          // The unit value is returned even when the slot view or its handler is null.
          return unit;
        }
      case 24:
        return ((o0_2) (g0_2) this.source).h();
      case 25:
        {
          Float progress = ((CircularWavyProgressIndicatorProps) this.source).getProgress();
          // Unboxing here throws NullPointerException if the progress is null; the two progress
          // branches below behave the same way.
          progress.floatValue();
          return progress;
        }
      case 26:
        {
          Float progress = ((LinearWavyProgressIndicatorProps) this.source).getProgress();
          progress.floatValue();
          return progress;
        }
      case 27:
        {
          Float progress = ((CircularProgressIndicatorProps) this.source).getProgress();
          progress.floatValue();
          return progress;
        }
      case 28:
        return this.source;
      default:
        {
          ng.b_2 module = (Zf.e_2) this.source;
          // Each call builds a new Zf.a_2 from the module's app context.
          return new Zf.a_2(module.getAppContext());
        }
    }
  }
}
