/*
 * Holds the state of a suspended call into FlashController.collectResults. The two list fields
 * hold lists that collectResults keeps across a suspension. Each resume stores the value, sets the
 * label's top bit and re-enters collectResults with this object.
 */
package app.camera.capture;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ArrayList firstList;
    public ArrayList secondList;
    public final FlashController controller;

    public ListContinuation(FlashController flashController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = flashController;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.controller.collectResults(this);
    }
}
