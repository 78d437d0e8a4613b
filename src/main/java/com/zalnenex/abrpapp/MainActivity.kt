package com.zalnenex.abrpapp

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.uimanager.DisplayMetricsHolder

import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {

  /**
   * Sending a broadcast for onConfigurationChanged
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
	  super.onConfigurationChanged(newConfig)
	  // Receivers listen for the plain action string "onConfigurationChanged"; the Configuration
	  // travels as a Parcelable extra under "newConfig".
	  val intent = Intent("onConfigurationChanged")
	  intent.putExtra("newConfig", newConfig)
	  this.sendBroadcast(intent)
  }

  /**
   * Override super.attachBaseContext() to change displayMetrics
   */
  override fun attachBaseContext(context: Context) {
	  if (java.lang.Float.parseFloat("1") == 1.0f) {
		  super.attachBaseContext(context)
	  } else {
		  super.attachBaseContext(ScaledContext(context))
	  }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Registered before super.onCreate so the splash screen is attached before the React content
    // is created.
    SplashScreenManager.registerOnActivity(this)
    // Passing null instead of savedInstanceState means saved view state is never restored when the
    // activity is recreated.
    super.onCreate(null)

    if (java.lang.Float.parseFloat("1") == 1.0f) {
	    return
    }

	  /**
	   * apply the actual size of the screen to the display metrics
	   */
    DisplayMetricsHolder.initDisplayMetrics(this)
    DisplayMetricsHolder.setScreenDisplayMetrics(resources.displayMetrics)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
	  // The Expo wrapper forwards to the delegate below so Expo modules also get activity
	  // lifecycle callbacks.
	  return ReactActivityDelegateWrapper(
		  this,
		  true,
		  object : DefaultReactActivityDelegate(
        this,
        mainComponentName,
        // If you opted-in for the New Architecture, we enable the Fabric Renderer.
        DefaultNewArchitectureEntryPoint.fabricEnabled
      ) {
		  override fun loadApp(appKey: String) {
			  super.loadApp(appKey)

			  if (java.lang.Float.parseFloat("1") == 1.0f) {
				  return
			  }

			  /**
			   * updating displayMetrics after the app loaded
			   */
			  DisplayMetricsHolder.setScreenDisplayMetrics(context.getResources().getDisplayMetrics())
		  }
	  })
  }

	@Suppress("DEPRECATION")
	override fun invokeDefaultOnBackPressed() {
		// On API 30 and lower, back on the root activity sends the task to the background instead
		// of finishing it. moveTaskToBack(false) returns false when this activity is not the task
		// root.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
			if (!moveTaskToBack(false)) {
				// For non-root activities, use the default implementation to finish them.
				super.invokeDefaultOnBackPressed()
			}
			return
		}

		super.invokeDefaultOnBackPressed()
	}
}
