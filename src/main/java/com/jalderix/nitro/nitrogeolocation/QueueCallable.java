/*
 * Callable that runs one stored zero-argument action through a static invokeAction chosen by kind.
 * Kind 0 uses AndroidWatchSerialDispatcher, kind 1 NitroBackgroundSyncQueue and any other kind
 * TemplateUpdateQueue. call returns that method's result, so the wrapper can be submitted anywhere
 * a Callable is accepted.
 */
package com.jalderix.nitro.nitrogeolocation;

import com.jalderix.nitro.nitrogeolocation.background.NitroBackgroundSyncQueue;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.utils.TemplateUpdateQueue;

import java.util.concurrent.Callable;

public final class QueueCallable implements Callable {
    public final int kind;
    public final Fi.a_2 action;

    public QueueCallable(int kind, Fi.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return AndroidWatchSerialDispatcher.invokeAction(this.action);
            case 1:
                return NitroBackgroundSyncQueue.invokeAction(this.action);
            default:
                return TemplateUpdateQueue.invokeAction(this.action);
        }
    }
}
