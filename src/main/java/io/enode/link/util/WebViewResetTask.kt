package io.enode.link.util

internal class WebViewResetTask(private val kitContext: KitContext) : Runnable {
  override fun run() {
    kitContext.externalWebView.stopLoading()
    kitContext.externalWebView.clearCache(true)
    kitContext.externalWebView.clearHistory()
    kitContext.externalWebView.clearFormData()
    // Loaded last so the view ends on an empty page after cache, history and form data are
    // cleared.
    kitContext.externalWebView.loadUrl("about:blank")
  }
}
