/*
 * Resets the external WebView: it stops any load, clears the cache including disk files, clears
 * history and form data, then loads about:blank.
 */
package io.enode.link.util

internal class WebViewResetTask(private val kitContext: KitContext) : Runnable {
  override fun run() {
    kitContext.getExternalWebView().stopLoading()
    kitContext.getExternalWebView().clearCache(true)
    kitContext.getExternalWebView().clearHistory()
    kitContext.getExternalWebView().clearFormData()
    kitContext.getExternalWebView().loadUrl("about:blank")
  }
}
