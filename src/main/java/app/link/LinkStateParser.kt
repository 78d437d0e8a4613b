/*
 * Turns a Base64 link state of the form a@b:c into LinkTokenStateData with the arguments
 * Uri.decode(a), b and c, logging and returning null for any malformed input; for example the
 * Base64 of "u%40x@c1:t9" gives "u@x", "c1", "t9".
 */
package app.link

import android.net.Uri
import android.util.Base64
import io.enode.link.model.LinkTokenStateData
import io.enode.link.util.d_2
import kotlinx.serialization.KSerializer

object LinkStateParser {
    fun decode(encodedLinkState: String): LinkTokenStateData? {
        try {
            // Flag 0 is Base64.DEFAULT; invalid Base64 throws IllegalArgumentException, which the
            // catch below turns into null.
            val linkStateDecoded = Base64.decode(encodedLinkState, 0)
            val primarySplit = String(linkStateDecoded).split("@")
            // Exactly one '@' is required: none and several both fail this size check.
            if (primarySplit.size != 2) { throw IllegalStateException("Invalid LinkState: LinkState contained more than one '@' character") }
            val userIdAndToken = primarySplit.last().split(":")
            if (userIdAndToken.size != 2) { throw IllegalStateException("Invalid LinkState: LinkState contained more than one ':' character") }
            return LinkTokenStateData(
                Uri.decode(primarySplit.first()),
                userIdAndToken.first(),
                userIdAndToken.last()
            )
        } catch (e: Exception) {
            d_2.a.c("Failed to extract UserId & ClientId from LinkTokenData", e)
            return null
        }
    }

    fun serializer(): KSerializer<LinkTokenStateData> = LinkTokenStateDataSerializer
}
