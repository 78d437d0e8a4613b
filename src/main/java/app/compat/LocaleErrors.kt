/*
 * Builds a VendorKey from a fixed vendor string and a key lowercased with Locale.US, and rethrows
 * VM, thread-death and linkage errors while returning normally for any other Throwable.
 */
package app.compat

import keys.VendorKey
import java.util.Locale

fun createLocalizedKey(key: String): VendorKey {
    val vendor = "sprd".lowercase(Locale.US)
    val lowerCaseKey = key.lowercase(Locale.US)
    return VendorKey(vendor, lowerCaseKey)
}

fun Throwable.rethrowFatal() {
    if (this is VirtualMachineError) throw this
    if (this is ThreadDeath) throw this
    if (this is LinkageError) throw this
}
