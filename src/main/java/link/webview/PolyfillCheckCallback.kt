package link.webview

import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import io.enode.link.util.LinkLog

/**
 * A [ValueCallback] for the polyfill checks of [SyteRioWebViewClient].
 *
 * If the page has no `SDKCallbackHandler`, the built-in polyfill script is evaluated. If the page provides
 * `AndroidSDKInit`, the server-side polyfill is initialized.
 */
class PolyfillCheckCallback : ValueCallback<String?> {
    /**
     * kind 0 keeps a script in payload, and kind 1 keeps the SyteRioWebViewClient. Each
     * constructor sets both together.
     */
    private val kind: Int
    private val webView: WebView
    private val payload: Any

    constructor(link: SyteRioWebViewClient, webView: WebView) {
        this.kind = 1
        this.webView = webView
        this.payload = link
    }

    /**
     * link is not stored by this constructor.
     */
    constructor(webView: WebView, script: String, link: SyteRioWebViewClient) {
        this.kind = 0
        this.webView = webView
        this.payload = script
    }

    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> {
                val script = payload as String
                // evaluateJavascript returns the JSON result, so a boolean true arrives as the
                // string "true". Anything else, null included, counts as absent.
                val hasSDKPolyfill = value == "true"
                if (!hasSDKPolyfill) {
                    webView.evaluateJavascript(script, null)
                    // Queued after the script, so it runs on the window._LINK_UI_SDK the script
                    // leaves behind.
                    webView.evaluateJavascript(
                        "Object.assign(window._LINK_UI_SDK, {  os: \"android\",  sdk_version: \"1.0.8\",  os_version: \"${Build.VERSION.SDK_INT}\"});",
                        null
                    )

                    LinkLog.logInfo("[SyteRioWebViewClient] Injected built-in polyfill")
                }
            }

            else -> {
                val link = payload as SyteRioWebViewClient
                val hasSDKPolyfill = value == "true"
                if (!hasSDKPolyfill) {
                    LinkLog.logInfo("[SyteRioWebViewClient] Server-Side Android SDK polyfill was not present, not initializing. Check result $value")
                } else {
                    webView.evaluateJavascript("AndroidSDKInit();", null)
                    webView.evaluateJavascript(
                        "Object.assign(window._LINK_UI_SDK, {  os: \"android\",  sdk_version: \"1.0.8\",  os_version: \"${Build.VERSION.SDK_INT}\"});",
                        null
                    )

                    LinkLog.logInfo("[SyteRioWebViewClient] Initialized server-side polyfill")
                    // Set only on success, so onPageFinished keeps checking on later pages until
                    // the init succeeds.
                    link.polyfillReady = true
                }
            }
        }
    }
}
