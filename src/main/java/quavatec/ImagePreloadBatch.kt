/*
 * Preloads a list of image descriptions concurrently and groups the outcomes. Each ImagePreloader
 * returns its key paired with either null or an error message, and the batch splits these pairs
 * into succeeded keys and failed key/error maps.
 */
package quavatec

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ImagePreloadBatch(
	private val images: List<Map<String, Any?>>,
	private val module: QuavatecModule
) {
	/**
	 * coroutineScope returns only after every async child completes, and a child that throws
	 * cancels the whole batch.
	 */
	suspend operator fun invoke(): Map<String, List<Any?>> = coroutineScope {
		// Launch downloads for all images in parallel
		val results = images.map { img ->
			async {
				ImagePreloader(img, module)()
			}
		}.awaitAll()

		// Separate successes and failures
		val successes = results.filter { it.second == null }.map { it.first }
		// For example, keys a and b where b fails yield succeeded [a] and failed [{key: b, error:
		// ...}].
		val failures = results.filter { it.second != null }.map {
			mapOf("key" to it.first, "error" to it.second)
		}

		mapOf(
			"succeeded" to successes,
			"failed" to failures
		)
	}
}
