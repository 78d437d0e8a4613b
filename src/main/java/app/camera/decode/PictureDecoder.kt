/*
 * Decodes picture bytes into a Bitmap. Unless the options ask for EXIF, it turns the EXIF
 * orientation code and the mirrored flag into one rotation plus a horizontal flip, applied by
 * copying the bitmap.
 */
package app.camera.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import app.promise.ResultPromise
import app.runtime.RuntimeContext
import expo.modules.camera.PictureOptions
import java.io.File

class PictureDecoder(
  private val bytes: ByteArray,
  private val promise: ResultPromise,
  private val options: PictureOptions,
  private val mirrored: Boolean,
  private val runtimeContext: RuntimeContext,
  private val file: File,
  private val exifCallback: PackageCompat
) {
  fun decodeOriented(
    data: ByteArray,
    exifRotation: Int,
    options: PictureOptions,
    bitmapFactoryOptions: BitmapFactory.Options?
  ): Bitmap {
    // With options.exif set, the bytes are decoded unchanged, with no rotation or mirroring even
    // when mirrored is true.
    if (options.exif) {
      return BitmapFactory.decodeByteArray(data, 0, data.size, bitmapFactoryOptions)
    }

    // Each flip-plus-rotate code gets the same angle as its plain rotation, so
    // ORIENTATION_TRANSPOSE gives 90; ORIENTATION_FLIP_HORIZONTAL and unknown codes give 0.
    val rotationDegrees = when (exifRotation) {
      ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
      ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
      ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
      else -> 0
    }

    val sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.size, bitmapFactoryOptions)
    // Zero rotation without mirroring returns the decoded bitmap without copying it.
    if (rotationDegrees == 0 && !mirrored) {
      return sourceBitmap
    }

    val matrix = Matrix().apply {
      postRotate(rotationDegrees.toFloat())
      if (mirrored) {
        postScale(-1f, 1f)
      }
    }

    return try {
      Bitmap.createBitmap(
        sourceBitmap,
        0,
        0,
        sourceBitmap.width,
        sourceBitmap.height,
        matrix,
        true
      ).also {
        // The source is recycled only when createBitmap returned a different object, since it can
        // hand back the source itself.
        if (it != sourceBitmap && !sourceBitmap.isRecycled) {
          sourceBitmap.recycle()
        }
      }
    } catch (e: OutOfMemoryError) {
      // Fall back to the untransformed bitmap when there is no memory for a copy
      sourceBitmap
    }
  }
}
