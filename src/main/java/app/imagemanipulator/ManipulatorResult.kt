/*
 * Pairs an optional bitmap with an optional coded error; either may be null.
 */
package app.imagemanipulator

import android.graphics.Bitmap
import expo.modules.kotlin.exception.CodedException

data class ManipulatorResult(
  val value: Bitmap?,
  val error: CodedException?,
)
