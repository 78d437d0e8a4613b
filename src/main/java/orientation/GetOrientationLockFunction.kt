/*
 * Casts the first argument to Int and returns whatever OrientationLockResolver.resolve gives for
 * it.
 */
package orientation

import lockmapping.OrientationLockResolver

class GetOrientationLockFunction : Function1<Array<out Any?>, Any?> {
    override fun invoke(args: Array<out Any?>): Any? {
        return OrientationLockResolver.resolve(args[0] as Int)
    }
}
