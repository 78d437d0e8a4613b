/*
 * Builds a vertically scrolling layout from caller arguments. It also answers two Android queries:
 * whether the app runs as an instant app, and what update URL and request headers a stored
 * preference overrides. ScaledContent, AlternateScaledContent and FixedSizeContent each remember a
 * layout function built from density and their size arguments, then hand it to LayoutContent.
 * LayoutContent remembers a holder with horizontal paddings in pixels and passes everything on to
 * s4_2.a. Each of these four methods first folds per-argument change checks into a dirty word, and
 * at the end stores a restart holder in the scope returned by r. isInstantApp shares the two
 * companion cache fields under a lock, and loadUpdatesConfigOverride parses a JSON string from
 * shared preferences through getNullable.
 */
package expo.updates

import A1.j_2
import A1.k_2
import A1.o_2
import A1.v_2
import F1.M_2
import F1.n_2
import F2.q_2
import Q1.f_2
import Q1.l
import R8.Q4_2
import U2.c_2
import U2.m
import U8.s4_2
import V0.I0_2
import W0.g_2
import W1.r_2
import Z0.o0_2
import android.content.Context
import android.net.Uri
import fh.w_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import y2.l0_2

public abstract class UpdatesKt {
   public companion object {
      // Application context for which the instant-app result was cached.
      @JvmField
      public var cachedContext: Context? = null

      /**
       * Null means nothing is cached; isInstantApp returns this value only while cachedContext is
       * the very same application context object.
       */
      @JvmField
      public var cachedInstantApp: Boolean? = null

      /**
       * Turns boxSize into start and end paddings in pixels, remembers them with content in an
       * A1.r_2 holder, and forwards that holder, a remembered scroll block and the remaining
       * arguments to s4_2.a.
       */
      @JvmStatic
      public fun LayoutContent(
         renderContext: v_2,
         content: Function2<*, *, *>,
         boxSize: o0_2,
         depth: Int,
         verticalScrollState: r_2,
         verticalSpacing: Float,
         modifier: g_2,
         placeholder: Boolean,
         scope: f_2,
         composer: n_2,
         changed: Int
      ) {
         val orientation = I0_2.Vertical
         val composerImpl = composer as M_2
         composerImpl.Y(-2077912500)
         // Each argument owns a three-bit slot in dirty, with renderContext at 0xe and each later
         // argument three bits higher. A slot the caller left zero is filled by asking the
         // composer, e.g. changed = 0 and h(renderContext) true gives dirty = 4.
         var dirty = changed
         if ((changed and 6) == 0) {
            dirty = (if (composerImpl.h(renderContext)) 4 else 2) or changed
         }
         if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(1)) 32 else 16)
         }
         if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
         }
         if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.f(boxSize)) 2048 else 1024)
         }
         if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.d(depth)) 16384 else 8192)
         }
         if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.f(verticalScrollState)) 131072 else 65536)
         }
         if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composerImpl.c(verticalSpacing)) 1048576 else 524288)
         }
         if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composerImpl.f(modifier)) 8388608 else 4194304)
         }
         if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composerImpl.g(placeholder)) 67108864 else 33554432)
         }
         if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composerImpl.h(scope)) 536870912 else 268435456)
         }

         // O receives bit 0 of dirty and whether the slot bits differ from a fixed pattern; when O
         // returns false, only R runs and the body is left out.
         if (composerImpl.O(dirty and 1, (0x12492493 and dirty) != 306783378)) {
            composerImpl.T()
            if ((changed and 1) != 0 && !composerImpl.y()) {
               composerImpl.R()
            }
            composerImpl.q()
            val innerOrientation = I0_2.Vertical
            composerImpl.X(-143525276)
            val layoutDirectionLocal = l0_2.n
            // Start and end paddings depend on the layout direction read from the composer, so the
            // same boxSize can give different pixel values in the two directions.
            val startPadding = Z0.b_2.l(boxSize, composerImpl.j(layoutDirectionLocal) as m)
            composerImpl.p(false)
            val densityLocal = l0_2.h
            val startPaddingPx = (composerImpl.j(densityLocal) as c_2).q0(startPadding)
            composerImpl.X(-1907957079)
            val endPadding = Z0.b_2.k(boxSize, composerImpl.j(layoutDirectionLocal) as m)
            composerImpl.p(false)
            val endPaddingPx = (composerImpl.j(densityLocal) as c_2).q0(endPadding)
            // The content slot holds 256 only when h(content) returned true or the caller passed
            // that value, so this flags a changed content function.
            val contentChanged = (dirty and 0x380) == 256
            // Both padding checks are evaluated so the composer records each one.
            val paddingChanged = composerImpl.c(startPaddingPx) or composerImpl.c(endPaddingPx)
            var remembered = composerImpl.L()
            val empty = F1.m.a
            // The holder is rebuilt only when content or padding changed or nothing is stored yet.
            if (contentChanged || paddingChanged || remembered === empty) {
               remembered = A1.r_2(content, startPaddingPx, endPaddingPx)
               composerImpl.h0(remembered)
            }

            val layoutHolder = remembered as A1.r_2
            val bridgeHolder = W6.m(layoutHolder)
            composerImpl.X(273336201)
            val state = renderContext.a
            // Only the second and fourth padding values come from boxSize; the first and third are
            // zero, so horizontal space is carried by the pixel paddings inside layoutHolder
            // instead.
            val contentPadding = Z0.b_2.g(0.0f, boxSize.d(), 0.0f, boxSize.a(), 5)
            var scrollBlock = composerImpl.L()
            // The scroll block is created on first composition only and then reused, so it never
            // changes with the arguments.
            if (scrollBlock === empty) {
               scrollBlock = A1.m(0)
               composerImpl.h0(scrollBlock)
            }

            // The flag word moves slots to the argument positions of s4_2.a. Depth and modifier
            // and placeholder keep slots 4, 7 and 8, while verticalSpacing moves from slot 6 down
            // to slot 5 through the shift by three.
            s4_2.a(
               state,
               q_2.b(verticalScrollState, false, scrollBlock as Function1<*, *>),
               contentPadding,
               layoutHolder,
               depth,
               verticalSpacing,
               null,
               modifier,
               placeholder,
               false,
               null,
               bridgeHolder,
               null,
               l.e(-1817116752, A1.n_2(renderContext, layoutHolder, scope), composerImpl),
               composerImpl,
               (dirty and 0xe000) or ((dirty shr 3) and 0x70000) or (dirty and 0x1c00000) or (dirty and 0xe000000),
               11840
            )
            composerImpl.p(false)
         } else {
            composerImpl.R()
         }

         // The restart holder captures every argument and the original changed value, not dirty,
         // so a rerun starts its checks afresh.
         val restartScope = composerImpl.r()
         if (restartScope != null) {
            restartScope.d = o_2(renderContext, content, boxSize, depth, verticalScrollState, verticalSpacing, modifier, placeholder, scope, changed)
         }
      }

      /**
       * Remembers a k_2 layout function built with mode argument 0 and lays it out through
       * LayoutContent with depth 2 and contentHeight as the vertical spacing.
       */
      @JvmStatic
      public fun ScaledContent(
         contentWidth: Float,
         contentHeight: Float,
         scaleFactorX: Float,
         scaleFactorY: Float,
         depth: Int,
         renderContext: v_2,
         composer: n_2,
         scope: f_2,
         modifier: g_2,
         verticalScrollState: r_2,
         boxSize: o0_2,
         placeholder: Boolean
      ) {
         val composerImpl = composer as M_2
         composerImpl.Y(1493031269)
         // The depth parameter serves as the incoming flag word here: it is ORed in as the base
         // and its bit 0 is tested below. Slots run renderContext, verticalScrollState,
         // contentWidth, contentHeight, modifier, placeholder, scaleFactorX, scaleFactorY,
         // boxSize.
         val flags = depth or (if (composerImpl.h(renderContext)) 4 else 2) or
            (if (composerImpl.f(verticalScrollState)) 32 else 16) or
            (if (composerImpl.c(contentWidth)) 256 else 128) or
            (if (composerImpl.c(contentHeight)) 2048 else 1024) or
            (if (composerImpl.f(modifier)) 16384 else 8192) or
            (if (composerImpl.g(placeholder)) 131072 else 65536) or
            (if (composerImpl.c(scaleFactorX)) 1048576 else 524288) or
            (if (composerImpl.c(scaleFactorY)) 8388608 else 4194304)
         val dirty = (if (composerImpl.f(boxSize)) 67108864 else 33554432) or flags

         if (composerImpl.O(dirty and 1, (0x12492493 and dirty) != 306783378)) {
            composerImpl.T()
            if ((depth and 1) != 0 && !composerImpl.y()) {
               composerImpl.R()
            }
            composerImpl.q()
            val density = composerImpl.j(l0_2.h) as c_2
            val orientation = I0_2.Vertical
            // Every check is evaluated so the composer records each one.
            val invalid = ((dirty and 0x380) == 256) or composerImpl.f(density) or composerImpl.h(renderContext) or
               ((dirty and 0x380000) == 1048576) or ((dirty and 0x1c00000) == 8388608)
            // The solver is rebuilt when density or renderContext changed, or when the slot of
            // contentWidth (256), scaleFactorX (1048576) or scaleFactorY (8388608) reports a
            // change. contentHeight, boxSize and the other arguments leave it in place.
            var remembered = composerImpl.L()
            if (invalid || remembered === F1.m.a) {
               val solver = k_2(density, contentWidth, renderContext, scaleFactorX, scaleFactorY, 0)
               composerImpl.h0(solver)
               remembered = solver
            }

            val layoutFunction = remembered as Function2<*, *, *>
            val shifted = dirty shl 9
            // The flags map this method's slots onto LayoutContent's: boxSize goes from slot 8 to
            // 3 by shr 15, verticalScrollState from 1 to 5 by shl 12, and contentHeight, modifier
            // and placeholder move up three slots. The content slot stays zero, so LayoutContent
            // checks the function itself.
            LayoutContent(
               renderContext,
               layoutFunction,
               boxSize,
               2,
               verticalScrollState,
               contentHeight,
               modifier,
               placeholder,
               scope,
               composerImpl,
               (dirty and 0xe) or 0x6030 or ((dirty shr 15) and 0x1c00) or ((dirty shl 12) and 0x70000) or
                  (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000) or 0x30000000
            )
         } else {
            composerImpl.R()
         }

         val restartScope = composerImpl.r()
         if (restartScope != null) {
            restartScope.d = A1.l(renderContext, verticalScrollState, contentWidth, contentHeight, modifier, placeholder, scaleFactorX, scaleFactorY, boxSize, scope, depth)
         }
      }

      /**
       * Same as ScaledContent except that k_2 gets mode argument 1 and contentWidth sits in slot 1
       * with verticalScrollState in slot 2.
       */
      @JvmStatic
      public fun AlternateScaledContent(
         contentWidth: Float,
         contentHeight: Float,
         scaleFactorX: Float,
         scaleFactorY: Float,
         depth: Int,
         renderContext: v_2,
         composer: n_2,
         scope: f_2,
         modifier: g_2,
         verticalScrollState: r_2,
         boxSize: o0_2,
         placeholder: Boolean
      ) {
         val composerImpl = composer as M_2
         composerImpl.Y(-221490402)
         val flags = depth or (if (composerImpl.h(renderContext)) 4 else 2) or
            (if (composerImpl.c(contentWidth)) 32 else 16) or
            (if (composerImpl.f(verticalScrollState)) 256 else 128) or
            (if (composerImpl.c(contentHeight)) 2048 else 1024) or
            (if (composerImpl.f(modifier)) 16384 else 8192) or
            (if (composerImpl.g(placeholder)) 131072 else 65536) or
            (if (composerImpl.c(scaleFactorX)) 1048576 else 524288) or
            (if (composerImpl.c(scaleFactorY)) 8388608 else 4194304)
         val dirty = (if (composerImpl.f(boxSize)) 67108864 else 33554432) or flags

         if (composerImpl.O(dirty and 1, (0x12492493 and dirty) != 306783378)) {
            composerImpl.T()
            if ((depth and 1) != 0 && !composerImpl.y()) {
               composerImpl.R()
            }
            composerImpl.q()
            val density = composerImpl.j(l0_2.h) as c_2
            val orientation = I0_2.Vertical
            // Every check is evaluated so the composer records each one.
            val invalid = ((dirty and 0x70) == 32) or composerImpl.f(density) or composerImpl.h(renderContext) or
               ((dirty and 0x380000) == 1048576) or ((dirty and 0x1c00000) == 8388608)
            // Because contentWidth is in slot 1 here, its change test is 0x70 == 32 rather than
            // the 0x380 == 256 used by ScaledContent.
            var remembered = composerImpl.L()
            if (invalid || remembered === F1.m.a) {
               val solver = k_2(density, contentWidth, renderContext, scaleFactorX, scaleFactorY, 1)
               composerImpl.h0(solver)
               remembered = solver
            }

            val layoutFunction = remembered as Function2<*, *, *>
            val shifted = dirty shl 9
            // verticalScrollState moves from slot 2 to slot 5 through the shared three-slot shift,
            // where ScaledContent needed shl 12 from slot 1.
            LayoutContent(
               renderContext,
               layoutFunction,
               boxSize,
               2,
               verticalScrollState,
               contentHeight,
               modifier,
               placeholder,
               scope,
               composerImpl,
               (dirty and 0xe) or 0x6030 or ((dirty shr 15) and 0x1c00) or (shifted and 0x70000) or
                  (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000) or 0x30000000
            )
         } else {
            composerImpl.R()
         }

         val restartScope = composerImpl.r()
         if (restartScope != null) {
            restartScope.d = A1.l(renderContext, contentWidth, verticalScrollState, contentHeight, modifier, placeholder, scaleFactorX, scaleFactorY, boxSize, scope, depth)
         }
      }

      /**
       * Remembers an A1.f_2 layout function from density and itemSize and lays it out through
       * LayoutContent with depth 0, keeping the caller's verticalSpacing.
       */
      @JvmStatic
      public fun FixedSizeContent(
         renderContext: v_2,
         itemSize: Float,
         verticalScrollState: r_2,
         verticalSpacing: Float,
         modifier: g_2,
         placeholder: Boolean,
         boxSize: o0_2,
         scope: f_2,
         composer: n_2,
         changed: Int
      ) {
         val composerImpl = composer as M_2
         composerImpl.Y(534621863)
         val dirty = changed or (if (composerImpl.h(renderContext)) 4 else 2) or
            (if (composerImpl.c(itemSize)) 32 else 16) or
            (if (composerImpl.f(verticalScrollState)) 256 else 128) or
            (if (composerImpl.c(verticalSpacing)) 2048 else 1024) or
            (if (composerImpl.f(modifier)) 16384 else 8192) or
            (if (composerImpl.g(placeholder)) 131072 else 65536) or
            (if (composerImpl.f(boxSize)) 1048576 else 524288)

         // With seven arguments, the mask and pattern cover only slots 0 to 6, unlike the ten-slot
         // values in the other methods.
         if (composerImpl.O(dirty and 1, (0x492493 and dirty) != 4793490)) {
            composerImpl.T()
            if ((changed and 1) != 0 && !composerImpl.y()) {
               composerImpl.R()
            }
            composerImpl.q()
            val density = composerImpl.j(l0_2.h) as c_2
            val orientation = I0_2.Vertical
            // Only a density change or an itemSize change (slot 1 equal to 32) rebuilds the layout
            // function.
            val invalid = composerImpl.f(density) or ((dirty and 0x70) == 32)
            var remembered = composerImpl.L()
            if (invalid || remembered === F1.m.a) {
               remembered = A1.f_2(density, itemSize)
               composerImpl.h0(remembered)
            }

            val layoutFunction = remembered as Function2<*, *, *>
            val shifted = dirty shl 9
            // boxSize moves from slot 6 to 3 by shr 9, while verticalScrollState, verticalSpacing,
            // modifier and placeholder move up three slots each.
            LayoutContent(
               renderContext,
               layoutFunction,
               boxSize,
               0,
               verticalScrollState,
               verticalSpacing,
               modifier,
               placeholder,
               scope,
               composerImpl,
               (shifted and 0xe000000) or
                  ((dirty and 0xe) or 0x6030 or ((dirty shr 9) and 0x1c00) or (shifted and 0x70000) or
                     (shifted and 0x380000) or (shifted and 0x1c00000)) or
                  0x30000000
            )
         } else {
            composerImpl.R()
         }

         val restartScope = composerImpl.r()
         if (restartScope != null) {
            restartScope.d = j_2(renderContext, itemSize, verticalScrollState, verticalSpacing, modifier, placeholder, boxSize, scope, changed)
         }
      }

      /**
       * Synchronized so the two cache fields are read and written together. A cached answer is
       * reused only for the identical application context, and any other context triggers a fresh
       * package manager query.
       */
      @JvmStatic
      @Synchronized
      public fun isInstantApp(context: Context): Boolean {
         val applicationContext = context.applicationContext
         val lastContext = cachedContext
         if (lastContext != null) {
            val lastResult = cachedInstantApp
            // The check is by reference, so an equal but distinct application context still misses
            // the cache.
            if (lastResult != null && lastContext === applicationContext) {
               return lastResult
            }
         }
         // Clearing the result first means that if the query throws, the old result is not later
         // returned for the old context.
         cachedInstantApp = null
         val result = applicationContext.packageManager.isInstantApp
         cachedInstantApp = result
         cachedContext = applicationContext
         return result
      }

      @JvmStatic
      @Throws(JSONException::class)
      public fun loadUpdatesConfigOverride(context: Context): w_2? {
         // Mode 0 opens the preferences file private to this app.
         val sharedPreferences = context.getSharedPreferences("dev.expo.updates.prefs", 0)
         val string = sharedPreferences?.getString("updatesConfigOverride", null) ?: return null
         val json = JSONObject(string)
         val updateUrl = json.getNullable<String>("updateUrl")
         val uri = if (updateUrl != null) Uri.parse(updateUrl) else null
         val requestHeaders = json.getNullable<JSONObject>("requestHeaders")
         val headers = if (requestHeaders != null) {
            // Header values are turned into strings with toString, so numeric or boolean values in
            // the JSON become their text forms.
            Q4_2.b(requestHeaders).mapValues { entry -> entry.value.toString() }
         } else {
            null
         }
         // A stored "{}" yields w_2(null, null), which callers receive as a non-null result unlike
         // the missing-preference case.
         return w_2(uri, headers)
      }

      // Reads a key as the requested type, or null when the key is absent.
      private inline fun <reified T : Any> JSONObject.getNullable(key: String): T? {
         if (!has(key)) {
            return null
         }
         // The reified type picks the typed getter. Any type not listed falls back to get and an
         // unchecked cast, so a mismatch shows up only where the result is used.
         return when (T::class) {
            String::class -> getString(key) as T
            Double::class -> getDouble(key) as T
            Int::class -> getInt(key) as T
            Long::class -> getLong(key) as T
            Boolean::class -> getBoolean(key) as T
            JSONArray::class -> getJSONArray(key) as T
            JSONObject::class -> getJSONObject(key) as T
            else -> get(key) as T
         }
      }
   }
}
