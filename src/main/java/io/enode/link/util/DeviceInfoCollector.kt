/*
 * Gathers a one-shot snapshot into a DeviceInfo: build fields, OS version, radio, app package,
 * display, memory, locale, timezone and form factor. collect calls one private collector per
 * field. Each collector catches its own exceptions and returns a fallback such as "unknown", 0 or
 * an error string, so one failing source doesn't stop the rest. Build and Build.VERSION are read
 * by reflection, and valueToString flattens their values into strings.
 */
package io.enode.link.util

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.zalnenex.abrpapp.modules.DurationScaleListeners
import io.enode.link.model.DeviceInfo
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.TimeZone

internal object DeviceInfoCollector {

  fun collect(context: Context): DeviceInfo {
    return DeviceInfo(
        codename            = collectBasicInfo(),
        releaseVersion      = collectSoftwareVersionInfo(),
        radioVersion        = collectRadioInfo(),
        appInfo             = collectAppInfo(context),
        displayInfo         = collectDisplayInfo(context),
        memoryMb            = collectMemoryInfo(context),
        defaultLocale       = collectLocaleInfo(),
        defaultTimezone     = collectTimezoneInfo(),
        deviceTypes         = collectDeviceTypeInfo(context)
    )
  }

  private fun collectBasicInfo(): Map<String, String> = LinkedHashMap<String, String>().apply {
    // Reflects over Build's public fields and reads the static ones with get(null), keyed by field
    // name and skipping SERIAL. The LinkedHashMap keeps the order in which reflection returns
    // them.
    Build::class.java.fields.forEach { field ->
      try {
        if (Modifier.isStatic(field.modifiers) && field.name != "SERIAL") {
          this[field.name] = valueToString(field.get(null))
        }
      } catch (e: Exception) {
        // Errors are caught per field, so an unreadable field stores its message and the loop
        // continues.
        this[field.name] = "error: ${e.message}"
      }
    }
  }

  private fun collectSoftwareVersionInfo(): Map<String, String> = LinkedHashMap<String, String>().apply {
    // Uses the same scheme for Build.VERSION, with no excluded name.
    Build.VERSION::class.java.fields.forEach { field ->
      try {
        if (Modifier.isStatic(field.modifiers)) {
          this[field.name] = valueToString(field.get(null))
        }
      } catch (e: Exception) {
        this[field.name] = "error: ${e.message}"
      }
    }
  }

  private fun collectRadioInfo(): String = try {
    // A null radio version becomes an empty string.
    Build.getRadioVersion() ?: ""
  } catch (e: Exception) {
    "error: ${e.message}"
  }

  private fun collectAppInfo(context: Context): DeviceInfo.AppInfo = try {
    val packageInfo = context.getPackageInfo()
    val applicationInfo = context.applicationInfo
    // If getPackageInfo returns null, versionName falls back to "unknown" and versionCode to 0,
    // while error stays null. Only an exception here fills error with the class name and message.
    DeviceInfo.AppInfo(
        packageName = context.packageName,
        versionName = packageInfo?.versionName ?: "unknown",
        versionCode = packageInfo?.versionCodeCompat() ?: 0,
        targetSdk   = applicationInfo.targetSdkVersion,
        minSdk      = applicationInfo.minSdkVersion,
        error       = null
    )
  } catch (e: Exception) {
    DeviceInfo.AppInfo(
        packageName = "unknown",
        versionName = "unknown",
        versionCode = 0,
        targetSdk   = 0,
        minSdk      = 0,
        error       = "${e::class.java.simpleName}: ${e.message}"
    )
  }

  @Suppress("DEPRECATION")
  private fun collectDisplayInfo(context: Context) = try {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    // getRealMetrics reports the full display size, not reduced by system bars.
    wm.defaultDisplay.getRealMetrics(metrics)
    DeviceInfo.DisplayInfo(
        densityDpi = metrics.densityDpi,
        widthPx    = metrics.widthPixels,
        heightPx   = metrics.heightPixels,
        xdpi       = metrics.xdpi,
        ydpi       = metrics.ydpi,
        density    = metrics.density,
        error      = null
    )
  } catch (e: Exception) {
    DeviceInfo.DisplayInfo(0, 0, 0, 0f, 0f, 0f, "${e::class.java.simpleName}: ${e.message}")
  }

  private fun collectMemoryInfo(context: Context): Long = try {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    am.getMemoryInfo(memInfo)
    // Divides total RAM in bytes by 1,048,576 to give whole MiB; for example, 8,589,934,592 bytes
    // gives 8192. Any failure yields 0.
    memInfo.totalMem / (1024 * 1024)
  } catch (e: Exception) {
    0
  }

  private fun collectLocaleInfo(): String = try {
    // Formats the locale as language-country, such as "en-US". A locale with no country gives a
    // trailing hyphen, such as "en-".
    val locale = Locale.getDefault()
    "${locale.language}-${locale.country}"
  } catch (e: Exception) {
    "unknown"
  }

  private fun collectTimezoneInfo(): String = try {
    TimeZone.getDefault().id
  } catch (e: Exception) {
    "unknown"
  }

  private fun collectDeviceTypeInfo(context: Context): DeviceInfo.DeviceType = try {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    // currentModeType can equal at most one of the three constants, so at most one of isTv,
    // isWatch and isAutomotive is true. isEmulator is worked out separately.
    val currentMode   = uiModeManager.currentModeType
    DeviceInfo.DeviceType(
        isEmulator   = isEmulator(),
        isTv         = (currentMode == Configuration.UI_MODE_TYPE_TELEVISION),
        isWatch      = (currentMode == Configuration.UI_MODE_TYPE_WATCH),
        isAutomotive = (currentMode == Configuration.UI_MODE_TYPE_CAR),
        error        = null
    )
  } catch (e: Exception) {
    DeviceInfo.DeviceType(false, false, false, false, "${e::class.java.simpleName}: ${e.message}")
  }

  @Suppress("DEPRECATION")
  private fun Context.getPackageInfo(): PackageInfo? = try {
    // From API 33, the package info is requested with flags from
    // DurationScaleListeners.packageInfoFlags(); earlier releases pass 0. Any exception gives
    // null.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
      packageManager.getPackageInfo(packageName, DurationScaleListeners.packageInfoFlags())
    else
      packageManager.getPackageInfo(packageName, 0)
  } catch (e: Exception) {
    null
  }

  @Suppress("DEPRECATION")
  private fun PackageInfo.versionCodeCompat(): Long = try {
    // From API 28, longVersionCode is used; earlier releases widen the int versionCode.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
      longVersionCode
    else
      versionCode.toLong()
  } catch (e: Exception) {
    0
  }

  private fun isEmulator(): Boolean {
    val emulatorFingerprint = arrayOf(
        android.os.Build.FINGERPRINT.startsWith("generic"),
        android.os.Build.FINGERPRINT.startsWith("unknown"),
        android.os.Build.MODEL.contains("google_sdk"),
        android.os.Build.MODEL.contains("Emulator"),
        android.os.Build.MODEL.contains("Android SDK built for x86"),
        android.os.Build.MANUFACTURER.contains("Genymotion"),
        android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic"),
        android.os.Build.PRODUCT == "google_sdk"
    )
    // A single true check is enough to mark an emulator; for example, MODEL "Android SDK built for
    // x86" alone gives true. BRAND and DEVICE must both start with "generic" for that check to
    // count.
    return emulatorFingerprint.count { it } > 0
  }

  /**
   * null becomes "". Object arrays and Int, Long, Float, Double and Boolean arrays are joined with
   * commas and no spaces, so ["arm64-v8a","armeabi-v7a"] gives "arm64-v8a,armeabi-v7a". Other
   * primitive arrays fall through to toString.
   */
  private fun valueToString(value: Any?): String = when (value) {
    null          -> ""
    is Array<*>   -> value.joinToString(",")
    is IntArray   -> value.joinToString(",")
    is LongArray  -> value.joinToString(",")
    is FloatArray -> value.joinToString(",")
    is DoubleArray  -> value.joinToString(",")
    is BooleanArray -> value.joinToString(",")
    else          -> value.toString()
  }

}
