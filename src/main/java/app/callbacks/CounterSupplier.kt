package app.callbacks

import functions.Supplier
import kotlin.jvm.internal.w_2

class CounterSupplier(@JvmField val counter: w_2, @JvmField val variant: Int) : Supplier {
    // Returns the current counter value and then increments it.
    override fun invoke(): Any =
        when (variant) {
            // Postfix increment, so a counter at 0 returns 0 and is left at 1.
            0 -> counter.w++
            else -> counter.w++
        }
}
