package app.compat

/** The argument checks DeviceMath makes: a negative value throws. */
object ArgumentChecks {
  @JvmStatic
  fun checkNonNegative(role: String, x: Long): Long {
    if (x < 0) throw IllegalArgumentException("$role ($x) must be >= 0")
    return x
  }
}
