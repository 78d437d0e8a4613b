/*
 * Collects one of several flows built from a RefreshHost and feeds each value to block through a
 * BlockWrapper, suspending until that flow ends.
 */
package app.ui.bridge

import androidx.compose.runtime.snapshotFlow
import app.actions.CollectorWrapper
import app.state.RefreshHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RefreshCoroutine(
    val host: RefreshHost,
    val block: Function1<Any?, Any?>,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Variants 0, 1 and 2 collect snapshot flows over FlowSource arguments 0, 1 and 3, paired
        // with wrapper arguments 1, 2 and 3. Any other variant, say 7, collects host.updates.flow
        // directly with wrapper argument 4.
        if (this.variant != 0) {
            if (this.variant != 1) {
                if (this.variant != 2) {
                    this.host.updates.flow.collect(BlockWrapper(4, this.block))
                } else {
                    this.collectFlow(snapshotFlow(FlowSource(this.host, 3)), BlockWrapper(3, this.block))
                }
            } else {
                this.collectFlow(snapshotFlow(FlowSource(this.host, 1)), BlockWrapper(2, this.block))
            }
        } else {
            this.collectFlow(snapshotFlow(FlowSource(this.host, 0)), BlockWrapper(1, this.block))
        }
    }

    private suspend fun collectFlow(flow: Flow<Any?>, wrapper: BlockWrapper) {
        val ref = kotlin.jvm.internal.w_2()
        flow.collect(CollectorWrapper(ref, wrapper, 5))
    }
}
