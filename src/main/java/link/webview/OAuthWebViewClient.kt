package link.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import io.enode.link.model.OAuthCaptureConfig
import io.enode.link.util.KitContext
import io.enode.link.util.LinkLog
import result.Credential

/**
 * Derived [WebViewClient] that captures navigation to a configured intercept URL and forwards its
 * query parameters to the `returnUrl`.
 */
class OAuthWebViewClient(kit: KitContext) : BaseWebViewClient(kit) {
    // OAuth-specific configuration options which are not set if not capturing
    var captureConfig: OAuthCaptureConfig? = null

    /** Provides a tag to prefix logging messages */
    override fun logTag(): String = "[OAuthWebViewClient]"

    /**
     * Cancel the OAuth capture with the provided error reason.
     */
    fun cancelCapture(error: Credential) {
        val (reason, e) = error
        // With an exception the cancel is enqueued as an error, otherwise it is only logged as
        // info.
        if (e != null) {
            eitherLog@ run {
                LinkLog.enqueueError("${logTag()} OAuth Capture was cancelled: $reason", e as Exception?)
                return@eitherLog
            }
        } else {
            LinkLog.logInfo("${logTag()} OAuth Capture was cancelled: $reason")
        }

        // Only checks the type of the registered sessions
        activeClients.forEach {
            it as SyteRioWebViewClient
        }

        (target as KitContext).showContent(false, null)
    }

    /**
     * Collects the query parameters of [url].
     */
    private fun parseQueryParams(url: String): Map<String, String> {
        // Keys whose getQueryParameter value is null are skipped. For a repeated key, only the
        // value returned by getQueryParameter is kept.
        val params = mutableMapOf<String, String>()
        val uri = Uri.parse(url)
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let {
                params[key] = it
            }
        }
        return params
    }

    /**
     * Appends [params] to the query of [baseUrl].
     */
    private fun buildUrlWithParams(baseUrl: String, params: Map<String, String>): String {
        val builder = Uri.parse(baseUrl).buildUpon()
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }

    /**
     * Shows the current URL in the toolbar and goes back when redirected to about:blank.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val kit = target as KitContext
        kit.toolbarTextView.text = url.orEmpty()

        // Determine if we have been redirected to about:blank, indicating an "intercept" and
        // close of the session.
        if (url != null && url.contains("about:blank", false)) {
            kit.getExternalWebView().goBack()
        }
    }

    /**
     * Check if a URL change can be an `intercept` URL. If yes, capture & close the browser.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Build the return URL string
        val capturedUrl = request?.url.toString()
        // A null request makes capturedUrl the string "null". The capture block below reads
        // captureConfig again.
        val capture = captureConfig
        // Intercept when the URL starts with the configured intercept URL.
        if (capture !== null && capturedUrl.startsWith(capture.interceptUrl, false)) {
            LinkLog.logInfo("${logTag()} Intercepting $capturedUrl")

            // Without a returnUrl in the config, this is null and the URL loads normally through
            // the final return false.
            val returnUrl = try {
                captureConfig?.let {
                    it.returnUrl?.let { rtnUrl ->
                        val uri = parseQueryParams(capturedUrl)
                        val rtnUri = parseQueryParams(rtnUrl)

                        val merge = mutableMapOf<String, String>()

                        // Parameters also present in the returnUrl are kept with a `_vendor` suffix
                        uri.forEach { (key, value) ->
                            if (rtnUri.containsKey(key)) {
                                merge["${key}_vendor"] = value
                            } else {
                                merge[key] = value
                            }
                        }

                        // Assemble the new URL with all general query parameters
                        buildUrlWithParams(
                            rtnUrl,
                            merge
                        );
                    }
                }
            } catch (e: Exception) {
                // On failure the capture is cancelled and the content hidden, but captureConfig
                // stays set.
                cancelCapture(ReturnUrlGenerateFailure(captureConfig, e));
                null;
            }

            if (returnUrl !== null) {
                // Given the base URL and an incomplete URL, reconstruct the path
                val resolvedUrl = (target as KitContext).resolveUrl(returnUrl)

                LinkLog.logInfo("${logTag()} OAuth Capture finished: $resolvedUrl")
                // Every registered session loads the URL and is marked done. A session of another
                // OAuthSession type fails the cast.
                activeClients.forEach {
                    (it as SyteRioWebViewClient).run {
                        host.getSyteRioWebView()
                            .loadUrl(resolvedUrl)
                        captureDone = true
                    }
                }
                // Resetting captureConfig to null for next oAuthCapture event.
                view?.settings?.userAgentString = null
                captureConfig = null
                return true
            }

            // Only support main frame URLs. Otherwise this method is invoked for ALL URLs being loaded
            // such as images and other resources.
        } else if (request == null || request.isForMainFrame) {
            // Retrieve the custom headers info and use them to loadUrl
            captureConfig?.let {
                // A main-frame load that is not intercepted is reissued with the config's headers
                // and user agent, and true cancels the original load.
                try {
                    val headers = it.interceptConfig.getCustomHeaders(capturedUrl)
                    view?.settings?.userAgentString = headers.userAgent
                    view?.loadUrl(capturedUrl, headers.headers.orEmpty())
                    return true
                } catch (e: Exception) {
                    LinkLog.enqueueError("${logTag()} Failed to set custom headers, falling back", e as Exception?)
                    // The original load then continues without custom headers.
                    return false
                }
            }
        }
        return false
    }

    /**
     * Shared by all instances, and no entries are removed here.
     */
    companion object {
        // Sessions which load the resolved return URL once a capture finishes.
        val activeClients = HashSet<OAuthSession>()
    }
}
