/*
 * Maps URL regexes to header sets; the first rule matching a URL yields its user-agent apart from
 * its other headers.
 */
package io.enode.link.bridge.oauth.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.util.regex.Pattern

@Serializable
@Keep
data class OAuthInterceptConfig(
    val headers: List<Header>? = null
) {

    @Keep
    @Serializable
    data class Header(
        val regex: String? = null,
        val set: Map<String, String>? = null
    )

    @Keep
    data class CustomHeaders(
        val userAgent: String?,
        val headers: Map<String, String>?
    )

    fun getCustomHeaders(url: String): CustomHeaders {
        headers?.forEach { header ->
            header.regex?.let {
                val regex = Pattern.compile(it)
                // Lowercased keys let any casing of User-Agent match; for case-only duplicates the
                // later entry wins.
                val headerEntry = header.set?.mapKeys { keyEntry -> keyEntry.key.lowercase() }
                // matches() requires the entire URL to fit.
                if (regex.matcher(url).matches()) {
                    val userAgent = headerEntry?.get("user-agent")
                    val headers = if (headerEntry != null) {
                        headerEntry.filter { filter -> filter.key != "user-agent" }
                    } else null
                    // Returns at the first match, so rule order sets priority.
                    return CustomHeaders(userAgent, headers)
                }
            }
        }
        return CustomHeaders(null, null)
    }
}
