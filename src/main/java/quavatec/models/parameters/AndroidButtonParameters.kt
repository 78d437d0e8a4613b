/*
 * Serializable button settings carrying one optional enabled flag.
 */
package quavatec.models.parameters

import kotlinx.serialization.Serializable

/**
 * The null default lets decoded input omit the field.
 */
@Serializable
data class AndroidButtonParameters(
    val enabled: Boolean? = null
)
