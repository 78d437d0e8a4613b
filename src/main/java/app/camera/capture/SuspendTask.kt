package app.camera.capture

import bk.r_2
import bk.z_2

/** Suspending task on the session of [owner], selected by [kind]. */
class SuspendTask(
    val owner: Controller,
    kind: Int
) : suspend (z_2) -> Any? {
    val kind: Int = kind

    override suspend fun invoke(scope: z_2): Any? {
        when (kind) {
            // Every kind uses the owner's session. Kinds 1 and 2 return o() of the start or stop
            // result, not the result itself.
            0 -> return Controller.sessionOf(owner).awaitIdle()
            1 -> return (Controller.sessionOf(owner).start() as r_2).o()
            else -> return (Controller.sessionOf(owner).stop() as r_2).o()
        }
    }
}
