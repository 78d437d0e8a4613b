package link.webview

import io.enode.link.model.OAuthCaptureConfig
import result.Credential

/**
 * Reason for cancelling a capture when no `returnUrl` could be generated for the given configuration.
 */
data class ReturnUrlGenerateFailure(
    val config: OAuthCaptureConfig?,
    val e: Exception?
) : Credential("Failed to generate valid 'returnUrl'. Config: $config", e)
