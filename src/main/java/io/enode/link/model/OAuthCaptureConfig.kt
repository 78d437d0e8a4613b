package io.enode.link.model

import androidx.annotation.Keep
import io.enode.link.bridge.oauth.model.OAuthInterceptConfig

/**
 * Holds the URLs and intercept configuration used to capture an OAuth flow.
 */
@Keep
data class OAuthCaptureConfig(
    val interceptUrl: String,
    val returnUrl: String,
    val interceptConfig: OAuthInterceptConfig
)
