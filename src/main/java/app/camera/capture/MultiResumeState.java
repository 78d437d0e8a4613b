/*
 * Continuation record for MultiResumeOwner.executeTimed. It holds a list, a target, a closeable, a
 * long and an int across a suspension. invokeSuspend stores the result, flags label, and calls
 * executeTimed again with placeholder arguments and this record.
 */
package app.camera.capture;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MultiResumeState extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiResumeOwner this$0;
    public MultiResumeOwner L$0;
    public List L$1;
    public ResumeTarget L$2;
    public AutoCloseable L$3;
    public long J$0;
    public int I$0;
    public MultiResumeState(MultiResumeOwner multiResumeOwner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = multiResumeOwner;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set; the lower bits of label keep the state number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeTimed(null, 0L, 0, null, this);
    }
}
