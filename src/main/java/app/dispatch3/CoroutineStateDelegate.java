/*
 * Pairs a StateHolder with a coroutine context so that one object serves as both. read, getValue
 * and setValue pass straight to the wrapped holder, and getCoroutineContext returns the context
 * stored at construction.
 */
package app.dispatch3;

import bk.z_2;
import vi.j_2;

public final class CoroutineStateDelegate implements StateHolder, z_2 {
    public final StateHolder delegate;
    public final j_2 coroutineContext;

    public CoroutineStateDelegate(StateHolder stateHolder, j_2 coroutineContext) {
        this.delegate = stateHolder;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public Object read() {
        return this.delegate.read();
    }

    @Override
    public j_2 getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public Object getValue() {
        return this.delegate.getValue();
    }

    @Override
    public void setValue(Object obj) {
        this.delegate.setValue(obj);
    }
}
