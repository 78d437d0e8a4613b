/*
 * Collects a source id and maps. build stores a "data" entry made from ValueConverter.toValue("")
 * and wraps this builder in a GeoJsonSourceHolder.
 */
package mapstyle

import app.util.ValueConverter
import property.PropertyEntry

class StyleSourceBuilder(
     sourceId: String
) {
    val sourceId = sourceId;
    var uri: String? = null
    val sources = HashMap<String, PropertyEntry>()
    val properties = HashMap<String, Any>()
    var prefix: String = ""

    fun build(): GeoJsonSourceHolder {
        val finalUri = ValueConverter.toValue(
            "",
        )

        // Repeated build calls overwrite this same key.
        sources["data"] = PropertyEntry(
            name = "data",
            value = finalUri
        )

        return GeoJsonSourceHolder(this)
    }
}
