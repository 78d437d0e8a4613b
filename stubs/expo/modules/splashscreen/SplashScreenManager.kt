// Stand-in for expo-splash-screen's SplashScreenManager (npm package). The splash screen shows
// until JS hides it; with no JS bundle here it is never shown.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  @JvmStatic
  fun registerOnActivity(activity: Activity) {}
}
