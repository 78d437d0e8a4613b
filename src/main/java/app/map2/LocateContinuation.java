/*
 * Holds resume state for C_2.a: invokeSuspend stores the incoming value in result, then calls a
 * again with null and this same object.
 */
package app.map2;

import Q0.C_2;

import X0.j_2;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocateContinuation extends ContinuationImpl {
    public int label;
    public j_2 L$0;
    public StateFlags L$1;
    public Iterator L$2;
    public Object result;
    public final C_2 this$0;

    public LocateContinuation(C_2 owner, Continuation continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit and keeps the rest; for example, label 2
        // becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
