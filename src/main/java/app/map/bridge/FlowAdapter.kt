/*
 * Wraps a source flow so that collecting it collects the source through a collector picked by
 * kind: a CollectorWrapper for kind 1, and a LocationFlowMapper for every other kind.
 */
package app.map.bridge

import app.actions.CollectorWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowAdapter(val source: Flow<Any?>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect(LocationFlowMapper(collector, 1))
            1 -> source.collect(CollectorWrapper(kotlin.jvm.internal.w_2(), collector, 5))
            // Kind 2 and the fallback differ from kind 0 only in the number given to
            // LocationFlowMapper.
            2 -> source.collect(LocationFlowMapper(collector, 4))
            else -> source.collect(LocationFlowMapper(collector, 5))
        }
    }
}
