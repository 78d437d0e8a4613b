package orientation

import lockmapping.OrientationLockResolver
import app.dispatch4.Promise2

class SetOrientationLockFunction :
    Function2<Array<out Any?>, Promise2, Unit> {
    /**
     * The Int passed to the resolver is taken from the first element of args.
     */
    override fun invoke(
        args: Array<out Any?>, promise: Promise2
    ) {
        OrientationLockResolver.resolve(
            args[0] as Int
        )
    }
}
