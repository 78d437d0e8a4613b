/*
 * Holds the state of a suspended call into FlashController.applyScreenFlash. The job and
 * delayMillis fields keep values across a suspension. Each resume stores the result, sets the
 * label's top bit and re-enters applyScreenFlash with 0L and this object.
 */
package app.camera.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimedContinuation extends ContinuationImpl {
    public bk.r_2 job;
    public long delayMillis;
    public int label;
    public Object result;
    public final FlashController controller;

    public TimedContinuation(FlashController flashController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = flashController;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.controller.applyScreenFlash(0L, this);
    }
}
