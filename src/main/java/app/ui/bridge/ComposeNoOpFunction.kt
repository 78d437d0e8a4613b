package app.ui.bridge

import androidx.compose.runtime.Composer
import expo.modules.ui.RNHostView

/**
 * Two-argument lambdas selected by [kind]:
 *  - 0 to 5: composable lambdas `invoke(composer, changed)` → Unit
 *  - else: `invoke(view, flag)` → Unit, ignoring both arguments
 */
class ComposeNoOpFunction(
  val kind: Int
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      // Composable lambdas with an empty body
      0, 1, 2, 3, 5 -> {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // The group is skipped only when the low two bits of changed equal 2 and the composer
        // reports skipping. Otherwise the body runs, which is empty for these kinds.
        if ((changed and 0x3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        }
      }

      4 -> {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        if ((changed and 0x3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Kind 4 is the only kind that emits anything, and only when not skipping. The same
          // composer is passed through.
          z1.y_2.a.a(
            null,
            0f,
            0f,
            null,
            0L,
            composer,
            196608
          )
        }
      }

      // (RNHostView, Boolean) callback that ignores its arguments
      else -> {
        // The casts still run, so arguments of the wrong type throw ClassCastException even though
        // both values are unused.
        @Suppress("UNUSED_VARIABLE")
        val view = p1 as RNHostView
        @Suppress("UNUSED_VARIABLE")
        val changed = p2 as Boolean
      }
    }
    return Unit
  }

  /**
   * Shared instances, so callers reuse one lambda per kind instead of allocating.
   */
  companion object {
    /** Composable lambdas; all but [composeSlot] have an empty body */
    val noOpFirst = ComposeNoOpFunction(0)
    val noOpSecond = ComposeNoOpFunction(1)
    val noOpThird = ComposeNoOpFunction(2)
    val noOpFourth = ComposeNoOpFunction(3)
    val composeSlot = ComposeNoOpFunction(4)
    val noOpSixth = ComposeNoOpFunction(5)

    /** (RNHostView, Boolean) -> Unit that does nothing */
    val hostViewCallback = ComposeNoOpFunction(6)
  }
}
