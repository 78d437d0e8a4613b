package com.zalnenex.abrpapp

import android.view.View
import android.view.ViewGroup
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the phone app as the Android host does (README: "Start the phone app") and prints what it
 * shows. Not a test: surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
class StartPhoneApp {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    println("${app.packageManager.getApplicationLabel(app.applicationInfo)}: ${app.javaClass.name}")
    println("${activity.javaClass.name} (${activity.reactActivityDelegate.mainComponentName}), resumed")
    println("native modules: " + app.reactHost.currentReactContext!!.nativeModules.joinToString { it.name })
    print(activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!, "")
  }

  private fun print(view: View, indent: String) {
    println("$indent${view.javaClass.name} ${view.width}x${view.height}")
    if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
  }
}
