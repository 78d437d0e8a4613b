/*
 * Implements one Function1 whose invoke picks a body by the integer kind and casts the two
 * captured values and the argument to the types that body expects. Each branch is a separate
 * callback: some place children into a layout scope, some draw into a draw scope, some set layer
 * or receiver properties, and some forward a task's completion to another object. The kind must
 * match the captured values, because a mismatch fails with ClassCastException at the first cast.
 * Return values differ by branch: Unit, a Boolean, null, or a newly built object.
 */
package app.map2

import B1.K_2
import B1.V0_2
import F1.Z0_2
import F1.h0_2
import F1.r0_2
import L0.H_2
import N2.x_2
import O0.J_2
import O0.V_2
import O0.v0_2
import U8.V2_2
import Wg.P2_2
import Z0.I0_2
import android.view.View
import bk.E_2
import bk.q_2
import d2.M_2
import d2.P_2
import d2.S_2
import app.map2.t_2
import j1.A0_2
import j1.W_2
import j1.a0_2
import j1.b0_2
import j1.c0_2
import j1.f0_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import oh.w_2
import qd.A_2
import qd.B_2
import v2.l0_2
import v2.m0_2
import x2.F_2
import y2.L0_2
import app.ui.Q1_2
import app.ui.Q2_2
import app.ui.T1_2
import app.ui.b7_2
import app.ui.h5_2
import app.ui.r7
import app.ui.u_2

/**
 * Merged single-argument callbacks: [kind] selects the body, [first] and [second] are its captured values.
 */
class DispatchingLambda(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * Fixes kind at 5 with source as first and owner as second; node is accepted but not stored,
     * so branch 5 never sees it.
     */
    constructor(node: A0_2?, source: I2.e_2?, owner: b0_2?) : this(source, 5, owner)

    /**
     * Fixes kind at 17; flag and the three strings are dropped, and only state and host reach
     * branch 17.
     */
    constructor(
        flag: Boolean,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        state: Q1_2?,
        host: L0_2?,
    ) : this(state, 17, host)

    /**
     * Any kind outside 0 to 24, including a negative one, runs the final else branch; the
     * instance's own fields are never changed, though captured objects may be.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            // Gathers t_2 nodes into one H_2 created on demand; returns true on every path,
            // including when the argument is not a t_2.
            0 -> {
                val layerRef = first as Ref.ObjectRef<Any?>
                val owner = second as t_2
                val node = p0 as x2.A0_2?
                if (node is t_2) {
                    // A node is skipped only when both bits of 0x60 are clear in E0.z and G0 is
                    // null or has b not above zero; for example z = 0x20 means the node is
                    // collected whatever G0 holds.
                    if ((node.E0.z and 0x60) == 0) {
                        val pending = node.G0
                        if (pending == null || pending.b <= 0) {
                            return true
                        }
                    }

                    // The collection is created only for the first qualifying node and stored in
                    // both layerRef and owner.W0, so later nodes go into that same object.
                    var collected = layerRef.element as H_2?
                    if (collected == null) {
                        collected = H_2()
                        layerRef.element = collected
                        owner.W0 = collected
                    }
                    collected.a(node)
                }
                return true
            }

            // Calls the callback only when the argument is not equal to the captured k under
            // equals, so passing the same value, or null when k is null, does nothing.
            1 -> {
                val k: x_2? = first as x_2?
                val callback = second as Function1<Any?, Any?>
                val description = p0 as x_2?
                if (k != description) {
                    callback.invoke(description)
                }

                return Unit
            }

            // scope.a() runs on every call, while fill is drawn only when the s state or the t
            // state holds true.
            2 -> {
                val drawState: a0_2 = first as a0_2
                val fill = second as d2.o_2
                val scope: F_2 = p0 as F_2
                scope.a()
                if ((drawState.s.value as Boolean) || (drawState.t.value as Boolean)) {
                    f2.d_2.z0(scope, fill, 0L, 0L, 0.0f, null, null, 0, 126)
                }

                return Unit
            }

            // Gets its placement list from W_2.n; a null list places nothing, and a null offset
            // provider places at 0L.
            3 -> {
                val pairs = first as List<Any?>
                val owner: c0_2 = second as c0_2
                val scope: l0_2 = p0 as l0_2
                val chain = W_2.n(pairs, owner.b as Fi.a_2)
                if (chain != null) {
                    val size = chain.size
                    var i = 0
                    while (i < size) {
                        val descriptor: Pair<*, *> = chain[i] as Pair<*, *>
                        val placeable: m0_2 = descriptor.first as m0_2
                        val offsetProvider: Fi.a_2? = descriptor.second as Fi.a_2?
                        l0_2.h(
                            scope,
                            placeable,
                            if (offsetProvider != null) (offsetProvider.invoke() as U2.j_2).a else 0L
                        )
                        i++
                    }
                }

                return Unit
            }

            // The result is built only from the captured values plus the fixed 7, so every call
            // returns a new J_2 with the same inputs.
            4 -> {
                val descriptorList: h0_2 = first as h0_2
                val context = second as X0.l
                val f: F1.F_2 = p0 as F1.F_2
                return J_2(descriptorList, 7, context)
            }

            // Builds a merged value from up to three parts of provider.a(), chosen by bits of
            // config.h(): bit 1 adds b, bit 2 adds c, bit 4 adds d. Each part comes from a new
            // call to provider.a(). For example, h() = 5 includes b and d but not c.
            5 -> {
                val source = first as I2.e_2
                val config = (second as b0_2).b
                val holder: f0_2 = p0 as f0_2
                val provider = source.a as I2.n_2
                val outer = provider.a()
                // The base from outer.a is joined with the b part through base.c, which gets null
                // when bit 1 is clear.
                val base: I2.H_2? = if (outer != null) outer.a else null
                var combined: I2.H_2? = if ((config.h() and 1) != 0) provider.a()?.b else null
                if (base != null) {
                    combined = base.c(combined)
                }
                var next: I2.H_2? = if ((config.h() and 2) != 0) provider.a()?.c else null
                if (combined != null) {
                    next = combined.c(next)
                }
                var last: I2.H_2? = null
                if ((config.h() and 4) != 0) {
                    val latest = provider.a()
                    if (latest != null) {
                        last = latest.d
                    }
                }
                // When there are no earlier parts, merged is just last, which may itself be null.
                val merged: I2.H_2? = if (next != null) next.c(last) else last
                val ref = kotlin.jvm.internal.t_2()
                // The new value replaces holder.b and is derived from holder.a.
                holder.b = holder.a.b(B1.b_2(ref, source, merged, 20))
                return Unit
            }

            // Builds a highlight path only when selectable equals current.a.a and A0_2.c returns a
            // range; otherwise the layer scope is left unchanged.
            6 -> {
                val selection: A0_2 = first as A0_2
                val source = second as I2.e_2
                val layerScope: M_2 = p0 as M_2
                val selectable = selection.b
                val layoutState: r0_2 = selection.a
                val current = layoutState.value as I2.M_2?
                var path: d2.h_2? = null
                if (selectable == (if (current != null) current.a.a else null)) {
                    val layout = layoutState.value as I2.M_2?
                    if (layout != null) {
                        val layoutInfo = layout.b
                        val range = A0_2.c(source, layout)
                        if (range != null) {
                            val end: Int = range.c
                            val start: Int = range.b
                            val built = layout.i(start, end)
                            path = built
                            val startBox = layout.b(start)
                            // The box lookup uses end - 1. With range 3 to 7, boxes 3 and 6 are
                            // read, and left is the smaller box left only when d gives the same
                            // value for both indices, else 0.
                            val lastIndex = end - 1
                            val endBox = layout.b(lastIndex)
                            val left: Float =
                                if (layoutInfo.d(start) == layoutInfo.d(lastIndex)) Math.min(endBox.a, startBox.a) else 0.0f
                            val top: Float = startBox.b
                            // Packs left into the high 32 bits and top into the low 32 bits.
                            val packed = (top.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)
                            // flipping both sign bits negates x and y of the packed offset
                            built.l(packed xor -0x7fffffff80000000L)
                        }
                    }
                }

                // Shape and the e(true) call are applied only when a path was built.
                val result: P2_2? = if (path != null) P2_2(path, 1) else null
                if (result != null) {
                    layerScope.t(result)
                    layerScope.e(true)
                }

                return Unit
            }

            // Places every fixed pair at its stored offset before any provided pair, whose offset
            // is computed on demand; a null list is skipped.
            7 -> {
                val fixedPairs = first as List<Any?>?
                val providedPairs = second as List<Any?>?
                val scope: l0_2 = p0 as l0_2
                if (fixedPairs != null) {
                    val size2 = fixedPairs.size
                    var j = 0
                    while (j < size2) {
                        val descriptor3: Pair<*, *> = fixedPairs[j] as Pair<*, *>
                        // A fixed pair's second must be a U2.j_2, with no null check unlike the
                        // provided list.
                        l0_2.h(scope, descriptor3.first as m0_2, (descriptor3.second as U2.j_2).a)
                        j++
                    }
                }

                if (providedPairs != null) {
                    val size3 = providedPairs.size
                    var k = 0
                    while (k < size3) {
                        val descriptor5: Pair<*, *> = providedPairs[k] as Pair<*, *>
                        val placeable: m0_2 = descriptor5.first as m0_2
                        val offsetProvider: Fi.a_2? = descriptor5.second as Fi.a_2?
                        l0_2.h(
                            scope,
                            placeable,
                            if (offsetProvider != null) (offsetProvider.invoke() as U2.j_2).a else 0L
                        )
                        k++
                    }
                }

                return Unit
            }

            // Binds value under the key ka.g_2.d before handing the statement to the adapter;
            // returns null rather than Unit.
            8 -> {
                val adapter = first as ka.g_2
                val value = second as String
                val statement = p0 as V3.b_2
                statement.d(ka.g_2.d, value)
                adapter.d(statement, value)
                return null
            }

            // Writes the double under asset in store.n and then calls store.g(), so g sees the new
            // value.
            9 -> {
                val store: w_2 = first as oh.N_2
                val asset = second as jh.a_2
                val d: Double = p0 as Double
                store.n.put(asset, d)
                store.g()
                return Unit
            }

            // Since && binds tighter than ||, the result is true when the fragment is not
            // topRef.element and ri.n_2.F rejects it, or whenever its activityState is INACTIVE.
            10 -> {
                val topRef = first as Ref.ObjectRef<Any?>
                val stack = second as qd.F_2
                val fragment: B_2 = p0 as B_2
                return fragment !== topRef.element && !ri.n_2.F(stack.x0, fragment) ||
                    (fragment as A_2).o().activityState == qd.l.INACTIVE
            }

            // A null throwable counts as success and passes source.h() to M; CancellationException
            // is checked before the general case because it is itself a Throwable.
            11 -> {
                val source: E_2 = first as E_2
                val destination: q_2 = second as q_2
                val th: Throwable? = p0 as Throwable?
                if (th == null) {
                    val result: Any? = source.h()
                    (destination as bk.r_2).M(result)
                } else if (th is CancellationException) {
                    (destination as bk.r0_2).s(th)
                } else {
                    (destination as bk.r_2).b0(th)
                }

                return Unit
            }

            // Matches branch 11: success completes with deferred.z(), cancellation calls c(), any
            // other error goes to d.
            12 -> {
                val completer = first as Z2.i_2
                val deferred: bk.r0_2 = second as bk.r_2
                val th2: Throwable? = p0 as Throwable?
                if (th2 == null) {
                    completer.b(deferred.z())
                } else if (th2 is CancellationException) {
                    completer.c()
                } else {
                    completer.d(th2)
                }

                return Unit
            }

            // Uses List.contains, a linear equals scan; the callback runs only on a match, and the
            // match result is returned.
            13 -> {
                val hashSet = first as List<Any?>
                val function1 = second as Function1<Any?, Any?>
                val flattenKeyEntry = p0 as wf.o_2
                var isSuccess: Boolean = hashSet.contains(flattenKeyEntry)
                if (isSuccess) {
                    function1.invoke(flattenKeyEntry)
                    isSuccess = true
                }

                return isSuccess
            }

            // Ignores whether a throwable arrived: owner.b.c(entry) runs on success and on failure
            // alike.
            14 -> {
                val owner = first as x.g_2
                val entry = second as x.f_2
                p0 as Throwable?
                owner.b.c(entry)
                return Unit
            }

            // task2 always runs first; the closeable is closed when stringState is absent or
            // returns true.
            15 -> {
                val task2 = first as Fi.a_2
                val stringState = second as Fi.a_2?
                val closeable = p0 as m1.g_2
                task2.invoke()
                val canEdit: Boolean = if (stringState != null) (stringState.invoke() as Boolean) else true
                if (canEdit) {
                    closeable.close()
                }

                return Unit
            }

            // Places anchor at the origin and then badge. x is the smaller of anchor.w minus the
            // horizontal offset and the u_2.f bound minus badge.w; for example, widths 100 and 30
            // with offset 8 and bound 200 give min(92, 170) = 92.
            16 -> {
                val badge = first as m0_2
                val anchor = second as m0_2
                val scope: l0_2 = p0 as l0_2
                // Larger offsets u_2.b and u_2.c apply only when badge.w exceeds
                // scope.M(E1.b_2.f); otherwise both offsets use u_2.d.
                val large: Int = (if (badge.w > scope.M(E1.b_2.f)) 1 else 0)
                val horizontalOffset: Float = if (large != 0) u_2.b else u_2.d
                val verticalOffset: Float = if (large != 0) u_2.c else u_2.d
                l0_2.i(scope, anchor, 0, 0)
                val min: Int = Math.min(
                    anchor.w - scope.M(horizontalOffset),
                    scope.b(u_2.f, Float.POSITIVE_INFINITY).toInt() - badge.w
                )
                // The vertical position subtracts badge.x from the offset, and Math.max then holds
                // it no lower than the u_2.e bound.
                val n: Int = -badge.x
                l0_2.i(
                    scope,
                    badge,
                    min,
                    Math.max(
                        scope.M(verticalOffset) + n,
                        scope.b(u_2.e, Float.NEGATIVE_INFINITY).toInt()
                    )
                )
                return Unit
            }

            // Calls l with 6 on the receiver before attaching the yg.a_2 built from state and
            // host.
            17 -> {
                val state = first as Q1_2
                val host = second as L0_2
                val receiver = p0 as F2.B_2
                F2.y_2.l(receiver, 6)
                F2.y_2.b(receiver, yg.a_2(state, host))
                return Unit
            }

            // The argument is cast but not read; the result depends only on view and stringState.
            18 -> {
                val view: View = first as View
                val stringState = second as Fi.a_2
                val b_: F1.F_2 = p0 as F1.F_2
                return K_2(T1_2(stringState, view), 16)
            }

            // Shadow elevation is the state's w times the layer density, for example 4 times
            // density 2 gives 8, then shape and e(true) follow.
            19 -> {
                val shape: P_2 = first as P_2
                val elevationState: Z0_2 = second as Z0_2
                val layerScope: M_2 = p0 as M_2
                val elevation: Float = (elevationState.value as U2.f_2).w
                layerScope.s(layerScope.E0.density * elevation)
                layerScope.t(shape)
                layerScope.e(true)
                return Unit
            }

            // owner.K0 must be set before drawing, or the !! throws NullPointerException; the
            // outline uses the color that animatable reports at call time.
            20 -> {
                val outline = first as d2.h_2
                val owner: Q2_2 = second as Q2_2
                val scope: F_2 = p0 as F_2
                scope.a()
                val animatable: O0.b_2 = owner.K0!!
                val foregroundColor: Long = (animatable.d() as d2.s_2).a
                f2.d_2.T(scope, outline, S_2(foregroundColor), 0.0f, null, null, 0, 60)
                return Unit
            }

            // q(1.0f) is applied first, the label only when non-null, and the action attached
            // last.
            21 -> {
                val label = first as String?
                val onAction = second as Fi.a_2
                val receiver = p0 as F2.B_2
                F2.y_2.q(receiver, 1.0f)
                if (label != null) {
                    F2.y_2.f(receiver, label)
                }

                F2.y_2.b(receiver, A1.w_2(15, onAction))
                return Unit
            }

            // Each change stores a new Z0.E_2 pairing the captured previous value with the
            // incoming one.
            22 -> {
                val holder: V0_2 = first as V0_2
                val previous: I0_2 = second as I0_2
                val current: I0_2 = p0 as I0_2
                val change = Z0.E_2(previous, current)
                holder.a.setValue(change)
                return Unit
            }

            // The list needs at least two elements, or indexing throws; both animatables share the
            // converter O0.c_2.j.
            23 -> {
                val startSpec = first as O0.i_2
                val endSpec = second as O0.i_2
                val values = p0 as List<Any?>
                val firstValue: Any? = values[0]
                val converter: v0_2 = O0.c_2.j
                val firstAnimatable = O0.b_2(firstValue, converter, null, 12)
                val secondValue: Any? = values[1]
                val secondAnimatable = O0.b_2(secondValue, converter, null, 12)
                val firstVector: V_2 = O0.c_2.u()
                val secondVector: V_2 = O0.c_2.u()
                return h5_2(firstAnimatable, secondAnimatable, startSpec, endSpec, firstVector, secondVector)
            }

            // Draws in this order: a circle in d2.s_2.b, then scope.a(), a circle in the selector
            // color, a line from a point derived from density.g() to a point on the rim, a small
            // circle at that density point, and a last circle in colors.e.
            24 -> {
                val state = first as z1.l
                val colors: b7_2 = second as b7_2
                val scope: F_2 = p0 as F_2
                val centerX: Float = scope.q0(U2.g_2.a(r7.q(state)))
                val centerY: Float = scope.q0(U2.g_2.b(r7.q(state)))
                // two floats packed into one long: x in the high bits, y in the low bits
                val center: Long = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                val halfSize: Float = scope.q0(E1.v0_2.g) / 2.0f
                val scale: Float = state.o()
                val density = scope.w
                // Radius scales halfSize by M(scale) over M(E1.v0_2.b); when those two are equal,
                // the radius is exactly halfSize.
                val radius: Float = halfSize * density.M(scale) / density.M(E1.v0_2.b)
                val selectorColor: Long = colors.b
                f2.d_2.m(scope, d2.s_2.b, radius, center, null, 0, 56)
                scope.a()
                f2.d_2.m(scope, selectorColor, radius, center, null, 11, 56)
                val strokeWidth: Float = scope.q0(E1.v0_2.h)
                // Reads state.Y.d() as radians for Math.cos and Math.sin; the scaled vector is
                // joined with center through c2.a_2.g to get the line end.
                val cos: Float = Math.cos((state.Y.d() as Number).toFloat().toDouble()).toFloat() * radius
                val sin: Float = Math.sin((state.Y.d() as Number).toFloat().toDouble()).toFloat() * radius
                val lineEnd: Long = c2.a_2.g(
                    center,
                    (cos.toRawBits().toLong() shl 32) or (sin.toRawBits().toLong() and 0xffffffffL)
                )
                f2.d_2.R0(
                    scope,
                    selectorColor,
                    V2_2.a(density.g()),
                    lineEnd,
                    strokeWidth,
                    0,
                    240
                )
                f2.d_2.m(
                    scope,
                    selectorColor,
                    scope.q0(E1.v0_2.e) / 2,
                    V2_2.a(density.g()),
                    null,
                    0,
                    120
                )
                f2.d_2.m(scope, colors.e, radius, center, null, 4, 56)
                return Unit
            }

            else -> {
                // Handles every kind not listed above, attaching the key-based action and then the
                // selected flag read from selectedState.
                val key = first as Fi.a_2
                val selectedState: Z0_2 = second as Z0_2
                val receiver = p0 as F2.B_2
                F2.y_2.b(receiver, A1.w_2(17, key))
                F2.y_2.m(receiver, selectedState.value as Boolean)
                return Unit
            }
        }
    }
}
