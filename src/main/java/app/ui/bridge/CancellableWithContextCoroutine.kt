/*
 * Runs the held ResumeTarget on the scope's coroutine context through ContextUtils.runWithContext.
 * It wraps the target as a ResumeTargetAction when kind is 0 and as a ResumeTargetCommand for any
 * other kind, and drops any CancellationException.
 */
package app.ui.bridge

import actions.ResumeTargetAction
import actions.ResumeTargetCommand
import coroutines.ContextScope
import coroutines.ContextUtils
import java.util.concurrent.CancellationException
import app.ui.ResumeTarget

class CancellableWithContextCoroutine(
  private val scope: ContextScope,
  private val action: ResumeTarget,
  private val kind: Int,
) : suspend (Unit) -> Unit {
  override suspend fun invoke(unit: Unit) {
    try {
      when (kind) {
        // Any other kind, such as 1 or -1, falls to the command branch, which passes 1 instead of
        // 2.
        0 -> ContextUtils.runWithContext(scope.coroutineContext, ResumeTargetAction(action, null, 2))
        else -> ContextUtils.runWithContext(scope.coroutineContext, ResumeTargetCommand(action, null, 1))
      }
    } catch (e: CancellationException) {
      // A cancelled run is ignored.
    }
  }
}
