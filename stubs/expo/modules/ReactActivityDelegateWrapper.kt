// Stand-in for Expo's ReactActivityDelegateWrapper (npm package "expo"). The real wrapper also
// hands the activity's lifecycle to Expo's own modules, none of which are in this build; this one
// forwards each call to the delegate it wraps.
package expo.modules

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.modules.core.PermissionListener

/**
 * isNewArchitectureEnabled is accepted but never read, and the base delegate is given a null
 * component name; each override hands the call to the wrapped delegate.
 */
class ReactActivityDelegateWrapper(
    activity: ReactActivity,
    private val isNewArchitectureEnabled: Boolean,
    private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {

  override fun getMainComponentName(): String? = delegate.mainComponentName

  override fun getReactHost(): ReactHost? = delegate.reactHost

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

  override fun onResume() = delegate.onResume()

  override fun onPause() = delegate.onPause()

  override fun onDestroy() = delegate.onDestroy()

  override fun onUserLeaveHint() = delegate.onUserLeaveHint()

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
      delegate.onActivityResult(requestCode, resultCode, data)

  override fun onKeyDown(keyCode: Int, event: KeyEvent) = delegate.onKeyDown(keyCode, event)

  override fun onKeyUp(keyCode: Int, event: KeyEvent) = delegate.onKeyUp(keyCode, event)

  override fun onKeyLongPress(keyCode: Int, event: KeyEvent) = delegate.onKeyLongPress(keyCode, event)

  override fun onBackPressed() = delegate.onBackPressed()

  override fun onNewIntent(intent: Intent?) = delegate.onNewIntent(intent)

  override fun onWindowFocusChanged(hasFocus: Boolean) = delegate.onWindowFocusChanged(hasFocus)

  override fun onConfigurationChanged(newConfig: Configuration) = delegate.onConfigurationChanged(newConfig)

  override fun requestPermissions(permissions: Array<String>, requestCode: Int, listener: PermissionListener?) =
      delegate.requestPermissions(permissions, requestCode, listener)

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) =
      delegate.onRequestPermissionsResult(requestCode, permissions, grantResults)
}
