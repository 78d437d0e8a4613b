/*
 * Continuation record for MultiResumeOwner.executeIndexed. Its fields keep that method's values
 * across a suspension. invokeSuspend stores the result, flags label, and calls the method again
 * with placeholder arguments and this record.
 */
package app.camera.capture;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListResumeState extends ContinuationImpl {
    public ResumeTarget L$0;
    public List L$1;
    public Object result;
    public int I$0;
    public int label;
    public final MultiResumeOwner this$0;

    public ListResumeState(MultiResumeOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label while keeping the lower bits that hold the state number.
        label |= Integer.MIN_VALUE;
        return this$0.executeIndexed(null, 0, 0, null, this);
    }
}
