/*
 * Adapts a continuation into a one-argument callback whose invoke always resumes it successfully,
 * and the variant picks the cast applied to the argument and the value passed on.
 */
package app.bridge5

import bk.l
import results.EventResult
import results.ValueResult

/**
 * Resumes [continuation] with the received value; variant 1 resumes with [Unit] instead.
 */
class ResumeCallback(
    val continuation: l<Any?>,
    val variant: Int
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        when (variant) {
            0 -> continuation.resumeWith(Result.success(result))
            // Variant 1 needs a Throwable, but it completes the continuation normally with Unit
            // and does not pass the throwable on.
            1 -> {
                (result as Throwable)
                continuation.resumeWith(Result.success(Unit))
            }
            2 -> {
                (result as ValueResult)
                continuation.resumeWith(Result.success(result))
            }
            else -> {
                (result as EventResult)
                continuation.resumeWith(Result.success(result))
            }
        }
    }
}
