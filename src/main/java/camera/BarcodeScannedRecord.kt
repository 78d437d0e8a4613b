/*
 * Gives index-based access to the seven properties of BarcodeScannedEvent and publishes a
 * RecordDescriptor for them. The companion builds one PropertyDescriptor per property. Each
 * descriptor carries the index that the get and set branches switch on, plus the same shared
 * accessor instance, so a consumer of RECORD_DEFINITION reads or writes a field by handing that
 * index back to this class. Indices 0 through 6 must stay aligned across both when blocks and the
 * descriptor list. Any other index throws IndexOutOfBoundsException with the index as its message.
 */
package camera

import android.os.Bundle

import annotations.AnnotationSpec

import expo.modules.camera.common.BarcodeScannedEvent
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord

import meta.AnnotationArguments

import pika.EmptyArrays
import pika.PropertyAccessor
import pika.PropertyDescriptor
import pika.RecordDescriptor
import pika.TypeFactory
import pika.TypeRef
import pika.Visibility

import app.util.CollectionsUtil

import java.util.ArrayList

/**
 * Describes the properties of [BarcodeScannedEvent] and reads or writes them by index.
 */
class BarcodeScannedRecord : PropertyAccessor {

  /**
   * Every branch casts the instance, so a null or non-BarcodeScannedEvent instance fails with a
   * cast exception before any property is read; for example, index 4 with a valid event returns
   * its cornerPoints.
   */
  override fun `__pika$PropertyGet`(instance: Any?, index: Int): Any? {
    return when (index) {
      0 -> (instance as BarcodeScannedEvent).target
      1 -> (instance as BarcodeScannedEvent).data
      2 -> (instance as BarcodeScannedEvent).raw
      3 -> (instance as BarcodeScannedEvent).type
      4 -> (instance as BarcodeScannedEvent).cornerPoints
      5 -> (instance as BarcodeScannedEvent).bounds
      6 -> (instance as BarcodeScannedEvent).extra
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  /**
   * Each value is cast to its property's declared type, so a mismatched value throws, and only
   * index 6 accepts null. The cast at index 4 checks only that the value is an ArrayList, not what
   * its elements are.
   */
  override fun `__pika$PropertySet`(instance: Any, index: Int, value: Any?) {
    when (index) {
      0 -> (instance as BarcodeScannedEvent).target = value as Int
      1 -> (instance as BarcodeScannedEvent).data = value as String
      2 -> (instance as BarcodeScannedEvent).raw = value as String
      3 -> (instance as BarcodeScannedEvent).type = value as String
      4 -> (instance as BarcodeScannedEvent).cornerPoints = value as ArrayList<Bundle>
      5 -> (instance as BarcodeScannedEvent).bounds = value as Bundle
      6 -> (instance as BarcodeScannedEvent).extra = value as Bundle?
      else -> throw IndexOutOfBoundsException(index.toString())
    }
  }

  companion object {
    val RECORD_DEFINITION: RecordDescriptor

    init {
      val accessor = BarcodeScannedRecord()
      val noArguments = AnnotationArguments.EMPTY
      val recordAnnotations = arrayOf(AnnotationSpec(OptimizedRecord::class.java, 20, noArguments))
      val visibility = Visibility.PUBLIC
      val target = PropertyDescriptor(
        "target", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), TypeFactory.INT, 0, accessor
      )
      val data = PropertyDescriptor(
        "data", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), TypeFactory.STRING, 1, accessor
      )
      val raw = PropertyDescriptor(
        "raw", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), TypeFactory.STRING, 2, accessor
      )
      val type = PropertyDescriptor(
        "type", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), TypeFactory.STRING, 3, accessor
      )
      // Builds the ArrayList<Bundle> type as a generic whose single type argument is Bundle.
      val cornerPointsType = TypeFactory.ofGeneric(
        ArrayList::class.java,
        false,
        CollectionsUtil.listOf(arrayOf<TypeRef>(TypeFactory.ofClass(Bundle::class.java, false, null)))
      )
      val cornerPoints = PropertyDescriptor(
        "cornerPoints", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)), cornerPointsType, 4, accessor
      )
      val bounds = PropertyDescriptor(
        "bounds", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)),
        TypeFactory.ofClass(Bundle::class.java, false, null), 5, accessor
      )
      // The true flag here, false on bounds, lines up with extra being the one property whose
      // setter accepts null.
      val extra = PropertyDescriptor(
        "extra", visibility, arrayOf(AnnotationSpec(Field::class.java, 20, noArguments)),
        TypeFactory.ofClass(Bundle::class.java, true, null), 6, accessor
      )
      RECORD_DEFINITION = RecordDescriptor(
        BarcodeScannedEvent::class.java,
        recordAnnotations,
        arrayOf(target, data, raw, type, cornerPoints, bounds, extra),
        EmptyArrays.PARAMS
      )
    }
  }
}
