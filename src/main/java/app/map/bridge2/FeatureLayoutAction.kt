/*
 * Runs one of several jobs over the features list, chosen by marker, and returns Unit. Markers 0
 * to 2 write the list as a GeoJSON FeatureCollection string under "data" in a WritableMap; 3 and 5
 * lay out each source handle at (0, 0), 4 places the children of each LayoutLine at their stored
 * offsets, and any other marker runs layoutFlow on each handle. Element types must match the
 * marker's casts.
 */
package app.map.bridge2

import com.facebook.react.bridge.WritableMap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import diagnostics.LayoutLogger
import geometry.IntOffsetValue
import layout.LayoutLine
import render.RenderTarget
import render.SourceHandle

class FeatureLayoutAction(
    @JvmField val features: ArrayList<*>,
    @JvmField val marker: Int,
) : Function1<Any?, Any?> {

    /**
     * features is ArrayList<*>, so the List<Feature> cast is unchecked and a wrong element type
     * surfaces only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (this.marker) {
            0 -> {
                (obj as WritableMap).putString("data", FeatureCollection.fromFeatures(this.features as List<Feature>).toJson())
            }
            1 -> {
                (obj as WritableMap).putString("data", FeatureCollection.fromFeatures(this.features as List<Feature>).toJson())
            }
            2 -> {
                (obj as WritableMap).putString("data", FeatureCollection.fromFeatures(this.features as List<Feature>).toJson())
            }
            3 -> {
                val target = obj as RenderTarget
                val sourceHandles = this.features
                var i = 0
                // Size is read once, so the list must not change while the loop runs.
                val size = sourceHandles.size
                while (i < size) {
                    RenderTarget.layoutChild(target, sourceHandles.get(i) as SourceHandle, 0, 0)
                    i++
                }
            }
            4 -> {
                val target2 = obj as RenderTarget
                var lineIterator = 0
                var lineSize = this.features.size
                while (lineIterator < lineSize) {
                    val line = this.features.get(lineIterator) as LayoutLine
                    val children = line.children
                    val handleReversed = line.reversed
                    // A start of Integer.MIN_VALUE only triggers a warning; placement still
                    // proceeds using that start.
                    if (line.start == Integer.MIN_VALUE) {
                        LayoutLogger.warn("position() should be called first")
                    }
                    var childIndex = 0
                    val childCount = children.size
                    while (childIndex < childCount) {
                        val child = children.get(childIndex) as SourceHandle
                        // Child i reads x from offsets[2i] and y from offsets[2i + 1], so offsets
                        // needs two entries per child.
                        val v0 = childIndex * 2
                        // Offsets are stored as (x, y) pairs; pack them as x in the high and y in the low 32 bits.
                        var packedOffset = (line.offsets[v0 + 1].toLong() and 0xffffffffL) or (line.offsets[v0].toLong() shl 32)
                        // Mirroring flips x against start when the line is not reversed and y when
                        // it is: start 100, x 10, width 30 gives x 60; start 100, y 20, height 25
                        // gives y 55.
                        if (line.mirrored) {
                            val mirroredX = if (handleReversed) {
                                (packedOffset shr 32).toInt()
                            } else {
                                line.start - (packedOffset shr 32).toInt() - child.width
                            }
                            val mirroredY = if (handleReversed) {
                                line.start - (packedOffset and 0xffffffffL).toInt() - child.height
                            } else {
                                (packedOffset and 0xffffffffL).toInt()
                            }
                            packedOffset = (mirroredY.toLong() and 0xffffffffL) or (mirroredX.toLong() shl 32)
                        }
                        // The offset passes through IntOffsetValue.apply with the line's
                        // alignment; reversed lines then use placeEnd, others placeStart.
                        val aligned = IntOffsetValue.apply(packedOffset, line.alignment)
                        if (handleReversed) {
                            RenderTarget.placeEnd(target2, child, aligned)
                        } else {
                            RenderTarget.placeStart(target2, child, aligned)
                        }
                        childIndex = childIndex + 1
                    }
                    lineIterator = lineIterator + 1
                }
            }
            5 -> {
                val target3 = obj as RenderTarget
                var flowIterator = 0
                val flowSize = this.features.size
                while (flowIterator < flowSize) {
                    RenderTarget.layoutChild(target3, this.features.get(flowIterator) as SourceHandle, 0, 0)
                    flowIterator = flowIterator + 1
                }
            }
            else -> {
                // Same loop as markers 3 and 5, but each handle goes through layoutFlow instead of
                // layoutChild.
                val target4 = obj as RenderTarget
                var treeRow = 0
                val treeSize = this.features.size
                while (treeRow < treeSize) {
                    RenderTarget.layoutFlow(target4, this.features.get(treeRow) as SourceHandle, 0, 0)
                    treeRow = treeRow + 1
                }
            }
        }
        return Unit
    }
}
