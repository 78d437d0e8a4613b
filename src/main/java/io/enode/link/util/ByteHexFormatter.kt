/*
 * Formats a number as two hex digits of its low byte; 300 gives "2c" and -1 gives "ff".
 */
package io.enode.link.util

internal object ByteHexFormatter : (Number) -> String {
  override fun invoke(value: Number) = "%02x".format(value.toByte())
}
