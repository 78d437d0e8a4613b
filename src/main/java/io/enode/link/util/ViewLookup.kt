/*
 * Builds the lazy initializers for KitContext: the kind number picks which view to find on kit, or
 * which client object to create.
 */
package io.enode.link.util

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.enode.link.R
import kotlin.jvm.internal.Lambda
import link.webview.BaseWebViewClient

public class ViewLookup(private val owner: KitContext, private val kind: Int) : Lambda<Any>(0), Function0<Any> {
   public override operator fun invoke(): Any {
      // Each call runs a fresh lookup; the lazy wrappers in KitContext make it happen once per
      // kind.
      return when (this.kind) {
         0 -> this.owner.kit.findViewById<ConstraintLayout>(R.id.syteRioExternalContent)
         1 -> this.owner.kit.findViewById<WebView>(R.id.syteRioExternalWebView)
         // Kind 2 creates a web view client instead of finding a view.
         2 -> BaseWebViewClient(this.owner)
         3 -> this.owner.kit.findViewById<WebView>(R.id.syteRioWebView)
         4 -> this.owner.kit.findViewById<ConstraintLayout>(R.id.syteRioRoot)
         5 -> this.owner.kit.findViewById<ImageView>(R.id.syteRioExternalToolbarCloseBtn)
         else -> this.owner.kit.findViewById<TextView>(R.id.syteRioExternalToolbarTitle)
      }
   }
}
