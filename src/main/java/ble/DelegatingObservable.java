/*
 * Adapts several kinds of source into one EventStream, and the mode decides at subscribe time how
 * source is cast and wired to the observer. Mode 0 forwards to a RefCountObservable, and modes 1,
 * 2 and the default wrap the observer in a bridge or a ForwardingObserver before passing it on.
 * Mode 3 runs an on-subscribe callback through a CreateEmitter, modes 4 and 5 obtain a source or
 * an error lazily, and mode 6 emits the elements of an array. The Context constructor builds its
 * own mode-3 instance over a ContextStateSource, moves it onto the background scheduler and wraps
 * it, so every subscriber to that instance goes through mode 0.
 */
package ble;

import app.util.UncaughtErrors;

import app.compat.LocaleErrors;
import app.compat.SingleSourceAdapter;
import app.compat.MaybeSourceAdapter;

import android.content.Context;

import observables.ArrayEmitter;
import observables.CreateEmitter;
import observables.PublishObservable;
import observables.RefCountObservable;
import observables.SchedulerObservable;

import receivers.ContextStateSource;

import rx.EventObserver;
import rx.EventStream;
import rx.EventStreamOnSubscribe;
import rx.EventStreamSource;
import rx.SingleEventSource;

import rxadapters.ForwardingObserver;
import rxdisposables.EmptyDisposables;
import rxobservers.ObserverBridge;
import rxscheduling.TaskScheduler;
import rxschedulers.SchedulerPool;
import rxutil.Preconditions;
import rxutil.ValueSupplier;

import text.BuilderJoiner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observable whose subscription behaviour is selected by {@code mode}.
 */
public final class DelegatingObservable extends EventStream {

    public final Object source;

    /**
     * Must match the runtime type of source: 0 needs a RefCountObservable, 1 a
     * SingleSourceAdapter, 2 a MaybeSourceAdapter, 3 an EventStreamOnSubscribe, 4 a Callable, 5 a
     * ValueSupplier, 6 an Object[], and any other value a SingleEventSource; a mismatch fails only
     * at subscription, with a ClassCastException.
     */
    public final int mode;

    public DelegatingObservable(Object source, int mode) {
        super();
        this.mode = mode;
        this.source = source;
    }

    /**
     * Upstream chain: a mode-3 instance reads context state, a SchedulerObservable places it on
     * SchedulerPool.background, and PublishObservable inside RefCountObservable wraps the result,
     * which mode 0 subscribes to.
     */
    public DelegatingObservable(Context context) {
        super();

        this.mode = 0;
        ContextStateSource context1 = new ContextStateSource(context);
        DelegatingObservable observable = new DelegatingObservable(context1, 3);
        TaskScheduler scheduler = SchedulerPool.background;
        // Throws with the given message if the background scheduler is null, before any wrapper is
        // built.
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        SchedulerObservable observable1 = new SchedulerObservable(observable, scheduler, 1);
        SchedulerObservable observable2 = observable1.withScheduler(scheduler);
        AtomicReference<Object> atomicReference = new AtomicReference<>();
        RefCountObservable observable3 = new RefCountObservable(new PublishObservable(observable2));
        this.source = observable3;
    }

    @Override
    public final void subscribeActual(EventObserver observer) {
        switch (this.mode) {
            case 0:
                RefCountObservable source = (RefCountObservable) this.source;
                source.subscribe(observer);
                return;
            case 1:
                SingleSourceAdapter source1 = (SingleSourceAdapter) this.source;
                ObserverBridge observer1 = new ObserverBridge(observer);
                source1.subscribe(observer1);
                return;
            case 2:
                MaybeSourceAdapter source2 = (MaybeSourceAdapter) this.source;
                ForwardingObserver observer2 = new ForwardingObserver(observer, 0);
                source2.subscribe(observer2);
                return;
            case 3:
                EventStreamOnSubscribe source3 = (EventStreamOnSubscribe) this.source;
                EventObserver downstream = observer;
                // The emitter reaches onSubscribe before the callback runs, so the observer can
                // dispose it while the source is still emitting.
                CreateEmitter observer3 = new CreateEmitter(downstream);
                observer.onSubscribe(observer3);
                try {
                    source3.subscribe(observer3);
                } catch (Throwable exception) {
                    // Fatal throwables are rethrown; any other error goes to the emitter, and if
                    // tryOnError returns false the error is reported through UncaughtErrors
                    // instead of being dropped.
                    LocaleErrors.rethrowFatal(exception);
                    boolean result = observer3.tryOnError(exception);
                    if (!result) {
                        UncaughtErrors.report(exception);
                    }
                }
                return;
            case 4:
                EventObserver observer4 = observer;
                EventStreamSource source4;
                try {
                    Callable callable = (Callable) this.source;
                    // The callable runs once per subscription, so each observer gets a freshly
                    // supplied source; a throw or a null result is sent to the observer through
                    // EmptyDisposables.error, and the subscribe call sits outside the try, so
                    // errors it raises are not caught here.
                    Object result1 = callable.call();
                    Preconditions.requireNonNull(result1, "null ObservableSource supplied");
                    source4 = (EventStreamSource) result1;
                } catch (Throwable exception) {
                    LocaleErrors.rethrowFatal(exception);
                    EmptyDisposables.error(exception, observer4);
                    return;
                }
                source4.subscribe(observer4);
                return;
            case 5:
                Throwable error = null;
                EventObserver observer5 = observer;
                try {
                    ValueSupplier source5 = (ValueSupplier) this.source;
                    // A null value makes requireNonNull throw, and the catch then delivers that
                    // exception as the error, so the observer always receives exactly one error.
                    Object result2 = source5.value;
                    Preconditions.requireNonNull(result2, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
                    error = (Throwable) result2;
                } catch (Throwable exception) {
                    LocaleErrors.rethrowFatal(exception);
                    error = exception;
                }
                EmptyDisposables.error(error, observer5);
                return;

            case 6:
                Object[] values = (Object[])this.source;
                ArrayEmitter observer6 = new ArrayEmitter(observer, values);
                observer.onSubscribe(observer6);
                // When the emitter reports fused after onSubscribe, this method emits nothing
                // itself and returns.
                if (observer6.fused) {
                    return;
                }

                int length = values.length;
                int index;
                // The loop stops as soon as the observer disposes; a null element ends the stream
                // with a NullPointerException naming its index, so for values {a, null} the
                // observer gets a, then an error for index 1, and no onComplete.
                for (index = 0; index < length && !observer6.disposed; ++index) {
                    Object value = values[index];
                    if (value == null) {
                        observer6.downstream.onError(new NullPointerException(BuilderJoiner.join(index, "The element at index ", " is null")));
                        return;
                    }

                    observer6.downstream.onNext(value);
                }

                // Completion is skipped if the observer disposed during the last onNext.
                if (!observer6.disposed) {
                    observer6.downstream.onComplete();
                }

                return;

            default:
                SingleEventSource source6 = (SingleEventSource) this.source;
                ForwardingObserver observer7 = new ForwardingObserver(observer, 1);
                source6.subscribe(observer7);
                return;
        }

    }
}
