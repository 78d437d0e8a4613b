/*
 * Reads an InputStream whole or as a byte window and returns it as unwrapped Base64 or UTF-8 text;
 * it also maps WindowInsets to an InsetValue for a type mask, with InsetValue.NONE for null
 * insets.
 */
package app.compat

import android.util.Base64
import android.view.WindowInsets
import expo.modules.filesystem.legacy.EncodingType
import expo.modules.filesystem.legacy.ReadingOptions
import graphics.InsetValue
import viewinsets.InsetsObserver
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
fun readStreamWithOptions(inputStream: InputStream, type: EncodingType, options: ReadingOptions): String {
    val bytes: ByteArray =
        if (options.length != null && options.position != null) {
            var skipped = options.position!!.toLong()
            while (skipped > 0) {
                // skip may return 0 before the end, so a single read stands in for it, and a -1
                // from that read ends skipping early.
                val skipBytes = inputStream.skip(skipped)
                if (skipBytes > 0) {
                    skipped -= skipBytes
                } else if (inputStream.read() != -1) {
                    skipped--
                } else {
                    break
                }
            }
            val buffer = ByteArray(options.length!!)
            var length = 0
            while (length < buffer.size) {
                val n = inputStream.read(buffer, length, buffer.size - length)
                // Short reads keep looping and the result is trimmed to what arrived, so position
                // 10 and length 4 on a 12-byte stream yield 2 bytes.
                if (n <= 0) break
                length += n
            }
            buffer.copyOf(length)
        } else {
            inputStream.readBytes()
        }
    return if (type == EncodingType.BASE64) {
        Base64.encodeToString(bytes, Base64.NO_WRAP)
    } else {
        String(bytes)
    }
}

fun insetsForType(owner: InsetsObserver?, typeMask: Int, insets: WindowInsets?): InsetValue {
    if (insets == null) {
        return InsetValue.NONE
    }
    return androidx.core.view.I0_2.g(null, insets).a.i(typeMask)
}
