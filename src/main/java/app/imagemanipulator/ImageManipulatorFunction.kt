/*
 * Builds an ImageManipulatorContext from call arguments, wrapping the image source in an
 * ActionHolder with the owner's appContext.f as handler. caseIndex selects the entry. Case 0
 * accepts a three-way source value and picks either a Uri loader or a bitmap holder. Any other
 * case takes a Uri directly. Both cases pair the owner's runtimeContext with the holder.
 */
package app.imagemanipulator

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import app.activityresult.ActionHolder
import app.camera.capture.UriBitmapLoader
import app.calendar.operations.BitmapHolder
import errors.ImageException
import expo.modules.imagemanipulator.ImageManipulatorContext
import expo.modules.kotlin.sharedobjects.SharedRef
import expo.modules.kotlin.types.EitherOfThree

class ImageManipulatorFunction(
    val owner: ImageManipulatorModule,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(
        args: Any?
    ): Any? {
        return when (this.caseIndex) {
            0 -> {
                // The source is a Uri, a shared Bitmap or a shared Drawable.
                val either = (args as Array<*>)[0] as EitherOfThree<*, *, *>
                // Branches on b(0) first: when it is true, a(0) is cast to Uri and loaded through
                // UriBitmapLoader.
                val imageRef = if (either.b(0)) {
                    val uri = (either.a(0) as Uri)
                    UriBitmapLoader(
                        owner = this.owner,
                        uri = uri
                    ).let {
                        ActionHolder(
                            handler = this.owner.appContext.f,
                            action = it
                        )
                    }
                } else if (!either.b(1)) {
                    val drawable = (either.a(2) as SharedRef<*>).y as Drawable
                    (drawable as? BitmapDrawable)?.bitmap?.let {
                        ActionHolder(
                            handler = this.owner.appContext.f,
                            action = BitmapHolder(
                                bitmap = it
                            )
                        )
                    } ?: throw ImageException(
                        message = "The drawable cannot be converted to a bitmap"
                    )
                } else {
                    // Remaining case: a(1) is cast to a shared Bitmap and used directly, without
                    // loading.
                    val bitmap = (either.a(1) as SharedRef<*>).y as Bitmap
                    ActionHolder(
                        handler = this.owner.appContext.f,
                        action = BitmapHolder(
                            bitmap = bitmap
                        )
                    )
                }
                ImageManipulatorContext(
                    this.owner.runtimeContext,
                    imageRef
                )
            }
            else -> {
                // Shadows the parameter. args[0] must be a Uri, or the cast throws.
                val args = args as Array<*>
                ImageManipulatorContext(
                    this.owner.runtimeContext,
                    ActionHolder(
                        handler = this.owner.appContext.f,
                        action = UriBitmapLoader(
                            owner = this.owner,
                            uri = (args[0] as Uri)
                        )
                    )
                )
            }
        }
    }
}
