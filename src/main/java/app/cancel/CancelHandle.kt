package app.cancel

import cancellation.CancellationTarget
import com.mapbox.common.Cancelable
import kotlin.jvm.internal.Ref

/**
 * target must match kind: a CancellationTarget for 0, a Ref.BooleanRef otherwise, or cancel()
 * throws ClassCastException.
 */
class CancelHandle(
    val target: Any,
    val kind: Int,
) : Cancelable {

    // Kind 0 cancels the wrapped target; any other kind sets a captured boolean flag.
    override fun cancel() {
        when (this.kind) {
            0 -> {
                (this.target as CancellationTarget).cancel()
            }
            else -> {
                (this.target as Ref.BooleanRef).element = true
            }
        }
    }
}
