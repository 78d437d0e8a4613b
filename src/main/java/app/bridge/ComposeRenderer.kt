/*
 * Packs up to three values into the fields view, state and content, and on invoke casts them back
 * according to kind. The first public constructor stores the bridge in view, the callback in state
 * and the request id in content for the service lookup. The second takes kind from its caller and
 * ignores flags, and the third fixes kOwnerContent. In every composable branch the first argument
 * is the composer and the second is an Int, which only the last branch reads.
 */
package app.bridge

import F1.M_2
import F1.h_2
import F1.m
import F1.n_2
import Fi.a_2
import Q1.f_2
import T8.D7
import W1.r_2
import X2.k_2
import Y2.v_2
import androidx.compose.ui.node.Owner
import ble.gatt.GattService
import v2.C_2
import v2.u0_2
import y2.N_2
import y2.c1_2
import y2.d1_2
import y2.k0_2
import y2.l0_2

/**
 * Two-argument callback whose [kind] selects the work: [kServiceLookup] hands a found
 * service on to the callback of a bridge request, the other kinds run composable content.
 */
class ComposeRenderer private constructor(
    val kind: Int,
    val view: Any?,
    val state: Any?,
    val content: Any?,
) : Function2<Any?, Any?, Unit> {

  companion object {
    private const val kServiceLookup = 0
    private const val kViewWithModifier = 1
    private const val kRowHorizontal = 2
    private const val kPlaceLayout = 3
    private const val kNodeAnchorUpdate = 4
    private const val kOwnerContent = 5
  }

  constructor(module: WebBluetoothBridge, callback: Function1<Any?, Any?>, requestId: String) : this(
      kServiceLookup, module, callback, requestId
  )

  constructor(view: Any?, state: Any?, content: Function<*>, flags: Int, kind: Int) : this(
      kind,
      view,
      state,
      content
  )

  constructor(owner: d1_2, localsProvider: k0_2, content: Function2<Any?, Any?, Any?>) : this(
      kOwnerContent,
      owner,
      localsProvider,
      content
  )

  @Suppress("UNCHECKED_CAST")
  override fun invoke(first: Any?, second: Any?) {
    when (kind) {
      kServiceLookup -> {
        val service = first as GattService?
        val error = second as Exception?
        val requestId = content as String
        val module = view as WebBluetoothBridge

        // The error is checked first, so a service delivered together with an error is ignored and
        // the promise is rejected.
        if (error != null) {
          module.rejectPromise(requestId, error)
        } else if (service == null) {
          module.rejectPromise(requestId, Exception("Invalid Service UUID"))
        } else {
          val callback = state as Function1<Any?, Any?>
          callback.invoke(service)
        }
      }

      kViewWithModifier -> {
        val composer = first as n_2
        (second as Number).toInt()
        k_2.b(
            view as Function1<Any?, Any?>,
            state as r_2,
            content as Function1<Any?, Any?>,
            composer,
            h_2.D(1)
        )
      }

      kRowHorizontal -> {
        val composer = first as n_2
        (second as Number).toInt()
        D7.a(
            view as a_2,
            state as v_2,
            content as f_2,
            composer,
            h_2.D(385)
        )
      }

      kPlaceLayout -> {
        val composer = first as n_2
        (second as Number).toInt()
        C_2.a(
            view as u0_2,
            state as r_2,
            content as Function2<Any?, Any?, Any?>,
            composer,
            h_2.D(9)
        )
      }

      kNodeAnchorUpdate -> {
        val composer = first as n_2
        (second as Number).toInt()
        l0_2.a(
            view as Owner,
            state as N_2,
            content as Function2<Any?, Any?, Any?>,
            composer,
            h_2.D(1)
        )
      }

      else -> {
        val composer = first as n_2
        val changed = (second as Number).toInt()
        val composition = view as d1_2
        // The low two bits of changed decide whether the body runs: changed 2 gives 2 and skips,
        // while 0, 1 or 3 give a value other than 2 and run; only the lowest bit is passed on as
        // dirty.
        val shouldRun = (changed and 3) != 2
        val dirty = changed and 1
        val composerImpl = composer as M_2
        if (composerImpl.O(dirty, shouldRun)) {
          val owner = composition.w
          val changedFirst = composerImpl.h(composition)
          var firstEffect = composerImpl.L()
          val empty = m.a
          // The object returned by L is reused unless h reports the composition as changed or L
          // returned the m.a sentinel, compared by identity; in either of those cases a new c1_2
          // with index 0 is created and passed to h0.
          if (changedFirst || firstEffect === empty) {
            firstEffect = c1_2(composition, null, 0)
            composerImpl.h0(firstEffect)
          }
          h_2.f(composer, owner, firstEffect as Function2<Any?, Any?, Any?>)

          val changedSecond = composerImpl.h(composition)
          var secondEffect = composerImpl.L()
          // A second slot follows the same pattern with index 1, so two separate c1_2 objects are
          // passed to h_2.f in turn.
          if (changedSecond || secondEffect === empty) {
            secondEffect = c1_2(composition, null, 1)
            composerImpl.h0(secondEffect)
          }
          h_2.f(composer, owner, secondEffect as Function2<Any?, Any?, Any?>)

          (state as k0_2).a(
              owner,
              content as Function2<Any?, Any?, Any?>,
              composer,
              0,
          )
        } else {
          // When O returns false the body is skipped and only R is called.
          composerImpl.R()
        }
      }
    }
  }
}
