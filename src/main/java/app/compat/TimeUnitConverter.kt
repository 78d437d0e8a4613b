package app.compat

import app.time.TimeUnitWrapper

/** Converts a time value between time units through their TimeUnit constants. */
fun convertToTimeUnit(value: Long, sourceUnit: TimeUnitWrapper, targetUnit: TimeUnitWrapper): Long {
    return targetUnit.unit.convert(value, sourceUnit.unit)
}

fun convertToTimeUnit(value: Double, sourceUnit: TimeUnitWrapper, targetUnit: TimeUnitWrapper): Double {
    // convert truncates, so a finer-to-coarser ratio is 0. For example, 1500.0 ms to seconds
    // divides by 1000 and gives 1.5.
    val ratio = targetUnit.unit.convert(1, sourceUnit.unit)
    if (ratio > 0) return value * ratio
    // Fall back to dividing by the reverse ratio
    return value / sourceUnit.unit.convert(1, targetUnit.unit)
}

fun convertLongToTimeUnit(value: Long, sourceUnit: TimeUnitWrapper, targetUnit: TimeUnitWrapper): Long {
    return targetUnit.unit.convert(value, sourceUnit.unit)
}
