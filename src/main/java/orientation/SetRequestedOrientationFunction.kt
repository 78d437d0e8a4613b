/*
 * Sets the activity's requested orientation from the first argument. Kind 0 casts it to
 * OrientationLock and converts it with toPlatformInt, and any other kind casts it to
 * OrientationAttr and uses its value as is.
 */
package orientation

import expo.modules.screenorientation.enums.OrientationAttr
import expo.modules.screenorientation.enums.OrientationLock
import lockerror.LockFailedException
import platformerror.PlatformException
import app.dispatch4.Promise2

class SetRequestedOrientationFunction(
    @JvmField val activityHolder: OrientationModule,
    @JvmField val kind: Int
) :
    Function2<Array<out Any?>, Promise2, Unit> {

    override fun invoke(
        args: Array<out Any?>,
        promise: Promise2
    ) {
        when (kind) {
            0 -> {
                val lock = args[0] as OrientationLock
                try {
                    activityHolder.requireActivity().requestedOrientation = lock.toPlatformInt()
                } catch (error: PlatformException) {
                    throw LockFailedException(lock.value, error)
                }
            }

            else -> {
                val attr = args[0] as OrientationAttr
                activityHolder.requireActivity().requestedOrientation = attr.value
            }
        }

    }

}
