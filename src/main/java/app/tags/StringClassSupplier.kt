package app.tags

import functions.Supplier
import kotlin.jvm.internal.z_2

/**
 * Supplies the reflected type of [String]; both variants return the same value.
 */
class StringClassSupplier(val variant: Int) : Supplier {

    override fun invoke(): Any {
        return when (variant) {
            // Both branches are identical, so the variant never changes the result.
            0 -> z_2.d(String::class.java)
            else -> z_2.d(String::class.java)
        }
    }

    /**
     * Two shared instances that differ only in variant.
     */
    companion object {
        @JvmField
        val primary: StringClassSupplier = StringClassSupplier(0)

        @JvmField
        val secondary: StringClassSupplier = StringClassSupplier(1)
    }
}
