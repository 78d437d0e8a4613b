/*
 * Walks from a group index up through successive parent indices, adding one entry per visited
 * index to a V1.b_2 collector, and searches groups depth-first for one holding a given identity.
 * Records sit in the int array b in strides of five, and an index plus its record's fourth int is
 * the index of the next sibling.
 */
package app.compat

fun collectNodes(group: I1.k_2, inheritedKey: Int?, localySize: Int, arg: Int?): List<*> {
    var current: Any? = inheritedKey
    if (!group.w && group.p() != 0) {
        val nodes: V1.b_2 = V1.m(group, 1)
        var index = localySize
        var targetGroupIndex: Int = arg ?: run {
            val parentIndex = group.v
            if (parentIndex < 0) group.E(index, group.b) else parentIndex
        }

        // Without an inherited key, the first entry's key is computed from the group's position,
        // and a missing L0.H_2 counts as an offset of 0.
        if (inheritedKey == null) {
            val groupStart = group.i - group.N(group.r(index), group.b)
            val offset = (group.s?.b(index) as L0.H_2?)?.b ?: 0
            current = groupStart + offset
        }

        var groupKey: Int
        // If index's record lies inside b, the walk starts at index; otherwise it starts one step
        // up, at targetGroupIndex.
        if (group.r(index) * 5 < group.b.size) {
            groupKey = group.s(index)
        } else {
            val parent = if (targetGroupIndex >= 0) group.E(targetGroupIndex, group.b) else targetGroupIndex
            groupKey = group.s(targetGroupIndex)
            index = targetGroupIndex
            targetGroupIndex = parent
        }

        // Each entry after the first takes group.b of the previous index as its key, and the walk
        // stops once the next index is negative.
        while (index >= 0) {
            val address = group.r(index)
            val node = if ((group.b[address * 5 + 1] and 0x20000000) != 0) group.t(index) else F1.m.a
            nodes.e(groupKey, node, group.O(index), current)
            current = group.b(index)
            if (targetGroupIndex >= 0) {
                val parent = group.E(targetGroupIndex, group.b)
                groupKey = group.s(targetGroupIndex)
                index = targetGroupIndex
                targetGroupIndex = parent
                continue
            }
            index = targetGroupIndex
        }
        return nodes.w
    }
    return emptyList<Any?>()
}

/**
 * Checks each group before the groups nested in it, and returns the first match in [start, end) or
 * null if there is none.
 */
fun findIndex(group: I1.g_2, identity: F1.q_2, start: Int, end: Int): Int? {
    val groups = group.b
    var parent = start
    while (true) {
        if (parent >= end) return null
        val nextGroup = groups[parent * 5 + 3] + parent
        if (group.j(parent) && group.i(parent) == 206 && group.p(parent, groups) == F1.o_2.e) {
            val data = group.h(parent, 0)
            val scope = (data as? F1.M0_2)?.e() as? F1.J_2
            if (scope != null && scope.w == identity) return parent
        }
        // Nested groups run from parent + 1 up to nextGroup, and they are searched only when
        // group.d(parent) holds.
        if (group.d(parent)) {
            val found = findIndex(group, identity, parent + 1, nextGroup)
            if (found != null) return found
        }
        parent = nextGroup
    }
}

/**
 * Works like collectNodes but steps upward through q, and keys each entry with the previous
 * index's anchor; the first entry uses key.
 */
fun I1.g_2.collectParents(group: Int, key: Int?): ArrayList<*> {
    var groupKey: Any? = key
    val nodes: V1.b_2 = V1.m(this, 0)
    var index = group
    var parent = q(index)
    var anchor = a(index)
    while (index >= 0) {
        val node = if (k(index)) p(index, b) else F1.m.a
        nodes.e(i(index), node, a.m(index), groupKey)
        if (parent >= 0) {
            val parentAnchor = a(parent)
            val grandParent = q(parent)
            val previousAnchor = anchor
            anchor = parentAnchor
            index = parent
            parent = grandParent
            groupKey = previousAnchor
            continue
        }
        index = parent
        groupKey = anchor
    }
    return nodes.w
}
