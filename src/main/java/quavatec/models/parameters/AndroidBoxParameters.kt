/*
 * Serializable box settings carrying one optional content alignment string.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * The null default lets decoded input omit the field.
 */
@Serializable
data class AndroidBoxParameters(
    val contentAlignment: String? = null
)
