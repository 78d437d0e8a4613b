/*
 * Runs an activity that hosts a web link session. On launch it checks that WebView is usable,
 * binds to BluetoothService, parses the LinkToken intent extra into linkTokenData, and passes its
 * redirect URI and logger settings into webHost and EnodeLog. Any failure ends the activity
 * through finishWithError, which returns an error code and details to the caller. The GATT
 * broadcast receiver is registered in onResume and removed in onPause, so it only receives events
 * while the activity is resumed.
 */
package io.enode.link

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.IntentOptions
import syterio.ActionLambda
import syterio.AppBroadcastReceiver
import syterio.LinkServiceConnection
import host.PackageCompat
import host.UiController
import io.enode.link.ble.BluetoothService
import io.enode.link.model.LinkTokenData
import io.enode.link.util.EnodeLog
import io.enode.link.util.KitContext
import link.webview.OAuthWebViewClient
import tasks.MainThreadTask

class SyteRio : IntentOptions() {
    val webHost = KitContext(this)

    var linkTokenData: LinkTokenData? = null
    var uiController: UiController? = null

    /**
     * Puts errorCode and errorDetails into the result intent under ERROR_CODE and ERROR_DETAILS
     * and then finishes; the result code is DEFAULT_RESULT_CODE, 0, the same value as
     * RESULT_CANCELED.
     */
    fun finishWithError(errorCode: String?, errorDetails: String?) {
        val resultIntent = Intent().also {
            it.putExtra("ERROR_CODE", errorCode)
            it.putExtra("ERROR_DETAILS", errorDetails)
        }
        setResult(DEFAULT_RESULT_CODE, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply the transition with the API available on this SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PackageCompat.applyCompatTransition(this)
        } else {
            overridePendingTransition(R.anim.enode_slide_in_right, R.anim.enode_slide_out_right)
        }

        super.onCreate(savedInstanceState)

        // Ensure WebView is installed, if not don't start.
        try {
            // CookieManager.getInstance throws when no WebView provider is available, so this call
            // acts as the probe; the early return skips the layout and the service binding.
            CookieManager.getInstance()
        } catch (e: Throwable) {
            finishWithError("webViewNotInstalled", "No WebView installed")
            return
        }
        setContentView(R.layout.fragment_link_container)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)

        // Bind to the Bluetooth Service.
        val bluetoothServiceIntent = Intent(this, BluetoothService::class.java)
        // Binding happens before the token is checked, so a launch that fails on its token still
        // holds a binding; onDestroy releases it only when webHost.bluetoothService is non-null.
        bindService(bluetoothServiceIntent, serviceConnection, BIND_AUTO_CREATE)

        // Parse the link token and configure the session.
        try {
            // A missing extra returns from onCreate straight after finishWithError, since both
            // return Unit.
            val linktoken = intent.getStringExtra("LinkToken")
                ?: return finishWithError(
                    "missingLinkToken",
                    "Provide a linkToken in the intent used to launch SyteRio"
                )

            // If LinkTokenData.parse throws, control reaches the catch below and the activity
            // finishes with malformedLinkToken.
            linkTokenData = linktoken.let {
                LinkTokenData.parse(linktoken)
            }

            // Setup the redirectUri if one was provided.
            linkTokenData?.urlData?.redirectUri?.let { redirectUri ->
                val webViewClient = webHost.webViewClient
                webViewClient.redirectUri = redirectUri
                webViewClient.onRedirect = ActionLambda(this, 0, redirectUri)
                EnodeLog.logInfo("[SyteRioWebViewClient] Link UI redirect uri has been configured: $redirectUri")
            }

            // Configure the logger if a base url and state were provided.
            linkTokenData?.baseUrl?.let { baseUrl ->
                linkTokenData?.state?.let { state ->
                    synchronized(EnodeLog) {
                        // Each session overwrites baseUrl and state, but start runs only while
                        // isStarted is false; the flag is read and set under the same lock, so two
                        // sessions cannot both start the logger.
                        EnodeLog.baseUrl = baseUrl
                        EnodeLog.state = state
                        if (!EnodeLog.isStarted) {
                            EnodeLog.isStarted = true
                            EnodeLog.context = applicationContext
                            EnodeLog.start()
                        }
                    }
                    EnodeLog.logInfo("New SyteRio session initiated -- UserId: ${linkTokenData?.stateData?.userId} -- ClientId: ${linkTokenData?.stateData?.clientId}")
                }
            }
        } catch (e: Exception) {
            // Any Exception from parsing or logger setup ends the session as malformedLinkToken,
            // even when it is thrown after the redirect was already configured.
            EnodeLog.enqueueError("LinkToken was malformed", e)
            finishWithError("malformedLinkToken", "linkToken was malformed.")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webHost.bluetoothService != null) {
            unbindService(serviceConnection)
        }
        // sessionEntries belongs to OAuthWebViewClient rather than to this instance, so clearing
        // it here keeps one session's entries out of the next.
        OAuthWebViewClient.sessionEntries.clear()
    }

    override fun onPause() {
        super.onPause()
        val localManager = LocalBroadcastManager.getInstance(this)
        localManager.unregisterReceiver(broadcastReceiver)
        // Clear pending logger callbacks and post a new task.
        synchronized(EnodeLog) {
            // A null token removes every pending callback and message on the logger handler, not
            // only those this activity posted, before the new MainThreadTask is queued.
            EnodeLog.handler.removeCallbacksAndMessages(null)
            EnodeLog.handler.post(MainThreadTask(15))
        }
    }

    override fun onResume() {
        super.onResume()
        val localManager = LocalBroadcastManager.getInstance(this)
        localManager.registerReceiver(
            broadcastReceiver,
            IntentFilter().also {
                // These two actions are the only ones the receiver gets while the activity is
                // resumed.
                it.addAction("io.enode.syterio.intent.gatt-device-disconnected")
                it.addAction("io.enode.syterio.intent.gatt-characteristic-changed")
            }
        )
    }

    /**
     * Created during construction, before onCreate, so bindService and unbindService receive the
     * same instance.
     */
    val serviceConnection = LinkServiceConnection(this, 0)

    /**
     * unregisterReceiver needs the exact instance passed to registerReceiver, which is why it is a
     * property and not created in onResume.
     */
    val broadcastReceiver = AppBroadcastReceiver(this, 0)

    @Keep
    companion object {
        const val DEFAULT_RESULT_CODE = 0 // Result code passed to setResult.
    }
}
