/*
 * Links a SyteRio screen to its Bluetooth and location checks and to its embedded web views. Views
 * are found lazily and cached, and permission requests are queued so several callers share one
 * system prompt. URLs that match a host pattern are rewritten against hostOverride. The permission
 * launcher is registered while the object is built, so it must be created early in the activity's
 * life.
 */
package io.enode.link.util

import M4.C_2
import M4.s_2
import app.bridge.BridgeCallback
import app.cache.DispatchFunction
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.d0_2
import io.enode.link.SyteRio
import io.enode.link.ble.BluetoothService
import io.sentry.android.core.SentryLogcatAdapter
import link.webview.SyteRioWebViewClient
import link.webview.OAuthWebViewClient
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern

public class KitContext(kit: SyteRio) {
   public val kit: SyteRio = kit

   public var bluetoothService: BluetoothService? = null
   /**
    * When null, matchesHostOverride returns false, so resolveUrl leaves every URL unchanged.
    */
   public var hostOverride: String? = null
   /**
    * Becomes true once the prompt is launched; after that, requestPermissions calls only enqueue.
    */
   public var permissionRequested: Boolean = false
   public var contentVisible: Boolean = false

   /**
    * Holds one job per requestPermissions call; when invoked, each job answers its callback from
    * the current location grants.
    */
   public val permissionQueue: ConcurrentLinkedQueue<PermissionQueueJob> = ConcurrentLinkedQueue()
   public val locationCallback: SyteRioWebViewClient = SyteRioWebViewClient(this)
   public val connectionState: OAuthWebViewClient = OAuthWebViewClient(this)

   init {
      // Lazy holder for the base web view client; its value is never read
      lazy(ViewLookup(this, 2))
   }

   /**
    * Each view is looked up on first access and then cached; the number picks the case in
    * ViewLookup.
    */
   private val rootLayout: Lazy<Any> = lazy(ViewLookup(this, 4))
   private val syteRioWebView: Lazy<Any> = lazy(ViewLookup(this, 3))
   private val externalWebView: Lazy<Any> = lazy(ViewLookup(this, 1))
   private val externalContentLayout: Lazy<Any> = lazy(ViewLookup(this, 0))
   private val titleView: Lazy<Any> = lazy(ViewLookup(this, 6))
   private val toolbarCloseBtn: Lazy<Any> = lazy(ViewLookup(this, 5))

   /**
    * registerForActivityResult runs during construction, and AndroidX requires this before kit is
    * started.
    */
   public val permissionLauncher = kit.registerForActivityResult(d0_2(3), PermissionResultHandler(this))

   public fun checkServicesEnabled() {
      // Location counts as on if either the gps or the network provider is enabled; a missing
      // LocationManager counts as off.
      val locationManager: LocationManager? = this.kit.getSystemService("location") as? LocationManager
      val locationOk: Boolean = locationManager != null &&
         (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network"))
      val log = KitLogger
      log.logInfo("[KitContext] Location services enabled: $locationOk")
      if (!locationOk) {
         // This is thrown before Bluetooth is checked, so the caller sees only the location key
         // when both are off.
         throw Exception("error_location_unavailable")
      } else {
         val btManager: BluetoothManager? = this.kit.getSystemService(BluetoothManager::class.java)
         val bluetoothAdapter: BluetoothAdapter? = btManager?.getAdapter()
         val bluetoothOn: Boolean
         // A null manager or adapter is treated the same as Bluetooth being off.
         if (bluetoothAdapter?.isEnabled() == true) {
            bluetoothOn = true
         } else {
            bluetoothOn = false
         }

         log.logInfo("[KitContext] Bluetooth enabled: $bluetoothOn")
         if (!bluetoothOn) {
            throw Exception("error_bluetooth_unavailable")
         }
      }
   }

   public fun getExternalWebView(): WebView {
      return this.externalWebView.value as WebView
   }

   public fun getSyteRioWebView(): WebView {
      return this.syteRioWebView.value as WebView
   }

   public fun getRootLayout(): ConstraintLayout {
      return this.rootLayout.value as ConstraintLayout
   }

   public fun resolveUrl(url: String): String {
      // Any exception falls back to the original URL, so a result is always returned.
      return try {
         if (this.matchesHostOverride(url)) {
            val host: String? = Uri.parse(url).getHost()
            Xj.u_2.n(url, host ?: "", this.hostOverride ?: "")
         } else {
            url
         }
      } catch (e: Exception) {
         url
      }
   }

   public fun requestPermissions(callback: BridgeCallback) {
      // API 31 and later use separate scan and connect permissions instead of legacy BLUETOOTH;
      // both sets ask for coarse and fine location.
      val permissions: Array<String> = if (Build.VERSION.SDK_INT >= 31) {
         arrayOf(
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
         )
      } else {
         arrayOf(
            "android.permission.BLUETOOTH",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
         )
      }

      // The lock keeps the enqueue and the flag check together: two concurrent callers are both
      // queued, but only the first launches the prompt.
      synchronized(this) {
         this.permissionQueue.add(PermissionQueueJob(callback))
         if (!this.permissionRequested) {
            this.permissionRequested = true
            this.permissionLauncher.a(permissions)
         }
      }
   }

   public fun showContent(visible: Boolean, closeCallback: DispatchFunction?) {
      if (!visible) {
         // Hiding also posts HideContentTask to the main thread 250 ms later, the same delay set
         // on the transition below.
         Handler(Looper.getMainLooper()).postDelayed(HideContentTask(this), 250L)
      }

      var onClose: View.OnClickListener? = null
      val visibility: Int = if (visible) 0 else 8
      // 0 and 8 are View.VISIBLE and View.GONE; when hiding, the null listener clears any earlier
      // close handler.
      val callback: DispatchFunction? = if (visible) closeCallback else null
      if (callback != null) {
         onClose = View.OnClickListener { view -> callback.invoke(view) }
      }

      val transition: s_2 = s_2(80)
      transition.y = 250L
      val layout: ConstraintLayout = this.externalContentLayout.value as ConstraintLayout
      transition.b(layout as View)

      // Animation failures must not prevent the visibility change
      runCatching {
         C_2.a(layout.getParent() as ViewGroup, transition)
      }

      layout.setVisibility(visibility)
      (this.toolbarCloseBtn.value as ImageView).setOnClickListener(onClose)
      this.contentVisible = visible
   }

   public fun matchesHostOverride(fullUrl: String): Boolean {
      try {
         val overrideHost: String? = this.hostOverride
         if (overrideHost != null && !Xj.n_2.F(overrideHost)) {
            val match: Boolean = Pattern.compile("([a-z0-9]*)(\\.connect\\.vendor\\.example)").matcher(fullUrl).find()
            val host: String? = Uri.parse(fullUrl).getHost()
            SentryLogcatAdapter.e("", "Host: $host - hostOverride == $overrideHost - match == $match")
            // A URL with no host gives false even when the pattern was found.
            if (host != null && !Xj.n_2.F(host) && !Xj.n_2.F(overrideHost) && match) {
               return true
            }
         }
      } catch (e: Exception) {
         // a URL that cannot be parsed counts as no match
      }

      return false
   }

   public class PermissionQueueJob(public val callback: BridgeCallback) {
      public operator fun invoke() {
         // 0 is PERMISSION_GRANTED; the result is true only when both fine and coarse location are
         // granted, and Bluetooth grants are not checked.
         if (ContextCompat.checkSelfPermission(this.callback.context, "android.permission.ACCESS_FINE_LOCATION") == 0
            && ContextCompat.checkSelfPermission(this.callback.context, "android.permission.ACCESS_COARSE_LOCATION") == 0
         ) {
            this.callback.resolve(true)
         } else {
            this.callback.resolve(false)
         }
      }
   }
}
