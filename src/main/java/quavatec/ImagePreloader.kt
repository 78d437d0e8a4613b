/*
 * Preloads one image described by a loosely typed map through the module's image manager and
 * reports the outcome as a key paired with an error message or null.
 */
package quavatec

@Suppress("UNCHECKED_CAST")
class ImagePreloader(
	private val img: Map<String, Any?>,
	private val module: QuavatecModule
) {
	suspend operator fun invoke(): Pair<String, String?> {
		// A missing or non-String url or key makes the cast throw rather than report a failure.
		val url = img["url"] as String
		val key = img["key"] as String
		// If method is absent or not a String, the request falls back to GET.
		val method = (img["method"] as? String) ?: "GET"
		val headers = img["headers"] as? Map<String, String>

		val result = module.imageManager.preloadImage(url, key, method, headers)
		// Any non-null result from preloadImage counts as success.
		return if (result != null) {
			Pair(key, null) // Success case
		} else {
			Pair(key, "Failed to download image") // Failure case
		}
	}
}
