// Stand-in for Expo's ApplicationLifecycleDispatcher (npm package "expo"). It hands the
// application's lifecycle to the Expo packages' listeners; no Expo package is in this build, so
// there are none to call.
package expo.modules

import android.app.Application
import android.content.res.Configuration

object ApplicationLifecycleDispatcher {
  @JvmStatic
  fun onApplicationCreate(application: Application) {}

  @JvmStatic
  fun onConfigurationChanged(application: Application, newConfig: Configuration) {}
}
