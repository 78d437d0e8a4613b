/*
 * Describes `MaskViewProps` to the record layer and gives it indexed access to the class's two
 * properties. The companion builds one `RecordDescriptor`. It holds the class, its
 * `OptimizedComposeProps` annotation, one `PropertyDescriptor` per property and a list of
 * parameter descriptors. Each property descriptor carries its index and the same accessor
 * instance. Reads and writes then go through the accessor's two methods, which switch on that
 * index. So index 0 must stay `alignment` and index 1 `modifiers`, both in the descriptors and in
 * the `when` branches.
 */
package app.ui.bridge

import app.annotations.AnnotationSpec
import app.params.ParamDescriptor
import app.records.PropertyAccessor
import app.records.PropertyDescriptor
import app.records.RecordDescriptor
import app.records.TypeFactory
import app.records.Visibility
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.MaskViewProps
import expo.modules.ui.convertibles.ContentAlignment

/**
 * RecordDescriptor for `MaskViewProps`.
 *
 * Properties: alignment: ContentAlignment, modifiers: List<Map<String, Any?>>
 */
class MaskViewPropsDescriptor : PropertyAccessor {

  /**
   * Returns the property for the index stored in its descriptor. Any index other than 0 or 1
   * throws IndexOutOfBoundsException with the index as its message. An instance that is not a
   * MaskViewProps fails the cast.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? = when (index) {
    0 -> (instance as MaskViewProps).alignment
    1 -> (instance as MaskViewProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  /**
   * The modifiers cast only checks that value is a List. The maps inside it and their entries are
   * not checked here, so wrongly shaped elements get past this setter unnoticed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      0 -> (instance as MaskViewProps).alignment = value as ContentAlignment
      1 -> (instance as MaskViewProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    @JvmField
    val descriptor: RecordDescriptor =
      MaskViewPropsDescriptor().let { accessor ->
        RecordDescriptor(
          MaskViewProps::class.java,
          arrayOf(
            AnnotationSpec(
              OptimizedComposeProps::class.java,
              20,
              ri.v_2.w
            )
          ),
          arrayOf(
            PropertyDescriptor(
              "alignment",
              Visibility.PUBLIC,
              arrayOf(),
              TypeFactory.fieldAccessor(
                ContentAlignment::class.java,
                false,
                null
              ),
              0,
              accessor
            ),
            PropertyDescriptor(
              "modifiers",
              Visibility.PUBLIC,
              arrayOf(),
              TypeFactory.collectionType(
                List::class.java,
                false,
                CollectionsUtil.asList(
                  arrayOf(
                    TypeFactory.collectionType(
                      Map::class.java,
                      false,
                      CollectionsUtil.asList(
                        arrayOf(
                          TypeFactory.starProjection,
                          TypeFactory.fieldAccessor(
                            Any::class.java,
                            true,
                            null
                          )
                        )
                      )
                    )
                  )
                )
              ),
              1,
              accessor
            )
          ),
          arrayOf(
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5),
            ParamDescriptor(5)
          )
        )
      }
  }
}
