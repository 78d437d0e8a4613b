/*
 * Routes each result passed to accept into one of seven actions, picked by the kind fixed at
 * construction. The target field holds whatever object that action works on. Both target and
 * result are cast according to kind, so a mismatched pair fails with a ClassCastException.
 */
package app.bridge4;

import L.G0_2;

import R8.z4_2;

import T8.w5_2;

import android.net.Uri;
import android.view.Surface;

import expo.modules.camera.ExpoCameraView;

import j0.G_2;
import j0.T_2;
import j0.b0_2;

import java.util.Map;
import java.util.Set;

import x3.a_2;

public final class ConsumerTask implements a_2 {
  public final int kind;
  public final Object target;

  public ConsumerTask(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object result) {
    switch (kind) {
      case 0:
        ExpoCameraView.h((Surface) target, (G0_2) result);
        return;
      case 1:
        {
          // Notify each listener of the rotation relative to its own offset
          Map listeners = (Map) target;
          L.j_2 info = (L.j_2) result;
          for (Map.Entry entry : (Set<Map.Entry>) listeners.entrySet()) {
            // Each key supplies an offset f, which is subtracted from info.b, and a flag g, which
            // negates the difference. For example, b=90 and f=270 give -180, or 180 when g is set,
            // before U.r_2.j is applied.
            int rotation = info.b - ((d0.b_2) entry.getKey()).f;
            if (((d0.b_2) entry.getKey()).g) {
              rotation = -rotation;
            }
            int normalizedRotation = U.r_2.j(rotation);
            b0.o_2 value = (b0.o_2) entry.getValue();
            // One new J6.d_2 is built per map entry, carrying that entry's value and its own
            // computed rotation, and is handed to w5_2.d.
            w5_2.d(new J6.d_2(value, normalizedRotation, -1, 1));
          }
          return;
        }
      case 2:
        ((G_2) target).L_3 = (Uri) result;
        return;
      case 3:
        {
          j0.w_2 value = (j0.w_2) target;
          b0_2 builder = (b0_2) result;
          builder.a = value;
          return;
        }
      case 4:
        {
          T_2 session = (T_2) target;
          z4_2.a("VideoEncoderSession", "Surface can be closed: " + ((L.i_2) result).b);
          // e is cleared before k.b(d) and a() run, so those later steps already see e as null.
          session.e = null;
          session.k.b(session.d);
          session.a();
          return;
        }
      case 5:
        {
          M4.i_2 completer = (M4.i_2) target;
          z4_2.a("SurfaceViewImpl", "Safe to release surface.");
          // A null completer is tolerated, and then only the log line is written.
          if (completer != null) {
            completer.c();
          }
          return;
        }
      default:
        ((Z2.i_2) target).b((G0_2) result);
        return;
    }
  }
}
