/*
 * Executor whose kind picks how each task runs. Kind 0 wraps the task in a DispatchRunnable and
 * hands it to a MainDispatcher's own executor, and any other kind posts it as a Choreographer
 * frame callback.
 */
package app.camera.capture;

import android.view.Choreographer;

import app.frames.FrameCallbackRunnable;
import app.dispatch.DispatchRunnable;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Object target;

    public MainThreadExecutor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // target must be a MainDispatcher for kind 0 and a Choreographer otherwise, or the
                // cast throws ClassCastException.
                MainDispatcher dispatcher = (MainDispatcher)this.target;
                dispatcher.executor.execute(new DispatchRunnable(dispatcher, 6, runnable));
                return;
            default:
                ((Choreographer)this.target).postFrameCallback(new FrameCallbackRunnable(0, runnable));
        }
    }
}
