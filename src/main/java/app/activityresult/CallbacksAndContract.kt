/*
 * Groups a contract with its fallback callback and its optional main callback.
 */
package app.activityresult

import app.result.ActivityResultCallback

data class CallbacksAndContract<O>(
  val fallbackCallback: FallbackCallback,
  val mainCallback: ActivityResultCallback<O?>?,
  val contract: ActivityResultContract<*, O?>
)
