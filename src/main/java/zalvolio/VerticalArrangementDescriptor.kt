/*
 * Gives direct access to the single spacedBy property of VerticalArrangementCustom. The class
 * descriptor lists that property under field id 0 and names a new instance of this accessor, whose
 * get and set switch on that id.
 */
package zalvolio

import annotationinfo.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.convertibles.VerticalArrangementCustom
import paraminfo.ParamDescriptor
import recordinfo.PropertyAccessor
import recordinfo.PropertyDescriptor
import recordinfo.RecordDescriptor
import recordinfo.TypeFactory
import recordinfo.Visibility
import retention.AnnotationRetention

class VerticalArrangementDescriptor : PropertyAccessor {

  /**
   * Id 0 is the only valid field. Any other id throws IndexOutOfBoundsException with the id as its
   * message.
   */
  override fun `__pika$PropertyGet`(obj: Any?, fieldId: Int): Any? {
    return when (fieldId) {
      0 -> (obj as VerticalArrangementCustom).spacedBy
      else -> throw IndexOutOfBoundsException(fieldId.toString())
    }
  }

  /**
   * A non-null value that is not an Int throws ClassCastException, and a null value is stored as
   * null.
   */
  override fun `__pika$PropertySet`(obj: Any?, fieldId: Int, value: Any?) {
    when (fieldId) {
      0 -> (obj as VerticalArrangementCustom).spacedBy = value as Int?
      else -> throw IndexOutOfBoundsException(fieldId.toString())
    }
  }

  companion object {
    /**
     * The field id 0 given here must match the switches in get and set above.
     */
    @JvmField
    val classDescriptor: RecordDescriptor = RecordDescriptor(
      VerticalArrangementCustom::class.java,
      arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, AnnotationRetention.DEFAULT)),
      arrayOf(
        PropertyDescriptor(
          "spacedBy",
          Visibility.PUBLIC,
          arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
          TypeFactory.defaultAccessor,
          0,
          VerticalArrangementDescriptor()
        )
      ),
      arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
    )
  }
}
