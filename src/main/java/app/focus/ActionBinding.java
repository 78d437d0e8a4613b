/*
 * A node action that gives its handler a DispatchFunction on enter and null on exit, so the
 * handler sees whether the node is attached.
 */
package app.focus;

import app.cache.DispatchFunction;
import node.Action;

public final class ActionBinding extends Action {
    public ActionHandler action;
    public final DispatchFunction actionArg;

    public ActionBinding(ActionHandler action) {
        this.action = action;
        // Created once here; every onEnter passes this same instance.
        this.actionArg = new DispatchFunction(this, 17);
    }

    @Override
    public final void onEnter() {
        this.action.invoke(this.actionArg);
    }

    @Override
    public final void onExit() {
        this.action.invoke(null);
    }
}
