/*
 * Supplies Kotlin KType values for the image manipulator's argument and return types. Each
 * companion constant is a provider fixed to one index, and invoke computes its type on every call.
 * Several constants resolve to the same type. For example, CONTEXT_TYPE and CONTEXT_TYPE_2 both
 * give ImageManipulatorContext, and IMAGE_REF_TYPE and IMAGE_REF_TYPE_2 both give ImageRef.
 */
package app.imagemanipulator

import functions.Supplier
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import expo.modules.imagemanipulator.CropRect
import expo.modules.imagemanipulator.FlipType
import expo.modules.imagemanipulator.ImageManipulatorContext
import expo.modules.imagemanipulator.ImageRef
import expo.modules.imagemanipulator.ManipulateOptions
import expo.modules.imagemanipulator.ResizeOptions
import expo.modules.kotlin.sharedobjects.SharedRef
import expo.modules.kotlin.types.EitherOfThree
import kotlin.reflect.typeOf

class ImageManipulatorTypeProvider(
    val typeIndex: Int
) : Supplier<Any> {

    // Each instance yields one KType, chosen by typeIndex.
    override fun invoke(): Any {
        // Index 15, and any index above 14 or below 0, falls to the else branch and yields
        // FlipType, so an out-of-range index never throws.
        return when (this.typeIndex) {
            0 -> typeOf<ImageManipulatorContext>()
            1 -> typeOf<ImageRef>()
            // The alternatives are ordered Uri, shared Bitmap, shared Drawable. This matches the
            // order in which ImageManipulatorFunction casts positions 0, 1 and 2.
            2 -> typeOf<EitherOfThree<Uri, SharedRef<Bitmap>, SharedRef<Drawable>>>()
            3 -> typeOf<ImageRef>()
            // Only this options type is nullable, so this argument accepts null.
            4 -> typeOf<ManipulateOptions?>()
            5 -> typeOf<Uri>()
            6 -> typeOf<ImageManipulatorContext>()
            7 -> typeOf<ImageManipulatorContext>()
            8 -> typeOf<CropRect>()
            9 -> typeOf<ImageManipulatorContext>()
            10 -> typeOf<ImageManipulatorContext>()
            11 -> typeOf<ResizeOptions>()
            12 -> typeOf<ImageManipulatorContext>()
            13 -> typeOf<Float>()
            14 -> typeOf<ImageManipulatorContext>()
            else -> typeOf<FlipType>()
        }
    }

    /**
     * Each constant is created once along with the class. The index it fixes must match a branch
     * above; for example, FLIP_TYPE uses 15, which reaches FlipType through else.
     */
    companion object {
        val CONTEXT_TYPE = ImageManipulatorTypeProvider(typeIndex = 0)

        val IMAGE_REF_TYPE = ImageManipulatorTypeProvider(typeIndex = 1)

        val SOURCE_EITHER_TYPE: ImageManipulatorTypeProvider =
            ImageManipulatorTypeProvider(typeIndex = 2)

        val IMAGE_REF_TYPE_2 = ImageManipulatorTypeProvider(typeIndex = 3)

        val OPTIONS_TYPE = ImageManipulatorTypeProvider(typeIndex = 4)

        val URI_TYPE = ImageManipulatorTypeProvider(typeIndex = 5)

        val CONTEXT_TYPE_2 = ImageManipulatorTypeProvider(typeIndex = 6)

        val CONTEXT_TYPE_3 = ImageManipulatorTypeProvider(typeIndex = 7)

        val CROP_RECT_TYPE = ImageManipulatorTypeProvider(typeIndex = 8)

        val CONTEXT_TYPE_4 = ImageManipulatorTypeProvider(typeIndex = 9)

        val CONTEXT_TYPE_5 = ImageManipulatorTypeProvider(typeIndex = 10)

        val RESIZE_OPTIONS_TYPE = ImageManipulatorTypeProvider(typeIndex = 11)

        val CONTEXT_TYPE_6 = ImageManipulatorTypeProvider(typeIndex = 12)

        val FLOAT_TYPE = ImageManipulatorTypeProvider(typeIndex = 13)

        val CONTEXT_TYPE_7 = ImageManipulatorTypeProvider(typeIndex = 14)

        val FLIP_TYPE = ImageManipulatorTypeProvider(typeIndex = 15)
    }
}
