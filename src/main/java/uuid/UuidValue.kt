package uuid

import hexformat.HexEncoder
import java.io.Serializable

class UuidValue

/**
 * Creates a new UUID from the specified most significant bits and least significant bits.
 */
constructor(
  /** the most significant bits */
  val mostSignificantBits: Long,
  /** the least significant bits */
  val leastSignificantBits: Long
) : Comparable<UuidValue>, Serializable {

  // Halves compare as unsigned, so a most significant half of 0x8000000000000000 sorts after 0x1
  // rather than before it.
  override fun compareTo(other: UuidValue): Int =
    if (mostSignificantBits != other.mostSignificantBits)
      java.lang.Long.compareUnsigned(mostSignificantBits, other.mostSignificantBits)
    else
      java.lang.Long.compareUnsigned(leastSignificantBits, other.leastSignificantBits)

  override fun equals(other: Any?): Boolean =
    (this === other) || (
      other is UuidValue && mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
      )

  // Both halves feed the hash, so UUIDs differing in either half usually hash apart.
  override fun hashCode(): Int = java.lang.Long.hashCode(leastSignificantBits xor mostSignificantBits)

  /** The UUID as a string in standardized format. */
  override fun toString(): String {
    // 32 hex digits plus hyphens at 8, 13, 18 and 23 give the 8-4-4-4-12 groups; each byte fills
    // two characters.
    val uuid = ByteArray(36)
    HexEncoder.formatBytesInto(mostSignificantBits, uuid, 0, 0, 4)
    uuid[8] = '-'.code.toByte()
    HexEncoder.formatBytesInto(mostSignificantBits, uuid, 9, 4, 6)
    uuid[13] = '-'.code.toByte()
    HexEncoder.formatBytesInto(mostSignificantBits, uuid, 14, 6, 8)
    uuid[18] = '-'.code.toByte()
    HexEncoder.formatBytesInto(leastSignificantBits, uuid, 19, 0, 2)
    uuid[23] = '-'.code.toByte()
    HexEncoder.formatBytesInto(leastSignificantBits, uuid, 24, 2, 8)
    // Every character is ASCII, so decoding as UTF-8 is exact.
    return String(uuid, Charsets.UTF_8)
  }

  companion object {
    /** The nil (zero) UUID. */
    @JvmField
    val ZERO = UuidValue(0L, 0L)
  }
}
