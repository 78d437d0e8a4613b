/*
 * Gives indexed read and write access to the selected, clickable and modifiers properties of
 * RadioButtonProps. These properties are described by a RecordDescriptor carrying the
 * OptimizedComposeProps annotation. Lookup code takes a property's adapterIndex from the
 * descriptor and hands it to the get or set switch, which must use the same numbering.
 */
package app.ui.bridge

import annotations.AnnotationRetention
import app.util.CollectionsUtil
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.RadioButtonProps
import introspection.EmptyArrays
import introspection.PropertyAccessor
import introspection.PropertyDescriptor
import introspection.RecordDescriptor
import introspection.TypeFactory
import introspection.Visibility
import params.ParamDescriptor
import specs.AnnotationSpec

class RadioButtonPropsAccessor : PropertyAccessor {
  /**
   * Index 0 returns selected and index 1 returns clickable, both as boxed Booleans, and index 2
   * returns the modifiers list. Any index outside 0 to 2 throws IndexOutOfBoundsException.
   */
  override fun `__pika$PropertyGet`(`$this`: Any?, index: Int): Any? = when (index) {
    0 -> (`$this` as RadioButtonProps).selected
    1 -> (`$this` as RadioButtonProps).clickable
    2 -> (`$this` as RadioButtonProps).modifiers
    else -> throw IndexOutOfBoundsException(index.toString())
  }

  override fun `__pika$PropertySet`(
    `$this`: Any?,
    index: Int,
    `value`: Any?,
  ) {
    when (index) {
      // The Boolean casts are not nullable, so passing null for selected or clickable throws
      // instead of assigning.
      0 -> (`$this` as RadioButtonProps).selected = value as Boolean
      1 -> (`$this` as RadioButtonProps).clickable = value as Boolean
      // Only the outer List type is checked at run time, since generic arguments are erased. A
      // list holding non-map elements is therefore accepted here without complaint.
      2 -> (`$this` as RadioButtonProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    // Introspection metadata of the props, with this accessor reading and writing its properties.
    @JvmField
    val definition: RecordDescriptor = run {
      val `$this` = RadioButtonPropsAccessor()
      // The modifiers type is built inside out: a Map of STRING keys to Any values is built first,
      // then wrapped as the single type argument of List.
      RecordDescriptor(recordType = RadioButtonProps::class.java, recordAnnotations =
          arrayOf(AnnotationSpec(OptimizedComposeProps::class.java, 20, AnnotationRetention.INSTANCE)),
          propertyDescriptors = arrayOf(PropertyDescriptor(propertyName = "selected", visibility =
              Visibility.PUBLIC, annotations = EmptyArrays.ANNOTATIONS, type = TypeFactory.BOOLEAN, adapterIndex = 0,
              propertyAccessor = `$this`), PropertyDescriptor(propertyName = "clickable", visibility =
              Visibility.PUBLIC, annotations = EmptyArrays.ANNOTATIONS, type = TypeFactory.BOOLEAN, adapterIndex = 1, propertyAccessor =
              `$this`), PropertyDescriptor(propertyName = "modifiers", visibility = Visibility.PUBLIC,
              annotations = EmptyArrays.ANNOTATIONS, type = TypeFactory.genericType(List::class.java, false,
              CollectionsUtil.asList(arrayOf(TypeFactory.genericType(Map::class.java, false,
              CollectionsUtil.asList(arrayOf(TypeFactory.STRING, TypeFactory.classType(Any::class.java, true, null))))))),
              adapterIndex = 2, propertyAccessor = `$this`)), recordConstructorParamsDescriptors =
              arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(
              5), ParamDescriptor(5), ParamDescriptor(5),
              ParamDescriptor(5), ParamDescriptor(5)))
    }
  }
}
