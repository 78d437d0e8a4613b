/*
 * Holds a form sheet's presentation settings as one immutable value, with data-class equality and
 * copying.
 */
package app.dispatch2

data class FormSheetConfig(
    val isOpen: Boolean,
    val detents: List<Any?>,
    val prefersGrabberVisible: Boolean,
    val initialDetentIndex: Int,
    val preferredCornerRadius: Float,
    val nativeContainerBackgroundColor: Int?
)
