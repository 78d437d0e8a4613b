/*
 * Tests NativeAndroidUtils and MainActivity's handling of incoming intents under Robolectric. Each
 * test launches MainActivity, optionally with an intent, then reaches the module through the
 * current React context; promise methods are read back through TestPromise. Incoming view and
 * share intents are expected to lead the app to start an activity with a link in the app's own
 * scheme, whose query carries lat and lon, a name, or the maps link unchanged. That link is read
 * from the next activity the app starts.
 */
package com.zalnenex.abrpapp

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import com.zalnenex.abrpapp.modules.NativeAndroidUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class NativeAndroidUtilsTest {
  /**
   * A getter, so each use reads the current application.
   */
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication

  private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> =
      Robolectric.buildActivity(MainActivity::class.java, intent).setup()

  private fun module() =
      app.reactHost.currentReactContext!!.getNativeModule(NativeAndroidUtils::class.java)!!

  /**
   * Runs the call with a fresh TestPromise and returns the value it resolved with.
   */
  private fun resolved(call: (TestPromise) -> Unit) = TestPromise().also(call).value

  @Test
  fun availabilityFollowsWhatTheDeviceHas() {
    start()
    val utils = module()
    // The test device starts with no Play services, no store and no browser, so all three resolve
    // false.
    assertEquals(false, resolved(utils::isPlayServiceAvailable))
    assertEquals(false, resolved(utils::isPlayStoreAvailable))
    assertEquals(false, resolved(utils::isBrowserAvailable))

    val packages = shadowOf(app.packageManager)
    // Installing the store's package name is enough for isPlayStoreAvailable to resolve true.
    packages.installPackage(PackageInfo().apply { packageName = "com.android.vending" })
    assertEquals(true, resolved(utils::isPlayStoreAvailable))

    // A web view alone is no browser; an activity that views https links is.
    val view = IntentFilter(Intent.ACTION_VIEW).apply {
      addCategory(Intent.CATEGORY_DEFAULT)
      addDataScheme("https")
    }
    packages.addActivityIfNotPresent(ComponentName("org.web", "org.web.WebViewActivity"))
    packages.addIntentFilterForActivity(ComponentName("org.web", "org.web.WebViewActivity"), view)
    assertEquals(false, resolved(utils::isBrowserAvailable))
    packages.addActivityIfNotPresent(ComponentName("org.browser", "org.browser.Main"))
    packages.addIntentFilterForActivity(ComponentName("org.browser", "org.browser.Main"), view)
    assertEquals(true, resolved(utils::isBrowserAvailable))

    assertTrue(utils.isUsingDefaultAnimationDurationScale())
  }

  private fun launchedFor(intent: Intent): Uri? {
    start(intent)
    // The rewritten link is the data of the next activity the app starts, or null when it starts
    // none.
    return shadowOf(app).nextStartedActivity?.data
  }

  @Test
  fun incomingIntentsAreRewrittenToTheAppLink() {
    // A geo URI's coordinates become lat and lon on a link in the app's package scheme.
    val geo = launchedFor(Intent(Intent.ACTION_VIEW, Uri.parse("geo:52.52,13.405?q=Berlin")))!!
    assertEquals("com.zalnenex.abrpapp", geo.scheme)
    assertEquals("52.52", geo.getQueryParameter("lat"))
    assertEquals("13.405", geo.getQueryParameter("lon"))

    // A navigation query of two numbers joined by a plus is split into lat and lon.
    val navigation = launchedFor(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=59.33+18.06")))!!
    assertEquals("59.33", navigation.getQueryParameter("lat"))
    assertEquals("18.06", navigation.getQueryParameter("lon"))

    fun shared(text: String) = launchedFor(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))!!
    // A quoted first line of shared text becomes name, and randomTimestampToGetNewUrl is set to a
    // non-empty value.
    val named = shared("\"Ionity Berlin\"\nSome street 1")
    assertEquals("Ionity Berlin", named.getQueryParameter("name"))
    assertTrue(named.getQueryParameter("randomTimestampToGetNewUrl")!!.isNotEmpty())
    // In a maps place link, the values after !3d and !4d are taken as lat and lon.
    val place = shared("Look https://www.google.com/maps/place/X/@1,2,17z/data=!3d48.1!4d11.5")
    assertEquals("48.1", place.getQueryParameter("lat"))
    assertEquals("11.5", place.getQueryParameter("lon"))
    // A street address in q, house number and postcode included, is no position: the link goes on as it is.
    val address = "https://www.google.com/maps?q=Main%20St%2012,%2010115%20Berlin"
    assertEquals(address, shared(address).getQueryParameter("googleUrl"))
    // A short maps link cannot be read for a position, so it is passed on in googleUrl.
    val short = shared("https://maps.app.goo.gl/abc")
    assertEquals("https://maps.app.goo.gl/abc", short.getQueryParameter("googleUrl"))

    // A plain launch intent starts no other activity.
    assertNull(launchedFor(Intent(Intent.ACTION_MAIN)))
  }

  @Test
  fun locationServiceChangesReachJs() {
    start()
    // A location provider change broadcast, once the looper has run, sends
    // onLocationServiceStateChanged to JavaScript.
    app.sendBroadcast(Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION))
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertTrue((app.reactHost as expo.modules.ExpoReactHost).events.any { it.first == "onLocationServiceStateChanged" })
  }

  @Test
  fun signInWithoutAnAccountServiceRejects() {
    start()
    val utils = module()
    val promise = TestPromise()
    // With no account service on the device, signIn rejects with code 44, and signOut afterwards
    // does not throw.
    utils.signIn(promise)
    assertEquals("44", promise.code)
    utils.signOut()
  }

  @Test
  fun exitAppFinishesTheTask() {
    val activity = start().get()
    // exitApp finishes the activity that the test launched.
    module().exitApp()
    assertTrue(activity.isFinishing)
  }

  @Test
  fun backWithoutAJsHandlerFinishesTheActivity() {
    val activity = start().get()
    assertFalse(activity.isFinishing)
    // With no JavaScript handler taking the back press, the activity finishes.
    @Suppress("DEPRECATION")
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
  }
}
