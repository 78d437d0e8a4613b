/*
 * Serialization error that keeps the names of the absent fields alongside a readable message.
 */
package serialization

import kotlinx.serialization.SerializationException

class MissingFieldException(
    val missingFields: List<String>,
    message: String,
    cause: Throwable?
) : SerializationException(message, cause) {
    /**
     * One name yields "Field 'id' is required for type with serial name 'User', but it was
     * missing". An empty or longer list takes the plural "Fields [...]" wording, with no cause.
     */
    constructor(
        serialName: String,
        missingFields: ArrayList<String>
    ) : this(
        missingFields,
        (if (missingFields.size == 1) "Field '" + missingFields.iterator()
            .next() + "' is required for type with serial name '" + serialName + "', but it was missing" else "Fields " + missingFields + " are required for type with serial name '" + serialName + "', but they were missing"),
        null
    )
}
