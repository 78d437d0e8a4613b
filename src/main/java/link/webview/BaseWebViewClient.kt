package link.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.facebook.react.bridge.Arguments
import events.TargetUrlEvent
import io.enode.link.util.KitContext
import io.enode.link.util.LinkLog
import rnwebview.EventWebView
import rnwebview.WebViewTags

/**
 * A derived [WebViewClient] which uses a [TextView] to display the [WebView]'s current location.
 */
open class BaseWebViewClient : WebViewClient {
    /**
     * target is a KitContext when kind is 0 and a WebView when kind is 1. Each override casts it
     * by kind.
     */
    val target: Any
    val kind: Int

    constructor(kit: KitContext) : super() {
        target = kit
        kind = 0
    }

    constructor(view: WebView) : super() {
        target = view
        kind = 1
    }

    /*** Provides a tag to prefix logging messages */
    open fun logTag(): String {
        // Subclasses override this to change the prefix of the SSL error log.
        return "[ExternalWebViewClient]"
    }

    /**
     * When the [WebView] loads a new [URL], update the [Toolbar]'s TextView to display the [URL].
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (kind) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                val kit = target as KitContext
                kit.toolbarTextView.text = url.orEmpty()

                // Determine if we have been redirected to about:blank, indicating an "intercept" and
                // close of the session.
                if (url != null && url.contains("about:blank", false)) {
                    // The match is case-sensitive and anywhere in the URL, so a query that
                    // contains about:blank also goes back.
                    kit.getExternalWebView().goBack()
                }
            }

            else -> super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * If an SSL error happens in the [WebView], log it.
     */
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Only kind 0 replaces the default handling. Other kinds use the WebViewClient behaviour.
        when (kind) {
            0 -> {
                // A null error logs nothing.
                error?.let {
                    // The error is only logged; the load is cancelled, never proceeded.
                    val message = when (it.primaryError) {
                        SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID - The certificate is not yet valid"
                        SslError.SSL_EXPIRED -> "SSL_EXPIRED - The certificate has expired"
                        SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH - Hostname mismatch"
                        SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED - The certificate authority is not trusted"
                        SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID - The date of the certificate is invalid"
                        // SSL_INVALID and any unlisted code share one message.
                        SslError.SSL_INVALID -> "SSL_INVALID - A generic error occurred"
                        else -> "SSL_INVALID - A generic error occurred"
                    }
                    LinkLog.logError("${logTag()} SSL Error received: $message")
                }
                handler?.cancel()
            }

            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Report the targetUrl as an event of the [WebView] instead of loading it.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (kind) {
            // With a WebView target, every navigation is reported as a targetUrl event and never
            // loaded, because true cancels the load.
            1 -> {
                val options = Arguments.createMap()
                options.putString("targetUrl", url)

                val context = target as WebView
                // The event carries the context registered for this view.
                val reactContext = WebViewTags.tagOf(context)

                (context as EventWebView).dispatchEvent(
                    context,
                    TargetUrlEvent(reactContext, options, 8, false)
                )
                return true
            }

            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
