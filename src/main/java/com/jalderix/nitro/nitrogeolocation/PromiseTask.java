/*
 * Deferred call with two unrelated layouts, each chosen by its constructor. The watch form (kind
 * 0) forwards to AndroidPositionWatchManager.addWatch. The promise form (kind 1) calls a jg.d_2
 * with an argument array, a PromiseImpl and an app context. Any throwable from that call becomes a
 * CodedException that rejects the promise, unless promiseImpl.a is true, in which case it is
 * rethrown.
 */
package com.jalderix.nitro.nitrogeolocation;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.UnexpectedException;
import expo.modules.kotlin.jni.PromiseImpl;

import kotlin.jvm.functions.Function1;

public final class PromiseTask implements Fi.a_2 {
    public final int kind;
    public final Object target;
    public final String key;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    public PromiseTask(AndroidPositionWatchManager androidPositionWatchManager, String str, Function1 resultCallback, Function1 errorCallback, ParsedOptions parsedOptions) {
        this.kind = 0;
        this.target = androidPositionWatchManager;
        this.key = str;
        this.primary = resultCallback;
        this.secondary = errorCallback;
        this.extra = parsedOptions;
    }

    /**
     * In this form, key holds the name given to Pf.c_2, primary holds the function and secondary
     * holds the argument array, so the fields mean different things than in kind 0.
     */
    public PromiseTask(PromiseImpl promiseImpl, jg.d_2 function, String str, Object[] args, ag.b_2 appContext) {
        this.kind = 1;
        this.target = promiseImpl;
        this.primary = function;
        this.key = str;
        this.secondary = args;
        this.extra = appContext;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AndroidPositionWatchManager.addWatch((AndroidPositionWatchManager) this.target, this.key, (Function1) this.primary, (Function1) this.secondary, (ParsedOptions) this.extra);
            default:
                PromiseImpl promiseImpl = (PromiseImpl) this.target;
                jg.d_2 function = (jg.d_2) this.primary;
                String str = this.key;
                Object[] args = (Object[]) this.secondary;
                ag.b_2 appContext = (ag.b_2) this.extra;
                try {
                    function.h(args, promiseImpl, appContext);
                }catch(Throwable e){
                    try {
                        CodedException codedException;

                        Throwable th = e;
                        // A CodedException is kept as is, a Df.a_2 is rebuilt from its a(),
                        // message and cause, and anything else is wrapped in UnexpectedException.
                        if (th instanceof CodedException) {
                            codedException = (CodedException) th;
                        } else if (th instanceof Df.a_2) {
                            codedException = new CodedException(((Df.a_2)th).a(),
                                    ((Df.a_2)th).getMessage(),
                                    ((Df.a_2)th).getCause());
                        } else {
                            codedException = new UnexpectedException(e);
                        }
                        CodedException unwrappedException = codedException;
                        // This throw is caught at once by the enclosing catch, so the Pf.c_2,
                        // built from function.a, key and the converted exception, is what the
                        // second stage handles.
                        throw new Pf.c_2(function.a, str, unwrappedException);
                    } catch (Throwable failure) {
                        // When promiseImpl.a is true, the failure propagates unchanged and the
                        // promise is not rejected here.
                        if (promiseImpl.a) {
                            throw rethrow(failure);
                        }
                        CodedException rejection;
                        Throwable caught = failure;
                        // The same three-way conversion is applied to the caught failure, which is
                        // the Pf.c_2 from above unless the first conversion itself threw.
                        if(caught instanceof CodedException) {
                             rejection = (CodedException) caught;
                        } else if(caught instanceof Df.a_2){
                             rejection = new CodedException(
                                     ((Df.a_2) caught).a(),
                                     ((Df.a_2) caught).getMessage(),
                                     ((Df.a_2) caught).getCause());
                        } else {
                             rejection = new UnexpectedException(caught);
                        }
                        U8.p_2.a(promiseImpl, rejection);
                    }
                }
                // Reached after success or after rejection; only the rethrow path skips this
                // return.
                return qi.z_2.a;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves with its real type; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
