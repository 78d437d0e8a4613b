/*
 * Executor that passes every runnable, together with a stored Android Handler, to a static
 * postToHandler. Kind 0 uses AndroidCurrentPositionManager's version and any other kind uses
 * GetCurrentPosition's, so how and where the runnable runs is decided there.
 */
package com.jalderix.nitro.nitrogeolocation;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                AndroidCurrentPositionManager.postToHandler(this.handler, runnable);
                break;
            default:
                GetCurrentPosition.postToHandler(this.handler, runnable);
                break;
        }
    }
}
