/*
 * Integer helpers for rounded division, binary GCD and saturating multiplication, plus device
 * checks against android.os.Build manufacturer, brand, SoC and hardware strings. The math methods
 * are pure and independent of each other, and isUnisocDevice reuses isManufacturerOrBrand.
 */
package app.compat

import java.util.Locale

object DeviceMath {
  @JvmStatic
  fun divideRounded(
    numerator: Long,
    denominator: Long,
    mode: java.math.RoundingMode,
  ): Long {
    // Kotlin division truncates toward zero, so a non-zero remainder may then move the quotient
    // one step away from zero.
    var quotient = numerator / denominator
    val remainder = numerator - denominator * quotient
    if (remainder == 0L) {
      return quotient
    }

    // +1 or -1, following the sign of the exact quotient
    val increment = (numerator xor denominator).shr(63).toInt() or 1
    val shouldIncrement: Boolean =
      when (mode) {
        java.math.RoundingMode.UNNECESSARY -> throw ArithmeticException(
          "mode was UNNECESSARY, but rounding was necessary",
        )
        java.math.RoundingMode.FLOOR -> increment < 0
        java.math.RoundingMode.CEILING -> increment > 0
        java.math.RoundingMode.DOWN -> false
        java.math.RoundingMode.UP -> true
        java.math.RoundingMode.HALF_DOWN,
        java.math.RoundingMode.HALF_UP,
        java.math.RoundingMode.HALF_EVEN,
        -> {
          val remainderAbs = java.lang.Math.abs(remainder)
          val divisorAbs = java.lang.Math.abs(denominator)
          // Equals 2|r| - |d|, so zero means an exact half. Example 7/2 with HALF_EVEN: quotient
          // 3, remainder 1, comparison 0, quotient odd, result 4. Example -7/2 with FLOOR:
          // quotient -3, increment -1, result -4.
          val comparison = remainderAbs - (divisorAbs - remainderAbs)
          if (comparison == 0L) {
            mode == java.math.RoundingMode.HALF_UP ||
              (mode == java.math.RoundingMode.HALF_EVEN && quotient and 1L != 0L)
          } else {
            comparison > 0
          }
        }
      }

    if (shouldIncrement) {
      quotient += increment.toLong()
    }
    return quotient
  }

  @JvmStatic
  fun gcd(
    left: Long,
    right: Long,
  ): Long {
    ArgumentChecks.checkNonNegative("a", left)
    ArgumentChecks.checkNonNegative("b", right)
    if (left == 0L) {
      return right
    }
    if (right == 0L) {
      return left
    }

    val shiftLeft = left.countTrailingZeroBits()
    var leftPow2 = left shr shiftLeft

    val shiftRight = right.countTrailingZeroBits()
    var rightPow2 = right shr shiftRight

    // Binary GCD on the odd parts; the shared power of two is restored at the end.
    while (leftPow2 != rightPow2) {
      val diff = leftPow2 - rightPow2
      // negMask is diff when diff is negative, else 0. So rightPow2 takes the smaller odd part and
      // leftPow2 the even absolute difference, which is then stripped of its twos. Example gcd(12,
      // 18): odd parts 3 and 9, diff -6, right becomes 3, left 6 then 3, result 3 shl 1 = 6.
      val negMask = (diff shr Long.SIZE_BITS - 1) and diff
      rightPow2 += negMask
      leftPow2 = diff - negMask - negMask
      leftPow2 = leftPow2 shr leftPow2.countTrailingZeroBits()
    }

    return leftPow2 shl minOf(shiftLeft, shiftRight)
  }

  @JvmStatic
  fun isManufacturerOrBrand(name: String): Boolean {
    return android.os.Build.MANUFACTURER.equals(name, ignoreCase = true) ||
      android.os.Build.BRAND.equals(name, ignoreCase = true)
  }

  @JvmStatic
  fun isUnisocDevice(): Boolean {
    if (
      android.os.Build.VERSION.SDK_INT >= 31 &&
      "Spreadtrum".equals(
        android.os.Build.SOC_MANUFACTURER,
        ignoreCase = true,
      )
    ) {
      return true
    }

    // Lowercasing with Locale.ROOT keeps this substring match independent of the device's default
    // locale.
    if (
      android.os.Build.HARDWARE
        .lowercase(Locale.ROOT)
        .contains("ums")
    ) {
      return true
    }

    return isManufacturerOrBrand("Itel") &&
      android.os.Build.HARDWARE
        .lowercase(Locale.ROOT)
        .contains("sp")
  }

  @JvmStatic
  fun saturatedMultiply(
    left: Long,
    right: Long,
  ): Long {
    val leftDigits = left.countLeadingZeroBits()
    val rightDigits = right.countLeadingZeroBits()
    // Adds the leading zeros of each value and of its complement. Above 65 the product surely fits
    // in a Long, and below 64 it surely overflows. Example 3*5: 62 + 62 = 124, so it is multiplied
    // directly.
    val leadingZeros =
      leftDigits + left.inv().countLeadingZeroBits() + (rightDigits + right.inv().countLeadingZeroBits())
    if (leadingZeros > 65) {
      return left * right
    }

    // Long.MAX_VALUE plus 1 wraps to Long.MIN_VALUE when the signs differ, giving the bound that
    // matches the product's sign.
    val saturated = Long.MAX_VALUE + (left xor right).ushr(63)
    if (leadingZeros < 64 || left < 0 && right == Long.MIN_VALUE) {
      return saturated
    }

    // Sums of 64 and 65 are ambiguous, so the product is checked by dividing it back.
    val result = left * right
    return if (left == 0L || result / left == right) result else saturated
  }
}
