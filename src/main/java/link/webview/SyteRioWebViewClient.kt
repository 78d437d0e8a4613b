package link.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.enode.link.util.KitContext
import io.enode.link.util.LinkLog

/**
 * A [WebViewClient] for the Link UI:
 * - Initializes the SDK polyfill on loaded pages
 * - Reports backend and SSL errors
 * - Intercepts navigation to the [returnUrl]
 */
class SyteRioWebViewClient(val host: KitContext) : WebViewClient(), OAuthSession {
    /**
     * Always true, so onPageStarted never returns early.
     */
    val jsInjectEnabled = true

    // URL prefix which ends the flow when navigated to
    var returnUrl: String? = null
    /**
     * Once true, onPageFinished skips the AndroidSDKInit check on every later page.
     */
    var polyfillReady = false

    var returnUrlCallback: (() -> Unit)? = null
    /**
     * Receives a code and a description: "sslError" with the SSL message, or the backend error
     * with its error_description.
     */
    var errorCallback: ((String, String) -> Unit)? = null

    // Used solely for posting to the main thread
    private val mainHandler: Handler by lazy(MainHandlerProvider)

    // Polyfill script evaluated while the page has no `SDKCallbackHandler`.
    var sdkCallbackName: String? = null

    /**
     * Set by OAuthWebViewClient once it loads the resolved return URL here.
     */
    var captureDone = false

    // Escapes a value for use inside a single or double quoted JavaScript string literal.
    private fun escapeJs(value: String): String = value
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029")

    /**
     * Resolves the promise on [returnChannel] with [responseString] on the main thread.
     * @param returnChannel the return channel relaying the response string
     * @param responseString the value to send back.
     */
    fun resolvePromise(returnChannel: String, responseString: String) {
        LinkLog.logInfo("[SyteRioWebViewClient] Resolving promise on ${returnChannel} with response '${responseString}'")

        // Escape quotes, backslashes and line breaks
        val escapedResponse = escapeJs(responseString)
        val escapedChannel = escapeJs(returnChannel)

        // WebView methods must run on the main thread, hence the post.
        mainHandler.post {
            // For channel cb1 and response a"b, this evaluates javascript:window['cb1']("a\"b");
            val response: String = "javascript:window['$escapedChannel'](\"${escapedResponse}\");"
            host.getSyteRioWebView().evaluateJavascript(response, null)
        }
    }

    /**
     * If the web page finishes loading, then show the web view and, unless the polyfill is ready or a
     * polyfill script is set, check whether the page provides `AndroidSDKInit`.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        LinkLog.logInfo("[SyteRioWebViewClient] onPageFinished() -- URL: '$url'");

        // Show the webview if it not already visible
        if (host.getRootLayout().getVisibility() != View.VISIBLE) {
            host.getRootLayout().setVisibility(View.VISIBLE);
        }

        // Once the server-side polyfill is initialized, no further checks are made.
        if (polyfillReady) return

        // Locks on this because onPageStarted reads sdkCallbackName under the same lock.
        synchronized(this) {
            // The AndroidSDKInit check runs only when no polyfill script is set. With a script,
            // onPageStarted injects it instead.
            if (sdkCallbackName === null) {
                view?.let {
                    it.evaluateJavascript(
                        "typeof window['AndroidSDKInit'] === 'function'",
                        PolyfillCheckCallback(this, it)
                    )
                }
            }
        }
    }

    /**
     * Check if the page provides the SDKCallbackHandler. If it does not, the polyfill script is
     * evaluated.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        LinkLog.logInfo("[SyteRioWebViewClient] onPageStarted() -- URL: '${url}'");

        // If JS injection is disabled, then return early
        if (!(jsInjectEnabled)) return;

        synchronized(this) {
            // The script in sdkCallbackName is handed to the callback, which evaluates it only if
            // SDKCallbackHandler is missing.
            sdkCallbackName?.let { name ->
                view?.let { webView ->
                    webView.evaluateJavascript(
                        "typeof window['SDKCallbackHandler'] === 'function'",
                        PolyfillCheckCallback(webView, name, this)
                    )
                }
            }
        }
    }

    /**
     * If an SSL error happens in the [WebView], log it and report it to the [errorCallback].
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // A null error is neither logged nor reported.
        error?.let {
            // The error is only logged & reported; the load is never proceeded.
            val message = when (it.primaryError) {
                SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID - The certificate is not yet valid"
                SslError.SSL_EXPIRED -> "SSL_EXPIRED - The certificate has expired"
                SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH - Hostname mismatch"
                SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED - The certificate authority is not trusted"
                SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID - The date of the certificate is invalid"
                SslError.SSL_INVALID -> "SSL_INVALID - A generic error occurred"
                else -> "SSL_INVALID - A generic error occurred"
            }
            LinkLog.logError("[SyteRioWebViewClient] SSL Error received: $message")
            // Reported with the code "sslError" and the message as the description.
            errorCallback?.invoke("sslError", message)
        }
        handler?.cancel()
    }

    /**
     * Opens tel/mailto links in an external app, reports errors from the backend, intercepts the
     * [returnUrl] and loads host overrides through the kit.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        val url = request?.url
        LinkLog.logInfo("[SyteRioWebViewClient] shouldOverrideUrlLoading() -- URL: '${url}'")

        // A request without a URL is left to the WebView.
        if (url == null) {
            return false
        }

        val scheme = url?.scheme

        // Query parameters can only be read from hierarchical URLs
        val hierarchical = url.isHierarchical

        // Open mailto and telephone links in an external app.
        val externalApps = scheme == "tel" || scheme == "mailto"
        if (externalApps) {
            // tel and mailto links are always consumed, even when no app can open them, so the
            // WebView never tries to load them.
            return try {
                host.kit.startActivity(Intent(Intent.ACTION_VIEW, url))
                true
            } catch (e: ActivityNotFoundException) {
                LinkLog.enqueueError(
                    "[SyteRioWebViewClient] User attempted to open mailto/tel link," +
                            " but no app was available to handle it", null
                )
                true /* We still silence the error, since this was handled */
            }
        }

        // Other opaque URLs, such as data:text/plain,x, are blocked without loading.
        if (!hierarchical) {
            return true
        }

        // Report an error returned by the backend
        val errorReason = url.getQueryParameter("error")
        // A backend error takes priority over the returnUrl check, and the load is cancelled by
        // the final return true.
        if (errorReason != null) {
            // A missing error_description is reported as "Unknown".
            val errorDescription = url.getQueryParameter("error_description") ?: "Unknown"
            LinkLog.logError("[SyteRioWebViewClient] Received error from backend. Code: '$errorReason' - Description: $errorDescription")

            errorCallback?.invoke(errorReason, errorDescription)
        } else {
            val currentUrl = url.toString()

            // If this url starts with the return url, call the returnUrlCallback.
            returnUrl?.let {
                if (currentUrl.startsWith(it, false)) {
                    returnUrlCallback?.invoke()

                    // Intercepted returnUrl capture, we must tell webview not to load this site
                    return true;
                }
            }

            // Not a host override, let the WebView load it.
            if (!host.matchesHostOverride(currentUrl)) {
                // Only URLs matched by the kit's host overrides are rewritten. All others load
                // normally.
                return false
            }

            // Load the resolved URL instead.
            view?.let { webView ->
                webView.loadUrl(host.resolveUrl(currentUrl))
            }
        }

        // A URL was handled
        return true
    }
}
