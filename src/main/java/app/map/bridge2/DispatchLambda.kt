/*
 * Acts as one Function1 for many unrelated callbacks. The constructor captures a target and an
 * integer kind, and invoke switches on kind, casts target and the argument p1 to the types that
 * branch expects, and runs that body. The branches write map event fields into React Native
 * WritableMaps, apply Mapbox style settings, build a cached border drawing, turn fractional scroll
 * deltas into whole-pixel moves for scroll and lazy-layout states, and forward to static helpers
 * in React Native, Mapbox, Expo UI, cropper and location code. The lambda keeps no state of its
 * own; any state lives on the captured target. A kind paired with the wrong target or argument
 * type fails with ClassCastException at the first cast, and any kind outside 0 to 28 runs the else
 * branch.
 */
package app.map.bridge2

import B.R0_2

import F.t0_2

import Q0.x0

import R8.G4_2

import T8.J5_2
import T8.W6_2

import U8.C4_2
import U8.U2_2

import V0.k1_2

import Wg.G3_2

import android.content.Context
import android.os.Handler

import com.canhub.cropper.CropImageActivity
import com.facebook.react.animated.NativeAnimatedModule
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableArrayBuilder
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.devsupport.inspector.FrameTimingSequence
import com.facebook.react.fabric.mounting.MountItemDispatcher
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.zalnenex.abrpapp.modules.NativeAndroidUtils
import com.lodev09.truesheet.TrueSheetViewManager
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.jalderix.nitro.nitrogeolocation.AndroidLocationSettings
import com.jalderix.nitro.nitrogeolocation.AndroidProviderStatusWatcher
import com.jalderix.nitro.nitrogeolocation.AndroidWatchRuntimeKt

import expo.modules.ui.RNHostView
import expo.modules.ui.ShapeProps
import expo.modules.ui.ShapeRecord

import kotlin.jvm.functions.Function1

/**
 * Shared callback implementation; [kind] selects which body runs against the captured [target].
 */
class DispatchLambda(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Side-effect branches return Unit; the others return their branch value: a draw result, a
     * consumed scroll amount, a Boolean or whatever the forwarded call returns.
     */
    @Suppress("LongMethod", "LongSuffix", "MagicNumber", "CyclomaticComplexMethod", "UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Always writes a featureState entry. When the result's value holds a map, that map is
        // converted through C4_2.a and dd.l.s. Any other contents, including a null value, give an
        // empty map.
        0 -> {
            val expected = target as Expected<*, *>
            p1 as WritableMap
            val value = expected.value as Value?
            when (val v = value?.contents) {
                is Map<*, *> -> {
                    // The keys are cast to String without a check, so a map with non-String keys
                    // only fails later, inside the conversion.
                    val kv = C4_2.a((v as Map<String, *>))
                    p1.putMap("featureState", dd.l.s(*kv))
                }
                else -> p1.putMap("featureState", Arguments.createMap())
            }
            Unit
        }
        1 -> {
            // Hands the view's deprecated map object to the captured callback; the callback's
            // return value is dropped.
            val callback = target as W_2
            val mapView = p1 as MapView
            callback.invoke(mapView.mapboxMapDeprecated)
            Unit
        }
        2 -> {
            val zoomRef = target as kotlin.jvm.internal.u_2
            p1 as WritableMap
            // Copies the double held in the captured reference at the moment of the call, so the
            // zoom written is whatever was stored last.
            p1.putDouble("zoom", zoomRef.w)
            Unit
        }
        3 -> {
            val screenCoordinate = target as ScreenCoordinate
            p1 as WritableMap
            // The array holds x first, then y, so readers must take index 0 as x and index 1 as y.
            val array: WritableArray = WritableNativeArray()
            array.pushDouble(screenCoordinate.x)
            array.pushDouble(screenCoordinate.y)
            p1.putArray("pointInView", array)
            Unit
        }
        4 -> {
            val styleImport = target as Pc.a_2
            val q = p1 as Q_2
            val theme = styleImport.z
            // Config properties are only pushed when z is non-null and t0 has entries. If the
            // style is not loaded, the safe call skips the update without an error.
            if (theme != null && styleImport.t0.isNotEmpty()) {
                q.mapView.mapboxMapDeprecated.styleDeprecated?.setStyleImportConfigProperties(theme, styleImport.t0)
            }
            Unit
        }
        5 -> {
            // Builds the border draw result for the current size. Stroke width comes from D0
            // scaled by density and is capped at half of c2.d_2.b(size). The outline type then
            // picks one of three draw strategies, and the lazily created C0 cache is reused across
            // calls.
            val borderNode = target as Q0.t_2
            val cacheScope = p1 as a2.d_2
            val drawResult: A9.p_2
            if (cacheScope.density * borderNode.D0 >= 0.0f && c2.d_2.b(cacheScope.w.g()) > 0.0f) {
                // A D0 equal to 0 (as tested by U2.f_2.b) still draws 1 pixel; otherwise it rounds
                // up. Example: density 2.5 and D0 1.5 give ceil(3.75) = 4. If c2.d_2.b(size) is 6,
                // the cap ceil(3) = 3 wins, so radius is 3.
                val ceil = if (U2.f_2.b(borderNode.D0, 0.0f)) {
                    1.0f
                } else {
                    Math.ceil((cacheScope.density * borderNode.D0).toDouble()).toFloat()
                }
                val radius = Math.min(
                    ceil,
                    Math.ceil((c2.d_2.b(cacheScope.w.g()) / 2.0f).toDouble()).toFloat(),
                )
                val halfRadius = radius / 2.0f
                // Packs halfRadius into both 32-bit halves of a Long, giving an (x, y) offset of
                // (1.5, 1.5) for radius 3.
                val topLeft = (halfRadius.toRawBits().toLong() shl 32) or (halfRadius.toRawBits().toLong() and 0xFFFFFFFFL)
                val insetWidth = Float.fromBits((cacheScope.w.g() shr 32).toInt()) - radius
                val insetHeight = Float.fromBits((cacheScope.w.g() and 0xFFFFFFFFL).toInt()) - radius
                // Packs the size shrunk by radius, with width in the high bits and height in the
                // low bits. Example: 100x40 with radius 4 gives 96x36.
                val insetSize = (insetHeight.toRawBits().toLong() and 0xFFFFFFFFL) or (insetWidth.toRawBits().toLong() shl 32)
                val strokeWidth = radius * 2.0f
                // With radius 3 the stroke is 6; it overflows only when c2.d_2.b(size) is below 6.
                val fillOverflow = strokeWidth > c2.d_2.b(cacheScope.w.g())
                val outline = borderNode.F0.b(cacheScope.w.g(), cacheScope.w.layoutDirection, cacheScope)
                if (outline is d2.H_2) {
                    val brush = borderNode.E0
                    val outlinePath = outline.f
                    if (fillOverflow) {
                        // On overflow the outline path is handed straight to R0_2, and no
                        // offscreen bitmap is built.
                        drawResult = cacheScope.a(R0_2(outline, 25, brush))
                    } else {
                        val bitmapConfig: Int
                        val colorFilter: d2.k_2?
                        if (brush != null) {
                            // A brush makes its colour, at alpha 1, into a filter with mode 5 and
                            // selects bitmap config 1. No brush means config 0 and no filter.
                            colorFilter = d2.k_2(d2.s_2.b(brush.a, 1.0f), 5)
                            bitmapConfig = 1
                        } else {
                            bitmapConfig = 0
                            colorFilter = null
                        }
                        val bounds = outlinePath.d()
                        val top = bounds.b
                        val left = bounds.a
                        if (borderNode.C0 == null) {
                            // The cache is created once per node and then reused, so the path,
                            // bitmap, canvas and draw scope survive between calls.
                            borderNode.C0 = Q0.q_2()
                        }
                        val pathCache = borderNode.C0!!
                        var borderPath = pathCache.d
                        if (borderPath == null) {
                            borderPath = d2.j_2.a()
                            pathCache.d = borderPath
                        }
                        // The cached path is reset before use. It is then filled with the bounds
                        // rect and combined with the outline by op 0, so nothing from an earlier
                        // call remains in it.
                        borderPath.h()
                        d2.h_2.b(borderPath, bounds)
                        borderPath.g(borderPath, outlinePath, 0)
                        val bitmapRef = kotlin.jvm.internal.y_2(0)
                        // Bounds width and height are rounded up to whole pixels and packed
                        // width-high and height-low. Example: bounds 10.2 wide by 4.1 tall give
                        // 11x5.
                        val bitmapWidth = Math.ceil((bounds.c - left).toDouble()).toFloat().toInt()
                        val bitmapSize = (Math.ceil((bounds.d - top).toDouble()).toFloat().toInt().toLong() and 0xFFFFFFFFL) or
                            (bitmapWidth.toLong() shl 32)
                        val bitmapCache = borderNode.C0!!
                        var imageBitmap = bitmapCache.a
                        var canvas = bitmapCache.b
                        val cachedConfig = if (imageBitmap != null) d2.C_2(imageBitmap.a()) else null
                        val configMatches = if (cachedConfig == null || cachedConfig.a != 0) {
                            val currentConfig = if (imageBitmap != null) d2.C_2(imageBitmap.a()) else null
                            currentConfig != null && bitmapConfig == currentConfig.a
                        } else {
                            true
                        }
                        // Reuse the cached bitmap only if it is large enough and has a compatible config
                        if (imageBitmap == null || canvas == null ||
                            (bitmapSize shr 32).toInt() > imageBitmap.a.width ||
                            (bitmapSize and 0xFFFFFFFFL).toInt() > imageBitmap.a.height ||
                            !configMatches
                        ) {
                            // A new bitmap is allocated only when none is cached, when a side is
                            // too small or when the config differs, and it is sized exactly to the
                            // bounds. A larger cached bitmap is kept as it is.
                            imageBitmap = d2.A_2.f((bitmapSize shr 32).toInt(), (bitmapSize and 0xFFFFFFFFL).toInt(), bitmapConfig)
                            bitmapCache.a = imageBitmap
                            canvas = d2.A_2.a(imageBitmap)
                            bitmapCache.b = canvas
                        }
                        var drawScope = bitmapCache.c
                        if (drawScope == null) {
                            drawScope = f2.b_2()
                            bitmapCache.c = drawScope
                        }
                        val drawContext = drawScope.x
                        val drawParams = drawScope.w
                        val drawSize = J5_2.c(bitmapSize)
                        val layoutDirection = cacheScope.w.layoutDirection
                        val scope: f2.d_2 = drawScope
                        // The shared draw scope's density, direction, canvas and size are saved
                        // here and restored after drawing, because the cached scope outlives this
                        // call.
                        val previousDensity = drawParams.a
                        val previousLayoutDirection = drawParams.b
                        val previousCanvas = drawParams.c
                        val previousSize = drawParams.d
                        drawParams.a = cacheScope
                        drawParams.b = layoutDirection
                        drawParams.c = canvas
                        drawParams.d = drawSize
                        // Paired with canvas.f() after drawing, so that work on the canvas is
                        // bracketed.
                        canvas.n()
                        f2.d_2.L(scope, d2.s_2.b, 0L, drawSize, 0.0f, null, 58)
                        // Drawing is offset by the negated bounds origin. The finally block
                        // applies the opposite offset, so the shared context is restored even if
                        // drawing throws.
                        val translateX = -left
                        val translateY = -top
                        (drawContext.x as com.bumptech.glide.i_2).A(translateX, translateY)
                        try {
                            f2.d_2.T(scope, outline.f, brush, 0.0f, f2.h_2(strokeWidth, 0.0f, 0, 0, 30), null, 0, 52)
                            // Each scale factor is (side + 1) / side. Example: width 100 gives
                            // 1.01. The scale is applied around the scope centre for the second
                            // pass with borderPath.
                            val scaleX = (Float.fromBits((scope.g() shr 32).toInt()) + 1.0f) /
                                Float.fromBits((scope.g() shr 32).toInt())
                            val scaleY = (Float.fromBits((scope.g() and 0xFFFFFFFFL).toInt()) + 1.0f) /
                                Float.fromBits((scope.g() and 0xFFFFFFFFL).toInt())
                            val center = scope.E0()
                            // The context size is saved before the nested save and is restored in
                            // the inner finally, together with the matching f() call.
                            val savedSize = drawContext.u()
                            drawContext.i().n()
                            try {
                                (drawContext.x as com.bumptech.glide.i_2).v(scaleX, scaleY, center)
                                f2.d_2.T(scope, borderPath, brush, 0.0f, null, null, 0, 28)
                            } finally {
                                drawContext.i().f()
                                drawContext.E(savedSize)
                            }
                        } finally {
                            (drawContext.x as com.bumptech.glide.i_2).A(-translateX, -translateY)
                        }
                        canvas.f()
                        drawParams.a = previousDensity
                        drawParams.b = previousLayoutDirection
                        drawParams.c = previousCanvas
                        drawParams.d = previousSize
                        // Android's prepareToDraw lets the platform prepare the bitmap ahead of
                        // its first draw.
                        imageBitmap.a.prepareToDraw()
                        // The bitmap is passed through a reference holder that the draw result
                        // built on the next line reads.
                        bitmapRef.w = imageBitmap
                        drawResult = cacheScope.a(I2.o_2(bounds, bitmapRef, bitmapSize, colorFilter))
                    }
                } else if (outline is d2.J_2) {
                    val brush = outline.let { borderNode.E0 }
                    val roundRect = outline.f
                    // When U2_2.b accepts the round rect, one stroked shape is drawn with corner
                    // radius e and the precomputed offset and inset size. No path is built.
                    if (U2_2.b(roundRect)) {
                        val cornerRadius = roundRect.e
                        val stroke = f2.h_2(radius, 0.0f, 0, 0, 30)
                        drawResult = cacheScope.a(
                            Q0.s_2(fillOverflow, brush, cornerRadius, halfRadius, radius, topLeft, insetSize, stroke),
                        )
                    } else {
                        if (borderNode.C0 == null) {
                            borderNode.C0 = Q0.q_2()
                        }
                        val pathCache = borderNode.C0!!
                        var borderPath = pathCache.d
                        if (borderPath == null) {
                            borderPath = d2.j_2.a()
                            pathCache.d = borderPath
                        }
                        borderPath.h()
                        // The path starts as the full round rect; if the stroke does not overflow,
                        // the inner rect is combined into it so that only the ring remains.
                        d2.h_2.c(borderPath, roundRect)
                        if (!fillOverflow) {
                            val innerPath = d2.j_2.a()
                            // The inner rect starts at (radius, radius) and ends at b() and a()
                            // minus radius. Example: a 100x40 rect with radius 4 gives an inner
                            // rect from (4,4) to (96,36). Each corner radius is adjusted by
                            // Q0.o_2.m with radius.
                            val innerRight = roundRect.b() - radius
                            val innerBottom = roundRect.a() - radius
                            val topLeftRadius = Q0.o_2.m(roundRect.e, radius)
                            val topRightRadius = Q0.o_2.m(roundRect.f, radius)
                            val bottomLeftRadius = Q0.o_2.m(roundRect.h, radius)
                            val bottomRightRadius = Q0.o_2.m(roundRect.g, radius)
                            d2.h_2.c(
                                innerPath,
                                c2.c_2(radius, radius, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius),
                            )
                            borderPath.g(borderPath, innerPath, 0)
                        }
                        drawResult = cacheScope.a(R0_2(borderPath, 24, brush))
                    }
                } else {
                    if (outline !is d2.I_2) {
                        // Any outline that is not H_2, J_2 or I_2 throws D2.e_2(24).
                        throw D2.e_2(24)
                    }
                    val brush = borderNode.E0
                    // On overflow the whole size is filled from offset 0. Otherwise a stroke of
                    // width radius is drawn at topLeft over insetSize.
                    val offset = if (fillOverflow) 0L else topLeft
                    val size = if (fillOverflow) cacheScope.w.g() else insetSize
                    val style: f2.e_2 = if (fillOverflow) f2.g_2.a else f2.h_2(radius, 0.0f, 0, 0, 30)
                    drawResult = cacheScope.a(Q0.r_2(brush, offset, size, style))
                }
            } else {
                // Used when the scaled width is negative or c2.d_2.b(size) is not positive.
                drawResult = cacheScope.a(Oe.a_2(7))
            }
            drawResult
        }
        6 -> {
            // Applies a scroll delta in whole pixels and carries the fractional rest in f to the
            // next call. Example: position 10, f 0.3, delta 2.4 and a limit of 100 give desired
            // 12.7. The code moves 3 to 13, leaves f at -0.3, and returns the delta because
            // nothing was clamped.
            val scroller = target as x0
            val delta = p1 as Float
            val position = scroller.a
            val desired = position.h() + delta + scroller.f
            val clamped = G4_2.d(desired, 0.0f, scroller.e.h().toFloat())
            val inRange = desired == clamped
            val consumed = clamped - position.h()
            val roundedDelta = Math.round(consumed)
            position.j(position.h() + roundedDelta)
            scroller.f = consumed - roundedDelta
            // When clamping happened, the clamped amount, including any earlier remainder, is
            // reported as consumed instead of the raw delta.
            if (!inRange) consumed else delta
        }
        7 -> TrueSheetViewManager.a(target as ReadableArray, p1 as Int)
        8 -> {
            val item = p1 as R.I_2
            // A predicate that is true when item.a equals the captured t0_2.
            item.a == target as t0_2
        }
        9 -> {
            val activity = target as CropImageActivity
            // Reads the static t0 before calling k() on the captured activity.
            CropImageActivity.t0
            activity.k()
            Unit
        }
        10 -> {
            val node = target as T1.d_2
            val callback = node.y
            // With no callback set, the branch reports true.
            if (callback != null) callback.c(p1) else true
        }
        11 -> {
            val owner = target as U1.w_2
            // Runs under owner.g's lock. owner.i and its b must be non-null or the !! throws. The
            // scope map is created on first use and registered with f under the key before
            // pending.b receives it.
            synchronized(owner.g) {
                val pending = owner.i!!
                val key = pending.b!!
                val preparePlugin = pending.d
                var scopeMap = pending.c
                if (scopeMap == null) {
                    scopeMap = L0.G_2()
                    pending.c = scopeMap
                    pending.f.m(key, scopeMap)
                }
                pending.b(p1, preparePlugin, key, scopeMap)
            }
            Unit
        }
        12 -> {
            val converter = target as k1_2
            val offset = p1 as c2.a_2
            // The converted value is wrapped back into c2.a_2, so the branch returns the same type
            // it received.
            c2.a_2(converter.c(converter.k, offset.a, converter.j))
        }
        13 -> {
            val node = target as x2.F_2
            node.a()
            Unit
        }
        14 -> {
            val value = target as X1.e_2
            val receiver = p1 as F2.B_2
            F2.y_2.g(receiver, value)
            Unit
        }
        // Returns whatever RNHostView.i builds for this context.
        15 -> RNHostView.i(target as G3_2, p1 as Context)
        16 -> {
            val shapeProps = target as ShapeProps
            val density = p1 as a2.d_2
            // The ShapeRecord is rebuilt from the current props on every call, so a prop change
            // shows up on the next size or density pass.
            val intrinsicPath = W6_2.g(
                ShapeRecord(
                    cornerRounding = shapeProps.cornerRounding,
                    smoothing = shapeProps.smoothing,
                    verticesCount = shapeProps.verticesCount,
                    innerRadius = shapeProps.innerRadius,
                    radius = shapeProps.radius,
                    cornerRadii = shapeProps.cornerRadii,
                    type = shapeProps.type,
                ),
                density.w.g(),
                density,
            )
            density.a(N0.Q_2(4, V0.q_2(intrinsicPath, 10, shapeProps)))
        }
        17 -> (target as N1.l).d(p1 as Int)
        18 -> {
            val vector = target as G1.e_2
            val list = vector.w
            // Only the first y entries are visited, so list slots beyond y are ignored.
            for (i in 0 until vector.y) {
                (list[i] as v2.V_2).b()
            }
            Unit
        }
        19 -> {
            val state = target as b1.n_2
            // Uses the state's own X as the second argument.
            state.s1(p1 as Int, state.X)
        }
        20 -> {
            val gridState = target as b1.D_2
            // The drag delta is negated before use, and the result is negated back so the caller
            // sees its own sign. A drag in a direction the state rejects returns zero.
            var yConsumed = -(p1 as Float)
            var consumed = 0.0f
            if ((!(yConsumed < 0.0f) || gridState.d()) && (!(yConsumed > 0.0f) || gridState.c())) {
                if (!(Math.abs(gridState.h) <= 0.5f)) {
                    Y0.a_2.c("entered drag with non-zero pending scroll")
                }
                // This flag is only set in this branch; the kind 23 branch accumulates without it.
                gridState.d = true
                gridState.h = yConsumed + gridState.h
                // Smaller remainders are only stored in h. Example: -3.7 on a zero pending value
                // gives h 3.7, rounded to 4, which is applied.
                if (Math.abs(gridState.h) > 0.5f) {
                    val accumulated = gridState.h
                    val roundedDelta = Math.round(accumulated)
                    // A found item is dropped when the lines measurement for the same delta
                    // returns null, so the fallback path runs instead.
                    var foundItem = (gridState.f.value as b1.q_2).d(roundedDelta, !gridState.b)
                    if (foundItem != null) {
                        val previousLines = gridState.c
                        if (previousLines != null) {
                            val measuredLines = previousLines.d(roundedDelta, true)
                            if (measuredLines != null) {
                                gridState.c = measuredLines
                            } else {
                                foundItem = null
                            }
                        }
                    }
                    if (foundItem != null) {
                        gridState.g(foundItem, gridState.b, true)
                        gridState.w.value = Unit
                        gridState.i(accumulated - gridState.h, foundItem)
                    } else {
                        val updater = gridState.l
                        if (updater != null) {
                            // The fallback calls updater l() when one is set, then i with the part
                            // of the accumulated delta that was applied.
                            updater.l()
                        }
                        gridState.i(accumulated - gridState.h, gridState.h())
                    }
                }
                if (!(Math.abs(gridState.h) <= 0.5f)) {
                    // Any leftover still above half a pixel is taken off the consumed amount and
                    // cleared, so it does not build up across drags.
                    yConsumed -= gridState.h
                    gridState.h = 0.0f
                }
                consumed = yConsumed
            }
            -consumed
        }
        21 -> {
            val host = target as be.k_2
            val factory = p1 as fh.J_2
            val activity = host.a
            val reactHost = host.reactHost
            val applicationContext = activity.applicationContext
            val devSupportManager = reactHost.devSupportManager
            // The DevSupport manager may be missing; then the flag stays false.
            var enabled = false
            if (devSupportManager != null) {
                enabled = devSupportManager.devSupportEnabled
            }
            if (enabled) {
                // With dev support enabled nothing is created; otherwise fh.H_2 is built with the
                // flag set to false.
                null
            } else {
                fh.H_2(factory, applicationContext, enabled)
            }
        }
        22 -> {
            val provider = target as I.x_2
            val index = p1 as Int
            provider.B(index)
        }
        23 -> {
            // Follows the kind 20 algorithm, but rounds with Hi.b_2.g, sets no drag flag and reads
            // state from e, r and j.
            val staggeredState = target as c1.u_2
            var yConsumed = -(p1 as Float)
            var consumed = 0.0f
            if ((!(yConsumed < 0.0f) || staggeredState.d()) && (!(yConsumed > 0.0f) || staggeredState.c())) {
                if (!(Math.abs(staggeredState.g) <= 0.5f)) {
                    Y0.a_2.c("entered drag with non-zero pending scroll")
                }
                staggeredState.g = yConsumed + staggeredState.g
                if (Math.abs(staggeredState.g) > 0.5f) {
                    val accumulated = staggeredState.g
                    val roundedDelta = Hi.b_2.g(accumulated)
                    var foundItem = (staggeredState.e.value as c1.m).d(roundedDelta, !staggeredState.b)
                    if (foundItem != null) {
                        val previousLanes = staggeredState.c
                        if (previousLanes != null) {
                            val measuredLanes = previousLanes.d(roundedDelta, true)
                            if (measuredLanes != null) {
                                staggeredState.c = measuredLanes
                            } else {
                                foundItem = null
                            }
                        }
                    }
                    if (foundItem != null) {
                        staggeredState.f(foundItem, staggeredState.b, true)
                        staggeredState.r.value = Unit
                        staggeredState.h(accumulated - staggeredState.g, foundItem)
                    } else {
                        val updater = staggeredState.j
                        if (updater != null) {
                            updater.l()
                        }
                        staggeredState.h(accumulated - staggeredState.g, staggeredState.g())
                    }
                }
                if (!(Math.abs(staggeredState.g) <= 0.5f)) {
                    yConsumed -= staggeredState.g
                    staggeredState.g = 0.0f
                }
                consumed = yConsumed
            }
            -consumed
        }
        // Like the lines below, this branch only casts its inputs and forwards them to a static
        // helper, returning that helper's result.
        24 -> NativeAnimatedModule.a(target as Set<Int>, p1 as ReadableArrayBuilder)
        25 -> MountItemDispatcher.d(target as MountItemDispatcher, p1 as DispatchCommandMountItem)
        26 -> ReactHostImpl.S(target as ReactHostInspectorTarget, p1 as FrameTimingSequence)
        27 -> NativeAndroidUtils.onBooleanResult(target as NativeAndroidUtils, p1 as Boolean)
        // The argument is cast to a function type without a check, so a wrong function type only
        // fails when it is called.
        28 -> AndroidProviderStatusWatcher.d(target as AndroidLocationSettings, p1 as Function1<Any?, Unit>)
        else -> AndroidWatchRuntimeKt.b(target as Handler, p1 as Fi.a_2)
    }
}
