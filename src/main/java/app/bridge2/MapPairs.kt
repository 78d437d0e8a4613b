/*
 * Keeps only entries with String keys, turning each into a key-value pair in iteration order.
 */
package app.bridge2

fun Map<*, *>.toPairArray(): Array<Pair<String, Any?>> {
    val pairs = mutableListOf<Pair<String, Any?>>()
    for (entry in entries) {
        if (entry.key is String) {
            pairs.add(entry.key as String to entry.value)
        }
    }
    return pairs.toTypedArray()
}
