/*
 * Resumes SyncHandler.sync after it suspends. Each resume records the delivered result, flags the
 * continuation as resumed and calls sync again with this same object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.calendar.operations

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the state of the suspending SyncHandler.sync between suspensions.
class StateMachineContinuation(
    @JvmField val owner: SyncHandler,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField var result: Any? = null
    @JvmField var firstRef: kotlin.jvm.internal.y_2? = null
    @JvmField var secondRef: kotlin.jvm.internal.y_2? = null
    // The sign bit marks this continuation as resumed, so the state machine reuses it
    @JvmField var flags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        // The result is stored before sync is entered again, so sync can read it from this field
        // at the point where it resumes.
        this.result = result
        flags = flags or Int.MIN_VALUE
        return SyncHandler.sync(owner, this)
    }
}
