/*
 * Holds a serializable snapshot of device facts: raw build property maps, radio version, RAM,
 * locale and timezone, plus nested app, display and device-type groups, each with a nullable
 * collectionError that defaults to null.
 */
package io.enode.link.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DeviceInfo(
    // System information as key-value pairs
    val buildProperties: Map<String, String>,
    val buildVersionProperties: Map<String, String>,
    val radioVersion: String,

    // App-specific information
    val appInfo: AppInfo,

    // Display information
    val displayInfo: DisplayInfo,

    // Memory information
    val totalRamMb: Long,

    // Locale and timezone
    val locale: String,
    val timeZone: String,

    // Device type
    val deviceType: DeviceType
) {
    /**
     * With kotlinx defaults, a null collectionError is left out of encoded output unless
     * encodeDefaults is set, and may be absent when decoding.
     */
    @Serializable
    @Keep
    data class AppInfo(
        val packageName: String,
        val versionName: String,
        val versionCode: Long,
        val targetSdk: Int,
        val minSdk: Int,
        val collectionError: String? = null
    )

    /**
     * Only collectionError has a default, so every numeric field must be present when decoding.
     */
    @Serializable
    @Keep
    data class DisplayInfo(
        val densityDpi: Int,
        val widthPixels: Int,
        val heightPixels: Int,
        val xdpi: Float,
        val ydpi: Float,
        val densityScale: Float,
        val collectionError: String? = null
    )

    /**
     * The four flags are independent Booleans, so nothing here stops more than one from being
     * true.
     */
    @Serializable
    @Keep
    data class DeviceType(
        val isEmulator: Boolean,
        val isTv: Boolean,
        val isWatch: Boolean,
        val isAutomotive: Boolean,
        val collectionError: String? = null
    )

    /**
     * The empty companion object lets extension functions be called on DeviceInfo itself.
     */
    companion object
}
