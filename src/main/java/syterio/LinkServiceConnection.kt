/*
 * Reacts to bound services connecting and disconnecting, for three kinds of owner. For a SyteRio
 * activity, connecting stores the GattBinder's service on w and builds the link URL. It then sets
 * a cookie for that URL, loads an optional polyfill, configures the WebView with two JavaScript
 * interfaces, loads the URL and registers a back handler once. Disconnecting clears w.e. A
 * RemoteServiceClient posts connect and disconnect tasks to its handler rather than acting inline.
 * A BillingOverride stores or clears its override interface and state.
 */
package syterio

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.webkit.CookieManager
import billing.BillingOverride
import com.google.android.gms.internal.play_billing.e_2
import com.google.android.gms.internal.play_billing.g_2
import com.google.android.gms.internal.play_billing.t_2
import gatt.GattBinder
import io.enode.link.SyteRio
import io.enode.link.R
import io.enode.link.util.d_2
import oauth.OAuthJavascriptBridge
import remote.DisconnectedTask
import remote.RemoteServiceClient
import tasks.ServiceConnectedTask
import text.StringSearch
import app.bridge.WebBluetoothBridge
import webview.LinkWebChromeClient
import link.webview.OAuthWebViewClient

/**
 * Dispatches on kind: 0 binds a SyteRio activity, 1 a RemoteServiceClient, and any other value a
 * BillingOverride. The target must match its kind, or the cast below throws ClassCastException.
 */
class LinkServiceConnection(
    val target: Any,
    val kind: Int,
) : ServiceConnection {
    override fun onServiceConnected(
        name: ComponentName?,
        binder: IBinder?,
    ) {
        when (kind) {
            // SyteRio
            0 -> {
                val service = (binder as GattBinder).service
                val activity = target as SyteRio

                activity.w.e = service

                // A missing URL_OVERRIDE extra stores an empty string, never null.
                activity.w.n =
                    activity.intent.getStringExtra("URL_OVERRIDE") ?: ""

                val client = activity.w.f

                // If x, urlData or linkUrl is missing, the URL is an empty string, and it is still
                // passed through w.e, given the cookie and loaded.
                val url =
                    activity.x?.urlData?.linkUrl ?: ""

                val safeLinkUrl = activity.w.e(url)

                // A malformed result is only reported through activity.g. The cookie is still set
                // and the URL is still loaded.
                if (StringSearch.isMalformed(safeLinkUrl)) {
                    activity.g("malformedLinkToken", "Malformed linkToken")
                }

                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // The cookie is set and flushed before loadUrl, so the first request to that URL
                // can carry it.
                cookieManager.setCookie(
                    safeLinkUrl,
                    "enode-sdk=Android-v1.0.8; Secure; HttpOnly; SameSite=Lax; path=/;",
                )
                cookieManager.flush()

                // Built-in polyfill; if it cannot be loaded the server-side polyfill is used.
                try {
                    // The raw resource text becomes client.sdkCallbackName. On any exception that
                    // field is left unchanged and only a message is logged.
                    activity.resources.openRawResource(R.raw.polyfill).use { stream ->
                        val bytes = ByteArray(stream.available())
                        stream.read(bytes)
                        client.sdkCallbackName = String(bytes)
                    }
                } catch (e: Exception) {
                    d_2.a.c(
                        "Failed to load built-in polyfill, falling back to server-side polyfill",
                        e,
                    )
                }

                // Each connect gives the client a new ReturnCallback for this activity.
                client.errorCallback = ReturnCallback(activity, 0)

                OAuthWebViewClient.activeClients.add(client)

                val host = client.host
                // The client, settings and both interfaces are set before loadUrl, because a
                // JavaScript interface added after a page loads is not visible to that page.
                host.c().apply {
                    webViewClient = host.f

                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true

                    addJavascriptInterface(
                        WebBluetoothBridge(host),
                        "AndroidBluetooth",
                    )

                    addJavascriptInterface(
                        OAuthJavascriptBridge(host),
                        "AndroidOAuth",
                    )

                    webChromeClient = LinkWebChromeClient(client, this)

                    loadUrl(safeLinkUrl)
                }

                // handler for the hardware back button
                if (activity.y == null) {
                    activity.y = SyteRioUiController(activity, 0)
                    activity.onBackPressedDispatcher.addCallback(
                        activity,
                        activity.y!!,
                    )
                }
            }

            // RemoteServiceClient
            1 -> {
                val conn = target as RemoteServiceClient
                conn.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name)

                // The connect work runs later on conn's handler, not inline, and receives the
                // binder as given, even when it is null.
                conn.handler().post(ServiceConnectedTask(this, binder))
            }

            // BillingOverride
            else -> {
                t_2.g(
                    "BillingClientTesting",
                    "Billing Override Service connected.",
                )
                val billing = target as BillingOverride
                // A null binder gives a null interface. A local object that is already a g_2 is
                // used as it is. Any other binder is wrapped in e_2 with the same descriptor.
                val asInterface: g_2? =
                    if (binder == null) {
                        null
                    } else {
                        val iInterface =
                            binder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService")
                        if (iInterface is g_2) {
                            iInterface
                        } else {
                            e_2(
                                binder,
                                "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService",
                                6,
                            )
                        }
                    }

                billing.overrideService = asInterface

                // The state is set to 2 only after the interface is stored, and recordEvent(26)
                // follows.
                billing.overrideServiceState = 2

                billing.recordEvent(26)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            // SyteRio
            0 -> {
                val activity = target as SyteRio
                activity.w.e = null
            }

            // RemoteServiceClient
            1 -> {
                val conn = target as RemoteServiceClient
                conn.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name)
                // The disconnect work also runs on the handler, as a DisconnectedTask given this
                // connection and 1.
                conn.handler().post(DisconnectedTask(this, 1))
            }

            // BillingOverride
            else -> {
                t_2.h(
                    "BillingClientTesting",
                    "Billing Override Service disconnected.",
                )
                // Clears the interface and sets overrideServiceState to 0, the counterpart of the
                // 2 set on connect.
                val billing = target as BillingOverride
                billing.overrideService = null
                billing.overrideServiceState = 0
            }
        }
    }

}
