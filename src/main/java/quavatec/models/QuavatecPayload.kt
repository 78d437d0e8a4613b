package quavatec.models

/**
 * Quavatec payload for notifications
 */
data class QuavatecPayload(
    val v: Int,
    val collapsed: QuavatecNode? = null,
    val expanded: QuavatecNode? = null,
    val variants: Map<String, QuavatecNode?>? = null,
    val s: List<Map<String, Any?>>? = null,
    val e: List<QuavatecNode>? = null,
    val smallIcon: String? = null,
    val channelId: String? = null
)

/**
 * Resolve a raw decoded JSON value into a [QuavatecNode].
 *
 * Handles Quavatec elements (`{t, i, c, p}`), shared element refs (`{$r}`), strings,
 * numbers, booleans, arrays, and null.
 */
fun resolveToQuavatecNode(
    value: Any?,
    sharedStyles: List<Map<String, Any?>>?,
    sharedElements: List<QuavatecNode>?
): QuavatecNode? {
    if (value == null) return null
    if (value is QuavatecNode) return value
    if (value is String) return QuavatecNode.Text(value)
    if (value is Number) return QuavatecNode.Text(value.toString())
    if (value is Boolean) return QuavatecNode.Text(value.toString())
    if (value is List<*>) {
        val children = value.mapNotNull { resolveToQuavatecNode(it, sharedStyles, sharedElements) }
        // An empty list, or one whose items all resolve to null, gives null rather than an empty
        // Array.
        return if (children.isNotEmpty()) QuavatecNode.Array(children) else null
    }
    if (value is Map<*, *>) {
        // A "$r" key is checked before "t", so a ref map ignores its other keys; a missing
        // sharedElements list or an out-of-range index yields null.
        @Suppress("UNCHECKED_CAST")
        val map = value as Map<String, Any>
        (map["\$r"] as? Number)?.let { refIndex ->
            return sharedElements?.getOrNull(refIndex.toInt())
        }
        // A map without a numeric "t" is dropped; 3.0 becomes type 3.
        val type = (map["t"] as? Number)?.toInt() ?: return null
        val id = map["i"] as? String
        val children = resolveToQuavatecNode(map["c"], sharedStyles, sharedElements)
        @Suppress("UNCHECKED_CAST")
        val styleProps = map["p"] as? Map<String, Any?>
        return QuavatecNode.Element(QuavatecElement(type, id, children, styleProps))
    }
    return null
}

/**
 * Resolve a component prop into a [QuavatecNode].
 * Delegates to [resolveToQuavatecNode] — both QuavatecElements and `{$r}` refs are handled.
 */
fun QuavatecElement.componentProp(
    propName: String,
    sharedStyles: List<Map<String, Any?>>?,
    sharedElements: List<QuavatecNode>?
): QuavatecNode? {
    // A missing prop and a prop explicitly set to null both give null.
    val rawProp = p?.get(propName) ?: return null
    return resolveToQuavatecNode(rawProp, sharedStyles, sharedElements)
}
