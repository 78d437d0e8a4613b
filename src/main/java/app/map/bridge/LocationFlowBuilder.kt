/*
 * Runs one of two collection pipelines into a LocationDispatcher. In kind 0, LocationFlowMapper
 * turns each Location into a Point, and LocationCollector then reports it as a location update. In
 * kind 1, the source's bearing flow is followed with transformLatest, so each new bearingSource
 * value cancels the transform still running for the previous one; the results are dispatched as
 * bearings.
 */
package app.map.bridge

import com.mapbox.common.location.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest

/**
 * Collects location updates into the dispatcher: kind 0 sends the locations as points,
 * kind 1 sends the bearings produced from the source's bearing flow.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LocationFlowBuilder private constructor(
    private val kind: Int,
    private val source: LocationConsumer,
    private val locationFlow: Flow<Location>,
    private val dispatcher: LocationDispatcher,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The two constructors differ only in parameter order: source first gives kind 1, and the
     * location flow first gives kind 0.
     */
    constructor(
        source: LocationConsumer,
        locationFlow: Flow<Location>,
        dispatcher: LocationDispatcher,
    ) : this(1, source, locationFlow, dispatcher)

    constructor(
        locationFlow: Flow<Location>,
        dispatcher: LocationDispatcher,
        source: LocationConsumer,
    ) : this(0, source, locationFlow, dispatcher)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> locationFlow.collect(LocationFlowMapper(LocationCollector(dispatcher, source), 0))
            else -> source.bearingSource
                .transformLatest(BearingTransform(source, locationFlow))
                .collect(LocationCollector(dispatcher, 1))
        }
    }
}
