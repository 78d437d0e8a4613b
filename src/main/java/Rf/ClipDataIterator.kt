/*
 * Iterates a ClipData's items in order, starting at position 0.
 */
package Rf

import android.content.ClipData

// Read-only iterator over the items of a ClipData.
class ClipDataIterator(@JvmField val clipData: ClipData) : Iterator<ClipData.Item> {

    @JvmField
    var index = 0

    /**
     * The item count is read once, at construction, so items added later are not visited.
     */
    @JvmField
    val count = clipData.itemCount

    override fun hasNext(): Boolean = index < count

    override fun next(): ClipData.Item {
        val position = index++
        return clipData.getItemAt(position)
    }
}
