/*
 * Holds one stream id, its deferrable surface and the graph as a single value, with equality,
 * hashing and string form all built from these three fields.
 */
package camera.output

import E.StreamId
import R.DeferrableSurface
import I.CalendarDataSource

class ConfiguredOutput(
    val streamId: StreamId,
    val deferrableSurface: DeferrableSurface,
    val graph: CalendarDataSource
) {
    /**
     * A match needs the exact same runtime class, so a subclass instance never equals a plain
     * ConfiguredOutput.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ConfiguredOutput

        if (streamId != other.streamId) return false
        if (deferrableSurface != other.deferrableSurface) return false
        if (graph != other.graph) return false

        return true
    }

    /**
     * The three hashes are combined with multiplier 31 in declaration order, covering the same
     * fields equals compares.
     */
    override fun hashCode(): Int {
        var result = streamId.hashCode()
        result = 31 * result + deferrableSurface.hashCode()
        result = 31 * result + graph.hashCode()
        return result
    }

    override fun toString(): String =
        "ConfiguredOutput(streamId=$streamId, deferrableSurface=$deferrableSurface, graph=$graph)"
}
