/*
 * Builds a PathRoots for a provider authority from its XML meta-data, mapping each declared name
 * to a canonical directory. getPathStrategy serves results from a map shared through
 * ClipboardFileProvider.z and calls parsePathStrategy only on a miss. Both the lookup and the
 * insert happen while holding a lock on that map. parsePathStrategy walks the XML start tags,
 * picks a base directory for each known tag, and appends the optional path attribute.
 */
package app.bridge2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils

import app.clipboard.PathRoots
import expo.modules.clipboard.ClipboardFileProvider

import java.io.File
import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object FileProviderPaths {
    @JvmStatic
    fun getPathStrategy(context: Context, authority: String): PathRoots? {
        var strat: PathRoots?
        // Cache the pathStrategy per authority
        val cache = ClipboardFileProvider.z
        // Parsing runs inside the lock, so the first caller for an authority parses and concurrent
        // callers wait, then read the stored result.
        synchronized(cache) {
            strat = cache[authority]
            if (strat == null) {
                // A failed parse stores nothing, so the next call for the same authority tries
                // again.
                strat = try {
                    parsePathStrategy(context, authority)
                } catch (e: IOException) {
                    // Checked parse failures are rethrown as unchecked IllegalArgumentException,
                    // with the original exception kept as the cause.
                    throw IllegalArgumentException(
                        "Failed to parse expo.modules.clipboard.CLIPBOARD_FILE_PROVIDER_PATHS meta-data", e
                    )
                } catch (e: XmlPullParserException) {
                    throw IllegalArgumentException(
                        "Failed to parse expo.modules.clipboard.CLIPBOARD_FILE_PROVIDER_PATHS meta-data", e
                    )
                }
                cache[authority] = strat
            }
        }
        return strat
    }

    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parsePathStrategy(context: Context, authority: String): PathRoots {
        val strat = PathRoots(authority)
        val pm = context.packageManager
        // Throws when no content provider is registered under this authority.
        val info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
            ?: throw IllegalArgumentException(
                "Couldn't find meta-data for provider with authority $authority"
            )

        val parser =
            info.loadXmlMetaData(pm, "expo.modules.clipboard.CLIPBOARD_FILE_PROVIDER_PATHS")
                ?: throw IllegalArgumentException(
                    "Missing expo.modules.clipboard.CLIPBOARD_FILE_PROVIDER_PATHS meta-data"
                )

        var type: Int
        // Each pass assigns the event type and stops at the end of the document.
        while (parser.next().also { type = it } != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                val tag = parser.name
                // Unknown tags yield null and are skipped without error.
                val root: File? = when (tag) {
                    "root-path" -> ClipboardFileProvider.y
                    "files-path" -> context.filesDir
                    "cache-path" -> context.cacheDir
                    "external-path" -> Environment.getExternalStorageDirectory()
                    "external-files-path" -> {
                        val externalFilesDirs = context.getExternalFilesDirs(null)
                        // An empty array, for example when no external storage is available,
                        // yields null, so the tag is skipped.
                        if (externalFilesDirs.isNotEmpty()) externalFilesDirs[0] else null
                    }
                    "external-cache-path" -> {
                        val externalCacheDirs = context.externalCacheDirs
                        if (externalCacheDirs.isNotEmpty()) externalCacheDirs[0] else null
                    }
                    else -> null
                }

                if (root != null) {
                    val name = parser.getAttributeValue(null, "name")
                    val path = parser.getAttributeValue(null, "path")
                    var target: File = root
                    if (path != null) {
                        // The path is relative to the root, so files-path with path "images"
                        // becomes filesDir/images.
                        target = File(target, path)
                    }
                    // The name is only checked for tags that resolved to a root, and a missing or
                    // empty name aborts the whole parse.
                    if (name == null || TextUtils.isEmpty(name)) {
                        throw IllegalArgumentException("Name must not be empty")
                    }
                    try {
                        // Canonicalizing resolves "." and ".." segments and symlinks, so the
                        // stored root is an absolute real path.
                        target = target.canonicalFile
                    } catch (e: IOException) {
                        throw IllegalArgumentException("Failed to resolve canonical path for $target", e)
                    }
                    // A repeated name overwrites the root stored for it earlier.
                    strat.roots[name] = target
                }
            }
        }
        return strat
    }

}
