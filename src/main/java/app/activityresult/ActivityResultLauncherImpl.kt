/*
 * Launches a registered contract as a suspending call: launch finds the key's request code in the
 * shared registry, stores a callback holding the coroutine together with the contract and fallback
 * callback, records the input, marks the key pending and then asks the registry to launch.
 */
package app.activityresult

import app.callback.CoroutineResultCallback
import app.registry.ActivityResultRegistry
import java.io.Serializable
import kotlinx.coroutines.suspendCancellableCoroutine

internal class ActivityResultLauncherImpl<I : Serializable>(
  private val contract: ActivityResultContract<I, Any?>,
  private val registry: ActivityResultRegistry,
  private val key: String,
  private val fallbackCallback: FallbackCallback
) {
  /**
   * Launch the registered contract.
   */
  suspend fun launch(input: I): Any? = suspendCancellableCoroutine { continuation ->
    val mainCallback = CoroutineResultCallback(continuation, 2)
    val requestCode = registry.requestCodes[key]

    // A key without a request code fails here, before any registry map is written.
    if (requestCode == null) {
      throw IllegalStateException(
        "Attempting to launch an unregistered ActivityResultLauncher with contract " +
          "$contract and input $input. You must ensure the ActivityResultLauncher is " +
          "registered before calling launch()"
      )
    }

    registry.callbacks[key] =
      CallbacksAndContract(
        fallbackCallback = fallbackCallback,
        mainCallback = mainCallback,
        contract = contract
      )

    registry.inputs[key] = input
    registry.pendingKeys.add(key)

    // If launching throws, the key is removed from the pending set before the exception is
    // rethrown.
    try {
      registry.launch(requestCode, contract, input)
    } catch (e: Exception) {
      registry.pendingKeys.remove(key)
      throw e
    }
  }
}
