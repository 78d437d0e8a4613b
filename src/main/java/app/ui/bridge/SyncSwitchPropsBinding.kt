/*
 * Lets the pika property layer read and write the four properties of a SyncSwitchProps record by
 * position instead of by name. The definition descriptor lists each property's name, type and
 * index, and passes this object as the accessor. A caller that holds the descriptor looks up a
 * property's index and then calls the get or set method below with that index. The index given to
 * each PropertyDescriptor must match the branch with the same number in both when blocks, or reads
 * and writes land on the wrong property.
 */
package app.ui.bridge

import pika.EmptyArrays
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeArgument
import pika.TypeFactory
import pika.Visibility
import params.ParamDescriptor
import annotations.AnnotationSpec
import retention.AnnotationRetention
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.SyncSwitchProps
import expo.modules.ui.state.ObservableState
import expo.modules.ui.state.WorkletCallback

object SyncSwitchPropsBinding : PropertyAccessor {
  @JvmField
  val definition: RecordDescriptor = RecordDescriptor(
    SyncSwitchProps::class.java,
    arrayOf(
      AnnotationSpec(
        OptimizedComposeProps::class.java,
        20,
        AnnotationRetention.RUNTIME
      )
    ),
    arrayOf(
      PropertyDescriptor(
        "isOn",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.classType(ObservableState::class.java, true, null),
        0,
        this
      ),
      PropertyDescriptor(
        "onCheckedChangeSync",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.classType(WorkletCallback::class.java, true, null),
        1,
        this
      ),
      PropertyDescriptor(
        "enabled",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.BOOLEAN,
        2,
        this
      ),
      PropertyDescriptor(
        "modifiers",
        Visibility.PUBLIC,
        EmptyArrays.ANNOTATIONS,
        TypeFactory.genericType(
          java.util.List::class.java,
          false,
          app.util.CollectionsUtil.toList(arrayOf<TypeArgument>(TypeFactory.genericType(
        Map::class.java,
        false,
        app.util.CollectionsUtil.toList(arrayOf<TypeArgument>(TypeFactory.STRING, TypeFactory.classType(
          Any::class.java,
          true,
          null
        )))
      )))
        ),
        3,
        this
      )
    ),
    arrayOf(ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5), ParamDescriptor(5))
  )

  /**
   * Any index outside 0..3 throws, with the index as the message. A null record, or one that is
   * not a SyncSwitchProps, fails the cast.
   */
  override fun `__pika$PropertyGet`(__record: Any?, propertyIndex: Int): Any? = when (propertyIndex) {
    0 -> (__record as SyncSwitchProps).isOn
    1 -> (__record as SyncSwitchProps).onCheckedChangeSync
    2 -> (__record as SyncSwitchProps).enabled
    3 -> (__record as SyncSwitchProps).modifiers
    else -> throw IndexOutOfBoundsException("$propertyIndex")
  }

  /**
   * The suppression covers the generic List cast for modifiers below, which the compiler cannot
   * check.
   */
  @Suppress("UNCHECKED_CAST")
  override fun `__pika$PropertySet`(__record: Any, propertyIndex: Int, value: Any?) {
    when (propertyIndex) {
      // isOn and onCheckedChangeSync accept null. enabled at index 2 must be a non-null Boolean,
      // or its cast fails.
      0 -> (__record as SyncSwitchProps).isOn = value as ObservableState?
      1 -> (__record as SyncSwitchProps).onCheckedChangeSync = value as WorkletCallback?
      2 -> (__record as SyncSwitchProps).enabled = value as Boolean
      // Because of erasure, only the outer List is checked at runtime. A list with wrong element
      // types passes here and fails later, when an element is read as a Map.
      3 -> (__record as SyncSwitchProps).modifiers = value as List<Map<String, Any?>>
      else -> throw IndexOutOfBoundsException("$propertyIndex")
    }
  }
}
