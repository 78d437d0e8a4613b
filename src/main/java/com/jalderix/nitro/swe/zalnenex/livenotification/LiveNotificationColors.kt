package com.jalderix.nitro.swe.zalnenex.livenotification

/** Converts a color carried as `Double` into an ARGB `Int`, as [Double.argb] does. */
fun argb(color: Double): Int = color.argb()
