/*
 * Encodes bytes as unpadded Base64. Each 3-byte group is split into four 6-bit indices into a
 * lookup table, and one or two leftover bytes become two or three characters. encodeToString turns
 * the result into a String, and permitsRequestBody is a separate method check.
 */
package app.util

import java.io.UnsupportedEncodingException

/**
 * Base64 encoder that writes no padding characters.
 */
fun encode(input: ByteArray): ByteArray {
  // Countdown of groups until the next line break; starting at -1 it never reaches zero
  var charGroupsWritten: Int
  // Value the countdown is reset to after a line break
  var charGroupsPerLine: Int

  val encodeTable = io.sentry.vendor.a_2.b

  val iLen = input.size
  // Full groups give four characters each, and a remainder of 1 or 2 bytes gives 2 or 3, so 5
  // input bytes need 4 + 3 = 7 output bytes.
  val oDataLen = iLen / 3 * 4 +
    when (iLen % 3) {
      1 -> 2
      2 -> 3
      else -> 0
    }

  val out = ByteArray(oDataLen)
  var ip = 0
  var op = 0
  charGroupsWritten = -1
  charGroupsPerLine = 19

  while (ip + 3 <= iLen) {
    val i0 = (input[ip++].toInt() and 0xff shl 16) or
      (input[ip++].toInt() and 0xff shl 8) or (input[ip++].toInt() and 0xff)
    val o0 = encodeTable[i0 shr 18 and 0x3f]
    val o1 = encodeTable[i0 shr 12 and 0x3f]
    val o2 = encodeTable[i0 shr 6 and 0x3f]
    val o3 = encodeTable[i0 and 0x3f]
    out[op++] = o0
    out[op++] = o1
    out[op++] = o2
    out[op++] = o3

    charGroupsWritten--
    if (charGroupsWritten == 0) {
      out[op++] = '\n'.code.toByte()
      charGroupsWritten = charGroupsPerLine
    }
  }

  // One leftover byte is shifted left 4 to make 12 bits, which is two indices; for 0xFF that is
  // 0xFF0, giving indices 63 and 48.
  if (ip == iLen - 1) {
    val i0 = (input[ip].toInt() and 0xff) shl 4
    out[op++] = encodeTable[i0 shr 6 and 0x3f]
    out[op] = encodeTable[i0 and 0x3f]
  } else if (ip == iLen - 2) {
    val i0 = (input[ip++].toInt() and 0xff shl 10) or
      (input[ip++].toInt() and 0xff shl 2)
    out[op++] = encodeTable[i0 shr 12 and 0x3f]
    out[op++] = encodeTable[i0 shr 6 and 0x3f]
    out[op] = encodeTable[i0 and 0x3f]
  }
  return out
}

fun encodeToString(input: ByteArray): String {
  return try {
    encode(input).toString(Charsets.US_ASCII)
  } catch (e: UnsupportedEncodingException) {
    throw AssertionError(e)
  }
}

/**
 * Returns true if `method` permits a request body to be sent.
 */
fun permitsRequestBody(method: String): Boolean {
  // The comparison is case-sensitive, so only the exact uppercase GET and HEAD return false.
  return method != "GET" && method != "HEAD"
}
