/*
 * Bundles a coordinator, a start, end and interval in milliseconds and a time reference, and on
 * invoke() hands them to NitroBackgroundSyncCoordinator.performSync and returns its result.
 */
package com.jalderix.nitro.nitrogeolocation.background

import Fi.a_2

import kotlin.jvm.internal.y_2

class SyncCoordinatorInvoker(
    @JvmField val coordinator: NitroBackgroundSyncCoordinator,
    @JvmField val startMs: Long,
    @JvmField val endMs: Long,
    @JvmField val intervalMs: Long,
    @JvmField val timeRef: y_2
    ) : a_2 {

    override fun invoke(): Any? = NitroBackgroundSyncCoordinator.performSync(coordinator, startMs, endMs, intervalMs, timeRef)
}
