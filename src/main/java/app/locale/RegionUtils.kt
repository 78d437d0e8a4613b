/*
 * Resolves a region code, preferring the ro.miui.region system property read by reflection and
 * falling back to the locale's country; empty values count as absent, so the result is a non-empty
 * code or null.
 */
package app.locale

import android.text.TextUtils
import java.util.Locale

object RegionUtils {
    val forceRtlRegions: List<String> = listOf("US", "LR", "MM")
    val allowRtlRegions: List<String> = listOf("AG", "BZ", "VG", "FM", "MH", "MS", "KN", "BS", "CY", "TC", "US", "LR", "PW", "KY")

    fun getCountryCode(locale: Locale): String? {
        return try {
            val country: String? = locale.country
            // isEmpty treats both null and "" as missing.
            if (TextUtils.isEmpty(country)) null else country
        } catch (e: Throwable) {
            null
        }
    }

    // Prefers the MIUI region system property, falling back to the locale's country
    fun getRegion(locale: Locale): String? = try {
        val clazz = Class.forName("android.os.SystemProperties")
        // Any reflection failure, such as a missing class or method, yields null, which becomes ""
        // and then falls through to the locale country.
        clazz.getMethod("get", String::class.java).invoke(clazz, "ro.miui.region") as String
    } catch (e: Throwable) {
        null
    }.let{ it as? String ?: "" }.takeIf(String::isNotEmpty) ?: getCountryCode(locale)
}
