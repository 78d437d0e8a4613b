package app.compat

import app.http.Headers
import app.http.MultipartPart
import app.http.RequestBody

fun FormDataPart(
    name: String,
    filename: String?,
    body: RequestBody
): MultipartPart {
    val disposition = buildString {
        append("form-data; name=")
        appendQuotedString(name, this)
        if (filename != null) {
            append("; filename=")
            appendQuotedString(filename, this)
        }
    }
    val headers = Headers.Builder()
        .add("Content-Disposition", disposition)
        .build()
    // Content-Type and Content-Length must not appear in the part's headers.
    require(headers["Content-Type"] == null) { "Unexpected header: Content-Type" }
    require(headers["Content-Length"] == null) { "Unexpected header: Content-Length" }
    return MultipartPart(headers, body)
}

/** Halves both signed 32-bit halves of a pair of ints packed in a Long. */
fun halvePackedInts(packed: Long): Long {
    // shl 32 then shr 33 halves the low int, and the mask drops its sign extension. For example,
    // high 6 and low -4 give 3 and -2. Odd values round down.
    return (((packed shl 32) shr 33) and 0xffffffffL) or ((packed shr 33) shl 32)
}

/** Converts a pair of ints packed in a Long into a pair of floats packed the same way. */
fun packedIntsToPackedFloats(packed: Long): Long {
    val high = (packed shr 32).toInt().toFloat().toRawBits().toLong()
    // The mask strips the sign extension from the float bits.
    return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}
