package ui.lifecycle

import androidx.lifecycle.u_2
import app.dispatch3.FlagKey
import app.dispatch3.LocalKey
import app.dispatch4.HandlerFactory
import markers.ComposeMarker

object LocalLifecycleOwnerHolder {

    // Falls back to a local key of its own when the Compose one can't be loaded or is marked
    @JvmField
    val LocalLifecycleOwner: LocalKey = runCatching {
        // A null class loader, a missing class or method, a failed invoke, or a result that is not
        // a LocalKey all lead to the fallback key.
        val cls = u_2::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val method = cls.getMethod("getLocalLifecycleOwner")
        val hasComposeMarker = method.annotations.any { it is ComposeMarker }
        if (hasComposeMarker) {
            null
        } else {
            method.invoke(null)
        }
    }.getOrNull() as? LocalKey ?: FlagKey(HandlerFactory(23))
}
