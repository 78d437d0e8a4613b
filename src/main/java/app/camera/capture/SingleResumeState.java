/*
 * Continuation record for ResumeOwner.execute. invokeSuspend stores the result, sets the top bit
 * of label, and calls execute again with this record.
 */
package app.camera.capture;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResumeOwner this$0;

    public SingleResumeState(ResumeOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this$0.execute(this);
    }
}
