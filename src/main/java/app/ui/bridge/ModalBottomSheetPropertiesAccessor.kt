/*
 * Lets a reflection layer read and write the two Boolean dismissal flags of
 * ModalBottomSheetPropertiesRecord by index, and publishes a RecordDescriptor that names both
 * properties. Descriptor index 0 is shouldDismissOnBackPress and index 1 is
 * shouldDismissOnClickOutside, the same numbering the get and set branches use. Reordering either
 * side without the other would silently swap the flags.
 */
package app.ui.bridge

import annotations.AnnotationSpec
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.types.OptimizedRecord
import expo.modules.ui.ModalBottomSheetPropertiesRecord
import metadata.ParamDescriptor
import reflection.PropertyAccessor
import reflection.PropertyDescriptor
import reflection.RecordDescriptor
import reflection.TypeFactory
import reflection.Visibility
import retention.AnnotationRetention

class ModalBottomSheetPropertiesAccessor : PropertyAccessor {
	override fun `__pika$PropertyGet`(obj: Any?, index: Int): Any? {
		// Reads go by position only: 0 and 1 return the flags, and anything else throws
		// IndexOutOfBoundsException carrying the index.
		return when (index) {
			0 -> (obj as ModalBottomSheetPropertiesRecord).shouldDismissOnBackPress
			1 -> (obj as ModalBottomSheetPropertiesRecord).shouldDismissOnClickOutside
			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	override fun `__pika$PropertySet`(obj: Any?, index: Int, value: Any?) {
		when (index) {
			0 -> (obj as ModalBottomSheetPropertiesRecord).shouldDismissOnBackPress =
				value as Boolean

			1 -> (obj as ModalBottomSheetPropertiesRecord).shouldDismissOnClickOutside =
				value as Boolean

			else -> throw IndexOutOfBoundsException("$index")
		}
	}

	companion object {
		@JvmField
		val descriptor: RecordDescriptor = run {
			// Created once along with the descriptor, and shared by both property entries.
			val accessor = ModalBottomSheetPropertiesAccessor()
			RecordDescriptor(
				ModalBottomSheetPropertiesRecord::class.java,
				arrayOf(
					AnnotationSpec(
						OptimizedRecord::class.java,
						20,
						AnnotationRetention.DEFAULT
					)
				),
				arrayOf(PropertyDescriptor("shouldDismissOnBackPress", Visibility.PUBLIC,
					arrayOf(AnnotationSpec(Field::class.java, 20, AnnotationRetention.DEFAULT)),
					TypeFactory.BOOLEAN, 0,
					accessor
				),
					PropertyDescriptor(
						"shouldDismissOnClickOutside", Visibility.PUBLIC, arrayOf(
							AnnotationSpec(
								Field::class.java,
								20,
								AnnotationRetention.DEFAULT
							)
						), TypeFactory.BOOLEAN, 1, accessor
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
