/*
 * Holds a callback waiting on a permission request, later invoked with the overall grant outcome.
 */
package io.enode.link.util

import androidx.annotation.Keep

@Keep
internal data class PermissionQueueJob(val callback: (Boolean) -> Unit)
