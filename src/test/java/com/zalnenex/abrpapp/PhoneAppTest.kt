/*
 * Boots the phone app under Robolectric and checks what launching sets up. The application must be
 * MainApplication.instance, and the ABRPIcons font must resolve through React's font manager from
 * the app's assets. MainActivity must host the React component "main" in a ReactRootView. A
 * configuration change must go out as an "onConfigurationChanged" broadcast that carries the new
 * Configuration.
 */
package com.zalnenex.abrpapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Typeface
import com.facebook.react.ReactRootView
import com.facebook.react.common.assets.ReactFontManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneAppTest {
  @Test
  fun startsAndShowsTheRootView() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    assertSame(app, MainApplication.instance)
    // The font is looked up before any activity is built, so it must be available from the
    // application's assets alone.
    val font = ReactFontManager.getInstance().getTypeface("ABRPIcons", Typeface.NORMAL, app.assets)
    assertNotNull(font)

    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertEquals("main", activity.reactActivityDelegate.mainComponentName)
    val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
    // The React root view must be the first child of the activity's content frame.
    assertTrue(content!!.getChildAt(0) is ReactRootView)
  }

  @Test
  fun configurationChangeIsBroadcast() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val received = mutableListOf<Intent>()
    activity.registerReceiver(object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        received.add(intent)
      }
    }, IntentFilter("onConfigurationChanged"), Context.RECEIVER_EXPORTED)
    // Copies the current configuration and changes only the orientation, so landscape is the one
    // difference the broadcast should carry.
    val config = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
    activity.onConfigurationChanged(config)
    // Broadcasts are delivered through the main looper, so it must run idle before the count is
    // checked.
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertEquals(1, received.size)
    // The typed getParcelableExtra overload needs API 33 or later.
    val sent = received[0].getParcelableExtra("newConfig", Configuration::class.java)
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, sent!!.orientation)
  }
}
