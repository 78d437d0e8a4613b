/*
 * A modifier node that walks the node tree under NodeKeys.traversalKey twice: on attach with a
 * RenderAction, and when asked for semantics with an AutofillToggleLambda wrapping the reader.
 */
package app.actions;

import app.editor.StorageEditor;
import app.modifier.ModifierNode;
import app.node.NodeTraversal;
import app.node.SemanticsProvider;
import app.render.RenderAction;

public final class CalendarNode extends ModifierNode implements SemanticsProvider {
    public RenderAction action;

    @Override
    public final void onAttach() {
        RenderAction segment = new RenderAction(11);
        NodeTraversal.traverse(this, NodeKeys.traversalKey, segment);
    }

    @Override
    public final void applySemantics(StorageEditor reader) {
        AutofillToggleLambda toggle = new AutofillToggleLambda(reader, 0);
        NodeTraversal.traverse(this, NodeKeys.traversalKey, toggle);
        // getClass on action throws NullPointerException if action was never assigned.
        this.action.getClass();
    }
}
