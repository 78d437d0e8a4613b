/*
 * Supplies a Kotlin class chosen by kind: 0 gives Int, 1 gives OrientationLock, and any other kind
 * gives OrientationAttr. The three companion instances cover those cases.
 */
package orientation

import expo.modules.screenorientation.enums.OrientationAttr
import expo.modules.screenorientation.enums.OrientationLock
import functional.Supplier
import kotlin.reflect.KClass

class OrientationTypeProvider(@JvmField val kind: Int) : Supplier<Any?> {
    companion object {
        @JvmField
        val INT_TYPE = OrientationTypeProvider(0)

        @JvmField
        val LOCK_TYPE = OrientationTypeProvider(1)

        @JvmField
        val ATTR_TYPE = OrientationTypeProvider(2)
    }
    /**
     * Any kind above 1, not just 2, yields OrientationAttr.
     */
    override fun invoke(): KClass<*> =
        when (kind) {
            0 -> Int::class
            1 -> OrientationLock::class
            else -> OrientationAttr::class
        }
}
