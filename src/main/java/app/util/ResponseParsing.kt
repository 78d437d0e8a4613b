/*
 * Holds two helpers. One configures a paint wrapper and sets its blur mask filter. The other
 * splits an HTTP/1.x or ICY status line into protocol, three-digit code and optional message, and
 * throws ProtocolException for any other shape.
 */
package app.util

import android.graphics.BlurMaskFilter
import java.net.ProtocolException

/**
 * Configures [f] and applies [filter] as the mask filter of its underlying paint.
 *
 * @return The same [f] instance.
 */
fun applyBlurMask(
  f: d2.f_2,
  i: Int = 3,
  filter: BlurMaskFilter? = null,
  i3: Int = 0
): d2.f_2 {
  f.e(d2.s_2.b)
  f.d(i)
  f.l(i3)
  d2.A_2.s(f).maskFilter = filter // Apply blur mask filter to paint
  return f
}

fun parseStatusLine(statusLine: String): A.d_2 {
  var i: Int = 0
  val protocol =
// Parse protocol like "HTTP/1.1" followed by a space.
    when {
    statusLine.startsWith("HTTP/1.") ->
      if (statusLine.length < 9 || statusLine[8] != ' ') {
        // Unexpected status line.
        throw ProtocolException("Unexpected status line: $statusLine")
      } else {
        // For "HTTP/1.1 200 OK" the version digit sits at index 7, the space at 8, and the code
        // starts at 9.
        i = 9
        when (statusLine[7]) {
          '0' -> yk.K_2.HTTP_1_0
          '1' -> yk.K_2.HTTP_1_1
          else -> throw ProtocolException("Unexpected status line: $statusLine")
        }
      }
    // For "ICY 200 OK" the code starts right after the four-character prefix.
    statusLine.startsWith("ICY ") -> {
      // "ICY " is read as HTTP/1.0.
      i = 4
      yk.K_2.HTTP_1_0
    }
    else ->
      // Unexpected status line.
      throw ProtocolException("Unexpected status line: $statusLine")
  }
  var code: Int
  // Parse response code like "200". Always 3 digits.
  if (statusLine.length < i + 3) {
    // Unexpected status line.
    throw ProtocolException("Unexpected status line: $statusLine")
  }
  try {
    // Exactly three characters are taken, so "HTTP/1.1 200 OK" yields substring(9, 12), which is
    // 200.
    code = statusLine.substring(i, i + 3).toInt()
  } catch (e: NumberFormatException) {
    // Unexpected status line.
    throw ProtocolException("Unexpected status line: $statusLine")
  }
  // Parse an optional response message like "OK" or "Not Modified". If it
  // exists, it is separated from the response code by a space.
  var message = ""
  if (statusLine.length > i + 3) {
    if (statusLine[i + 3] != ' ') {
      throw ProtocolException("Unexpected status line: $statusLine")
    }
    // The message is everything after the separating space, so "HTTP/1.1 200 OK" gives OK, while a
    // line ending right after the code keeps the empty message.
    message = statusLine.substring(i + 4)
  }
  return A.d_2(protocol, code, message, 2)
}
