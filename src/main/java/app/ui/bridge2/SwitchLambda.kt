/*
 * Packs many unrelated one-argument callbacks into one class: kind picks a branch, captured
 * supplies that branch's receiver or state, and p is cast to whatever type the branch expects. The
 * casts are unchecked, so a caller must pair kind, captured and argument correctly or a
 * ClassCastException follows. Branches that act only by side effect return Unit, and the others
 * return a computed Float, Boolean, String or new object. Kind 1 wraps another SwitchLambda as
 * captured and forwards a value to it.
 */
package app.ui.bridge2

import app.actions.K_2
import E1.E_2
import F.ReceiverDispatcher
import F1.S0_2
import F1.Z0_2
import F1.g0_2
import F1.o0_2
import F2.StorageKeys
import I2.N_2
import android.app.Dialog
import android.view.View
import bk.ContextUtils
import com.facebook.react.uimanager.ThemedReactContext
import d2.A_2
import d2.M_2
import app.map2.s_2
import java.util.concurrent.CancellationException
import oh.P_2
import oh.Q_2
import oh.S_2
import oh.U_2
import oh.r_2
import qd.ScreenHelper
import r2.u_2
import t1.J_2
import t1.X_2
import uh.n_2
import wf.o_2
import x2.A0_2
import y2.l0_2
import app.ui.E3_2
import app.ui.Q2_2
import app.ui.U1_2
import app.ui.k6_2
import app.ui.q0_2
import app.ui.t0_2
import app.ui.t3_2
import app.ui.v3_2
import app.ui.x5_2
import app.ui.z2
import app.utils.ArrayMathUtils
import app.ui.styles.Event2
import app.keyboard.ViewFocusTracker
import app.ui.painter.ViewStateUpdater
import app.ui.EventSink

// Several lambdas share this class: kind picks the body, captured is the value that body closes over.
class SwitchLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * The dispatcher is ignored; this only builds a kind 1 instance around next.
     */
    constructor(next: SwitchLambda, dispatcher: ReceiverDispatcher) : this(next, 1)

    /**
     * Any kind outside 0 to 25 falls through to the else branch, which rewrites link annotations.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val argument = captured as l1.a_2
            (p as (Any?) -> Any?).invoke(argument)
            Unit
        }
        2 -> {
            val source = captured as q1.c_2
            K_2(source, 14)
        }
        3 -> {
            ScreenHelper.c(captured as ScreenHelper, p as qd.a_2)
            Unit
        }
        4 -> {
            val holder = captured as rd.f_2
            holder.b().height.toFloat()
        }
        5 -> {
            val target = captured as A4.h_2
            target.n(n_2(p as Double))
            Unit
        }
        6 -> {
            val owner = captured as rh.g_2
            val response = p as S_2
            // A response that carries a directive yields r_2(false) only for Q_2 or P_2; any other
            // directive type throws D2.e_2(24).
            val directive: S0_2? = response.c?.a
            if (directive != null) {
                if (directive !is Q_2 && directive !is P_2) {
                    throw D2.e_2(24)
                }
                r_2(false)
            } else {
                val manifest: U_2? = response.b
                val update = manifest?.a
                if (update != null) {
                    // Reached only when both the manifest and its update exist; a missing one
                    // gives r_2(false).
                    r_2(owner.g.U0(update.c(), owner.h, response.a?.a()))
                } else {
                    r_2(false)
                }
            }
        }
        7 -> {
            val owner = captured as rh.n_2
            val response = p as S_2
            val directive: S0_2? = response.c?.a
            if (directive != null) {
                if (directive !is Q_2 && directive !is P_2) {
                    throw D2.e_2(24)
                }
                r_2(false)
            } else {
                val manifest: U_2? = response.b
                if (manifest != null) {
                    // Unlike kind 6, a present manifest whose a is null throws
                    // NullPointerException here instead of yielding r_2(false).
                    r_2(owner.f.U0(manifest.a!!.c(), owner.e(), response.a?.a()))
                } else {
                    r_2(false)
                }
            }
        }
        8 -> {
            // Substitutes a placeholder when the element is the collection itself, so rendering a
            // self-containing collection does not recurse forever.
            if (p === captured) "(this Collection)" else p.toString()
        }
        9 -> {
            val entry = p as Map.Entry<*, *>
            StringBuilder().run {
                val key = entry.key
                // Same self-reference guard for maps: a key that is the map and a value of 3
                // render as "(this Map)=3".
                append(if (key === captured) "(this Map)" else key.toString())
                append('=')
                val value = entry.value
                append(if (value !== captured) value.toString() else "(this Map)")
                toString()
            }
        }
        10 -> {
            (captured as J_2).a(p as N2.g_2)
            Unit
        }
        11 -> {
            val owner = captured as t1.T_2
            val coordinates = p as v2.z_2
            // A null state value falls back to c2.b_2.e.
            val bounds = (owner.G0.x.value as c2.b_2?) ?: c2.b_2.e
            val ownCoordinates = owner.E0.e()
            // Without the owner's own coordinates nothing can be computed, so the branch logs and
            // throws D2.e_2(23).
            if (ownCoordinates == null) {
                Y0.a_2.d("Required value was null.")
                throw D2.e_2(23)
            }
            h_2.e(bounds, ownCoordinates, coordinates)
        }
        12 -> {
            val mimeTypes = captured as X_2
            val clipDescription = (p as Z1.d_2).a.clipDescription
            (mimeTypes.invoke() as Iterable<S0.a_2>).any { type ->
                type == S0.a_2.c || clipDescription?.hasMimeType(type.a) == true
            }
        }
        13 -> {
            (captured as EventSink).w(ArrayMathUtils.g(p as Float))
            Unit
        }
        14 -> {
            val event = captured as Event2
            val error = p as Throwable?
            if (error != null) {
                if (error is CancellationException) {
                    event.c()
                } else {
                    event.d(error)
                }
            } else {
                event.b(null)
            }
            Unit
        }
        15 -> {
            val tracker = captured as ViewFocusTracker
            val text = p as String
            // Calls b() on the tracker before its context, view and surface id are read.
            tracker.b()
            val context: ThemedReactContext = tracker.c
            val view: View = tracker.b
            val id = view.id
            val surfaceId = tracker.d
            val targetId = view.id
            tc.a_2.a(context, id, ViewStateUpdater(surfaceId, text, targetId, 2))
            Unit
        }
        16 -> {
            val target = captured as o_2
            // A non-Boolean result from p throws ClassCastException.
            val result = (p as (Any?) -> Any?).invoke(target) as Boolean
            result
        }
        17 -> {
            val filter = captured as x1.n_2
            val change = p as u_2
            // change.a() runs only for changes whose c the filter accepts.
            if (filter.g(change.c)) {
                change.a()
            }
            Unit
        }
        18 -> {
            val owner = captured as t0_2
            val item = p as c2.a_2
            b2.l.a(x2.l.h(owner, l0_2.i) as b2.l)
            ContextUtils.y(owner.T0(), null, null, q0_2(owner, item, null, 1), 3)
            Unit
        }
        19 -> {
            val pair = captured as Pair<*, *>
            // Only the pair's first element is used, as the String key; the second is ignored.
            StorageKeys.f(p as F2.B_2, pair.first as String)
            Unit
        }
        20 -> {
            val target = captured as z2
            val animation = p as O0.h_2
            target.a((animation.e.value as Number).toFloat())
            Unit
        }
        21 -> {
            val owner = captured as Q2_2
            val scope = p as a2.d_2
            val width = (owner.M0.d() as U2.f_2).w
            // The inset is the width scaled by the scope's density, for example density 2 and
            // width 1 give 2.
            val inset = scope.density * width
            val outline = d2.j_2.a()
            val shape: d2.P_2? = owner.L0
            A_2.l(
                outline,
                (shape ?: x5_2.b((x2.l.h(owner, v3_2.b) as t3_2).c, E_2.d))
                    .b(scope.w.g(), scope.w.layoutDirection, scope),
            )
            val clip = d2.j_2.a()
            // The packed size keeps the right edge in the high 32 bits and the bottom edge in the
            // low 32 bits, so size 100 by 40 with inset 2 clips the rectangle (0, 38, 100, 40).
            val top = Float.fromBits((scope.w.g() and 0xffffffffL).toInt()) - inset
            val right = Float.fromBits((scope.w.g() shr 32).toInt())
            val bottom = Float.fromBits((scope.w.g() and 0xffffffffL).toInt())
            d2.h_2.b(clip, c2.b_2(0.0f, top, right, bottom))
            val combined = d2.j_2.a()
            // Combines the bottom strip with the outline using operation 1, and the result is
            // handed to the scope through s_2.
            combined.g(clip, outline, 1)
            scope.a(s_2(combined, 20, owner))
        }
        22 -> {
            val dialog: Dialog = captured as E3_2
            // The dialog is shown before K_2 wraps it, so the returned object refers to an already
            // visible dialog.
            dialog.show()
            K_2(dialog, 17)
        }
        23 -> {
            val state = captured as Z0_2
            (p as M_2).b((state.value as Number).toFloat())
            Unit
        }
        24 -> {
            val state = captured as g0_2
            // Takes the high 32 bits of the packed value as the x position.
            val x = ((p as U2.l).a shr 32).toInt()
            (state as o0_2).j(x)
            Unit
        }
        25 -> {
            val target = captured as k6_2
            (p as U1_2).a == target
        }
        1 -> {
            val next = captured as SwitchLambda
            val node = p as A0_2
            // The traverse key may only reach TextContextMenuDataNode instances; any other node
            // throws, and a matching node has its A0 passed on before true is returned.
            if (node !is TextContextMenuDataNode) {
                throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            }
            next.invoke(node.A0)
            true
        }
        else -> {
            val link = captured as N_2
            val edit = p as I2.e_2
            val annotation = edit.a as I2.b_2
            // Only an I2.m or I2.l annotation without a link gets a copy carrying this link;
            // annotations that already have one, and other types, leave the edit unchanged.
            if (annotation is I2.m && annotation.b == null) {
                I2.e_2.a(edit, I2.m(annotation.a, link), 0, 0, 14)
            } else if (annotation is I2.l && annotation.b == null) {
                I2.e_2.a(edit, I2.l(annotation.a, link), 0, 0, 14)
            } else {
                edit
            }
        }
    }
}
