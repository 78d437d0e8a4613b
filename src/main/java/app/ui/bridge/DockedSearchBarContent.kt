/*
 * One shared instance is all that callers use; invoke casts its three untyped arguments and always
 * returns Unit.
 */
package app.ui.bridge

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import functions.ItemContentFunction

/**
 * Empty content slot of the docked search bar: it only skips its group when nothing changed.
 */
class DockedSearchBarContent : ItemContentFunction {
	companion object {
		@JvmField
		val instance = DockedSearchBarContent()
	}

	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		val scope = p1 as ColumnScope
		val composer = p2 as Composer?
		val flags = (p3 as Number).toInt()
		// Flags 16 pass (16 and 0x11 is 16) and then need a non-null composer; flags 17 give 17
		// and pass nothing through.
		if ((flags and 0x11) == 16) {
			if (composer!!.skipping) {
				composer.skipToGroupEnd()
			}
		}
		return Unit
	}
}
