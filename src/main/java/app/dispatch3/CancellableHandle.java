/*
 * Wraps a z_2 scope as a ComposeHandle so that detaching or disposing acts on that scope, while
 * release does nothing; detach and dispose run identical logic.
 */
package app.dispatch3;

import bk.z_2;

public final class CancellableHandle implements ComposeHandle {
    public final z_2 target;

    public CancellableHandle(z_2 coroutineScope) {
        this.target = coroutineScope;
    }

    @Override
    public void detach() {
        z_2 coroutineScope = this.target;
        // A target that also implements ReleasableHandle is cancelled directly; any other scope is
        // handed to bk.B_2.h together with a new ComposeEffectHolder(1).
        if (coroutineScope instanceof ReleasableHandle) {
            ((ReleasableHandle) coroutineScope).cancel();
        } else {
            bk.B_2.h(coroutineScope, new ComposeEffectHolder(1));
        }
    }

    @Override
    public void dispose() {
        z_2 coroutineScope = this.target;
        if (coroutineScope instanceof ReleasableHandle) {
            ((ReleasableHandle) coroutineScope).cancel();
        } else {
            bk.B_2.h(coroutineScope, new ComposeEffectHolder(1));
        }
    }

    /**
     * Release leaves the target untouched; only detach and dispose act on it.
     */
    @Override
    public void release() {
    }
}
