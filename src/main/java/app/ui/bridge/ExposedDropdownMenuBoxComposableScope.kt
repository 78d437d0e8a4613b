/*
 * Wraps an ExposedDropdownMenuBoxScope as ComposableContent with value semantics like a data
 * class: equality, hash and string form all come from the wrapped scope.
 */
package app.ui.bridge

import androidx.compose.material3.ExposedDropdownMenuBoxScope
import composable.ComposableContent

class ExposedDropdownMenuBoxComposableScope(val exposedDropdownMenuBoxScope: ExposedDropdownMenuBoxScope) : ComposableContent {
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		} else if (other !is ExposedDropdownMenuBoxComposableScope) {
			return false
		} else if (exposedDropdownMenuBoxScope != other.exposedDropdownMenuBoxScope) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		// Uses the scope's hash, so wrappers that are equal under the equals above always hash
		// alike.
		return exposedDropdownMenuBoxScope.hashCode()
	}

	override fun toString(): String {
		return StringBuilder().apply {
			append("ExposedDropdownMenuBoxComposableScope")
			append("(")
			append("exposedDropdownMenuBoxScope=${exposedDropdownMenuBoxScope}")
			append(")")
		}.toString()
	}
}
