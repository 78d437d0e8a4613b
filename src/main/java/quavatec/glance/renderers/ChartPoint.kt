/*
 * Holds one chart value: a required y, an optional text and/or numeric x, and an optional series
 * name.
 */
package quavatec.glance.renderers

internal data class ChartPoint(
    val xStr: String?,
    val xNum: Double?,
    val y: Double,
    val series: String?
)
