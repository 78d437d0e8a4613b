/*
 * Keeps a source id together with source and property maps that start empty.
 */
package mapstyle

class StyleSourceRegistry(
    sourceId: String,
    type: Int
) {
    val sourceId: String
    val sources = HashMap<String, Any>()
    val properties = HashMap<String, Any?>()

    init {
        // Both variants initialise the same way
        when (type) {
            1 -> {
                this.sourceId = sourceId
            }
            else -> {
                this.sourceId = sourceId
            }
        }
    }
}
