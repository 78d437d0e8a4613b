/*
 * Gives a reflection layer read and write access by index to the modifiers list of
 * SingleChoiceSegmentedButtonRowProps, and publishes a RecordDescriptor for that one property. The
 * descriptor's property index 0 leads back into the get and set branches of this accessor, so the
 * two must change together.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.views.OptimizedComposeProps
import expo.modules.ui.SingleChoiceSegmentedButtonRowProps
import metadata.ParamDescriptor
import reflection.EmptyArrays
import reflection.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.RecordDescriptor
import reflection.TypeFactory
import reflection.Visibility
import retention.AnnotationRetention

class SegmentedButtonRowPropsAccessor : PropertyAccessor {
	/**
	 * Any index other than 0 throws IndexOutOfBoundsException, with the index as its message.
	 */
	override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? = when (index) {
		0 -> (obj as SingleChoiceSegmentedButtonRowProps).modifiers
		else -> throw IndexOutOfBoundsException("$index")
	}

	override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
		when (index) {
			// The cast checks only that value is a List. Map and element types are erased at run
			// time, so wrongly typed entries fail later, where they are used.
			0 -> (obj as SingleChoiceSegmentedButtonRowProps).modifiers = value as List<Map<String, Any?>>
			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	companion object {
		@JvmField
		val descriptor: RecordDescriptor = run {
			val accessor = SegmentedButtonRowPropsAccessor()
			RecordDescriptor(SingleChoiceSegmentedButtonRowProps::class.java,
				arrayOf(
					AnnotationSpec(
						OptimizedComposeProps::class.java,
						20,
						AnnotationRetention.DEFAULT
					)
				), arrayOf(
					PropertyDescriptor(
						"modifiers", Visibility.PUBLIC,
						EmptyArrays.ANNOTATIONS,
						TypeFactory.genericType(
							List::class.java, false,
							listOf(
								TypeFactory.genericType(
									Map::class.java, false,
									listOf(TypeFactory.STRING, TypeFactory.classType(Object::class.java, true, null))
								)
							)
						), 0, accessor
					)
				), arrayOf(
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
