/*
 * Fixes ImagePickerResponse's two properties, canceled and assets, at indices 0 and 1 for get and
 * set, and publishes matching metadata in the companion object. The element type of assets carries
 * ImagePickerAssetProperties.metadata. Building this class's metadata therefore reads that static
 * field first, which initializes ImagePickerAssetProperties during this init block and links each
 * asset to its own property table.
 */
package Rf

import annotationargs.EmptyArguments
import annotationmeta.AnnotationInfo
import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.ImagePickerResponse
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import recordmeta.ClassMetadata
import recordmeta.EmptyArrays
import recordmeta.PropertyAccessor
import recordmeta.PropertyMetadata
import recordmeta.TypeInfo
import recordmeta.TypeInfos
import recordmeta.Visibility

// Reflection-free property access for ImagePickerResponse; each property is addressed by its index.
class ImagePickerResponseProperties : PropertyAccessor {

    /**
     * A target that is null or not an ImagePickerResponse fails the cast. Any index other than 0
     * or 1 throws IndexOutOfBoundsException.
     */
    override fun `__pika$PropertyGet`(target: Any?, index: Int): Any? =
        when (index) {
            0 -> (target as ImagePickerResponse).canceled
            1 -> (target as ImagePickerResponse).assets
            else -> throw IndexOutOfBoundsException(index.toString())
        }

    @Suppress("UNCHECKED_CAST")
    override fun `__pika$PropertySet`(target: Any, index: Int, value: Any?) {
        when (index) {
            0 -> (target as ImagePickerResponse).canceled = value as Boolean
            // The cast checks only that value is a List or null. Element types are not checked, so
            // a list of other objects passes here and fails later, when an item is used as an
            // ImagePickerAsset.
            1 -> (target as ImagePickerResponse).assets = value as List<ImagePickerAsset>?
            else -> throw IndexOutOfBoundsException(index.toString())
        }
    }

    companion object {
        @JvmField
        val metadata: ClassMetadata

        init {
            val accessor = ImagePickerResponseProperties()
            val noArguments = EmptyArguments.INSTANCE
            val classAnnotations = arrayOf(AnnotationInfo(OptimizedRecord::class.java, 20, noArguments))
            val visibility = Visibility.PUBLIC
            // For assets, the boolean argument is true, which matches its nullable cast in the
            // setter; canceled uses plain BOOLEAN.
            val properties = arrayOf(
                PropertyMetadata("canceled", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)), TypeInfos.BOOLEAN, 0, accessor),
                PropertyMetadata(
                    "assets", visibility, arrayOf(AnnotationInfo(Field::class.java, 20, noArguments)),
                    TypeInfos.parameterizedType(
                        List::class.java, true,
                        listOf<TypeInfo>(TypeInfos.classType(ImagePickerAsset::class.java, false, ImagePickerAssetProperties.metadata))
                    ),
                    1, accessor
                )
            )
            // The constructor list is empty, unlike the options metadata, which lists two
            // ConstructorInfo entries.
            metadata = ClassMetadata(ImagePickerResponse::class.java, classAnnotations, properties, EmptyArrays.CONSTRUCTORS)
        }
    }
}
