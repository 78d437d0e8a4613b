/*
 * Zero-argument callback usable anywhere a Kotlin () -> Unit is expected.
 */
package com.jalderix.nitro.nitrogeolocation

fun interface Func_void: () -> Unit {
  override fun invoke()
}
