/*
 * A suspend function of one argument that, when invoked, passes its stored state and kind to
 * dispatch.A_2.g when source is 0, and to dispatch.A_2.r for any other source.
 */
package app.ui.bridge

import kotlin.coroutines.Continuation

public class SlotSuspendLambda : suspend (bk.z_2) -> Unit {
    public val source: Int
    public val kind: Int
    public val state: e1.c_2

    public override suspend operator fun invoke(p1: bk.z_2) {
        when (this.source) {
            0 -> dispatch.A_2.g(this.state, this.kind)
            else -> dispatch.A_2.r(this.state, this.kind)
        }
    }

    public constructor(state: e1.c_2, kind: Int, completion: Continuation<*>?, source: Int) : super() {
        this.source = source
        this.kind = kind
        this.state = state
    }
}
