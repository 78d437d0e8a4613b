/*
 * StateProvider whose behaviour depends on the constructor used: kind 0 wraps a Function1 in a
 * FunctionAnimationTask, and kind 1 stores EmptyState.EMPTY. createBlock builds a ComposeBlock
 * that records whether the value is null, and it attaches the payload as the owner only for kind
 * 1. task returns the wrapped function task for kind 0 and the superclass task otherwise.
 */
package app.dispatch3;

import app.camera.capture.ProviderFactory;

import kotlin.jvm.functions.Function1;

public final class StateFactory extends StateProvider {
    public final /* synthetic */ Object payload;
    // 0: built from a function, 1: built from a default factory
    public final /* synthetic */ int kind;

    /**
     * kind is assigned before super(factory) runs, so it already reads 1 if the superclass
     * constructor calls an overridden method.
     */
    public StateFactory(Fi.a_2 factory) {
        this.kind = 1;
        EmptyState emptyState = EmptyState.EMPTY;
        super(factory);
        this.payload = emptyState;
    }

    @Override
    public final ComposeBlock createBlock(Object value) {
        switch (this.kind) {
            case 0:
                return new ComposeBlock(this, value, value == null, null, true);
            default:
                // For kind 1 the payload, EmptyState.EMPTY, is cast to ComposeStateOwner and
                // passed as the block's owner.
                return new ComposeBlock(this, value, value == null, (ComposeStateOwner) this.payload, true);
        }
    }

    public StateFactory(Function1 function) {
        this.kind = 0;
        // The superclass receives a ProviderFactory(6) here instead of a caller-supplied factory.
        super(new ProviderFactory(6));
        this.payload = new FunctionAnimationTask(function);
    }

    @Override
    public SliderAnimationTask task() {
        switch (this.kind) {
            case 0:
                return (FunctionAnimationTask) this.payload;
            default:
                // For kind 1 the payload is not a task, so the superclass supplies it.
                return super.task();
        }
    }
}
