/*
 * A lifecycle observer whose kind decides how each event is handled. Kind 0 passes every event to
 * a Function1. Kind 1 tracks whether the source is started. Kind 2 relays events into a host's
 * LifecycleRegistry. Any other kind releases a view cleanup when the source is destroyed.
 */
package app.actions;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import app.focus.LifecycleTracker;
import app.owner.LifecycleHost;
import app.views.ViewCleanup;
import kotlin.jvm.functions.Function1;

public final class LifecycleEventHandler implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public LifecycleEventHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                Function1 handler = (Function1) this.target;
                handler.invoke(event);
                break;
            case 1:
                LifecycleTracker tracker = (LifecycleTracker) this.target;
                if (event == Lifecycle.Event.ON_START) {
                    // Only ON_START and ON_STOP change started; every other event leaves it as it
                    // was.
                    tracker.started = true;
                } else {
                    if (event == Lifecycle.Event.ON_STOP) {
                        tracker.started = false;
                    }
                }
                break;
            case 2:
                LifecycleHost host = (LifecycleHost) this.target;
                LifecycleRegistry registry = host.registry;
                // CREATED or later covers CREATED, STARTED and RESUMED. With forwardAll false and
                // the registry still INITIALIZED or DESTROYED, no event gets through, not even
                // ON_DESTROY.
                boolean created = registry.getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0;
                // once created, only the destroy event is passed on unless all events are forwarded
                if (host.forwardAll || (created && event == Lifecycle.Event.ON_DESTROY)) {
                    registry.handleLifecycleEvent(event);
                }
                break;
            default:
                ViewCleanup cleanup = (ViewCleanup) this.target;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Events other than ON_DESTROY are ignored by this kind.
                    cleanup.release();
                }
                break;
        }
    }
}
