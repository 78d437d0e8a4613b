/*
 * Holds the state of a suspended call into FlashController.runCycle. Each resume stores the
 * resumed value, sets the label's top bit and re-enters runCycle with this object.
 */
package app.camera.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CycleContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public int label;
    public final FlashController controller;

    public CycleContinuation(FlashController flashController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = flashController;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit tells runCycle that this call resumes an earlier one rather than starting a
        // new one.
        this.label |= Integer.MIN_VALUE;
        return this.controller.runCycle(this);
    }
}
