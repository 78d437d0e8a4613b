/*
 * Supplies React Native view managers and native modules grouped by the numeric `type` passed to
 * the constructor. The same `type` drives both factory methods, so each instance contributes one
 * fixed group to the bridge. Type 4 also records the application context in `AppContextHolder` the
 * first time it builds its modules.
 */
package app.reactnative

import android.content.Context
import android.util.Log

import app.util.AppContextHolder
import app.util.CollectionsUtil

import com.bleplx.BlePlxModule
import com.dooboolab.rniap.RNIapModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.kevinresol.react_native_default_preference.RNDefaultPreferenceModule
import com.learnium.RNDeviceInfo.RNDeviceModule
import com.reactnativebatteryoptimizationcheck.BatteryOptimizationCheckModule
import com.reactnativecommunity.slider.ReactSliderManager
import com.reactnativepagerview.PagerViewViewManager

import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsModule
import io.invertase.firebase.app.ReactNativeFirebaseAppModule
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingModule
import io.invertase.firebase.utils.ReactNativeFirebaseUtilsModule

import java.util.Arrays
import java.util.Collections

import net.no_mad.tts.TextToSpeechModule

/**
 * `type` values 0 to 9 have their own branches. Any other value gets no view managers and only the
 * text-to-speech module.
 */
class ReactModulePackage (@JvmField val type: Int) : ReactPackage {

  /**
   * Only types 0 and 9 supply a view manager. For example, type 9 yields the slider manager, while
   * type 5 and all unlisted types yield an empty list.
   */
  override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> =
    when (type) {
      0 -> CollectionsUtil.singletonList<PagerViewViewManager>(PagerViewViewManager())
      5 -> emptyList()
      9 -> Arrays.asList<ViewManager<*, *>>(ReactSliderManager())
      else -> Collections.emptyList()
    }

  /**
   * Every type yields at most two modules. Types 0 and 9 yield none, and type 4 is the only one
   * that yields two.
   */
  override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> =
    when (type) {
      0 -> emptyList()
      1 -> Arrays.asList<NativeModule>(RNDefaultPreferenceModule(reactApplicationContext))
      2 -> mutableListOf(ReactNativeFirebaseAnalyticsModule(reactApplicationContext))
      3 -> mutableListOf<NativeModule>(RNDeviceModule(reactApplicationContext))
      4 -> {
        // The context is stored only while the holder is still null. The first type-4 package to
        // build its modules sets it, and later calls keep that context.
        if (AppContextHolder.applicationContext == null) {
          val context: Context = reactApplicationContext.applicationContext
          Log.d("ReactNativeFirebaseApp", "received application context.")
          AppContextHolder.applicationContext = context
        }
        mutableListOf<NativeModule>(
          ReactNativeFirebaseAppModule(reactApplicationContext),
          ReactNativeFirebaseUtilsModule(reactApplicationContext)
        )
      }
      5 -> mutableListOf<NativeModule>(RNIapModule(reactApplicationContext))
      6 -> mutableListOf<NativeModule>(BlePlxModule(reactApplicationContext))
      7 -> mutableListOf(ReactNativeFirebaseMessagingModule(reactApplicationContext))
      8 -> mutableListOf<NativeModule>(BatteryOptimizationCheckModule(reactApplicationContext))
      9 -> Collections.emptyList()
      else -> mutableListOf<NativeModule>(TextToSpeechModule(reactApplicationContext))
    }
}
