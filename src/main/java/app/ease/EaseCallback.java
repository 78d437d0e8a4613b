/*
 * Adapts EaseViewManager event dispatch to a one-argument Kotlin Function1 that a view can hold as
 * a callback, with kind choosing the dispatch.
 */
package app.ease;

import com.ease.EaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import kotlin.jvm.functions.Function1;

public final class EaseCallback implements Function1 {
    public final int kind;
    public final ThemedReactContext context;
    public final AnimatedView view;

    public EaseCallback(ThemedReactContext context, AnimatedView view, int kind) {
        this.kind = kind;
        this.context = context;
        this.view = view;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 expects a Boolean and dispatches finished; any other kind expects a PausedValues
        // and dispatches paused, so a mismatched argument fails the cast.
        switch (kind) {
            case 0: {
                boolean flag = (Boolean) arg;
                return EaseViewManager.dispatchFinished(context, view, flag);
            }
            default: {
                AnimatedView target = view;
                PausedValues values = (PausedValues) arg;
                return EaseViewManager.dispatchPaused(context, target, values);
            }
        }
    }
}
