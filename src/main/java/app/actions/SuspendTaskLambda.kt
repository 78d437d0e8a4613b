/*
 * Packs many unrelated coroutine bodies into one suspend lambda, with the body picked by kind. The
 * bodies launch groups of child coroutines, make a blocking Glide drawable load, deliver crop
 * results to a CropImageView, build a time-picker result, write calendar content-provider rows,
 * and forward values behind a flag. Callers go through invoke, which uses create to build a fresh
 * instance with the same kind and captured values and then runs invokeSuspend on it once. For most
 * kinds create puts the invocation argument into subject, while kinds 2, 6, 11–14 and 17 keep the
 * subject captured at construction. Only kinds 0, 1, 2, 8, 10, 11, 12, 13 and 16 pass their body's
 * result back from invoke; the rest return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.actions

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import app.activityresult.ActionHolder
import app.blocks.IndexedBlockLambda
import app.calendar.CalendarProvider
import app.coroutines.FlowSession
import app.coroutines.FlowSessionLambda
import app.coroutines.SuspendWorker
import app.flows.LambdaFlow
import app.images.ImageBinder
import app.jobs.WorkerStateLambda
import app.lambdas.SharedSuspendLambda
import app.layout.LayoutState
import app.map.bridge.LocationFlowBuilder
import app.map2.BitmapOption
import app.state.FlagHolder
import app.updates.UpdateItem
import app.updates.UpdateReceiver
import app.view.ViewStateHandler
import app.view.ViewStateLambda
import app.work.LayoutWorker
import app.workers.WorkerLaunchLambda
import app.workers.WorkerOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.calendar.domain.attendee.records.Attendee
import expo.modules.calendar.domain.calendar.records.input.CalendarUpdateInput
import expo.modules.calendar.domain.calendar.records.input.NewCalendarInput
import expo.modules.image.records.ImageLoadOptions
import expo.modules.ui.DatePickerResult
import expo.modules.ui.state.ObservableState
import java.util.Calendar
import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Suspend lambda whose body is selected by [kind]; [subject], [first] and [second]
 * hold the values captured (or received) for that body.
 */
class SuspendTaskLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects both the body that invokeSuspend runs and the constructor shape that create uses;
     * any value outside 0–16 runs the flag-guarded body.
     */
    val kind: Int
    val first: Any?
    var subject: Any?
    val second: Any?

    constructor(
        context: ReactApplicationContext,
        source: Any?,
        holder: ActionHolder,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 2
        first = context
        subject = source
        second = holder
    }

    /**
     * create uses this form for kinds 6, 11–14 and 17, which keep their captured subject.
     */
    constructor(
        subject: Any?,
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.subject = subject
        this.first = first
        this.second = second
    }

    /**
     * Leaves subject null; create fills it with the invocation argument right after building the
     * instance.
     */
    constructor(
        first: Any?,
        second: Any?,
        completion: Continuation<Any?>?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.subject = null
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Launches four AsyncWorkLambda children, indexed 0 to 3, that share the same work and
            // builder; the Job of the last launch is the result.
            0 -> {
            val scope = subject as CoroutineScope
            val sch = first as AsyncWork; val se2 = second as LocationFlowBuilder
            scope.launch(block = AsyncWorkLambda(sch, se2, null, 0) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = AsyncWorkLambda(sch, se2, null, 1) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = AsyncWorkLambda(sch, se2, null, 2) as suspend CoroutineScope.() -> Unit)
            return scope.launch(block = AsyncWorkLambda(sch, se2, null, 3) as suspend CoroutineScope.() -> Unit) }
            // Follows the same pattern as kind 0, but with ParallelWorkLambda children.
            1 -> {
            val scope = subject as CoroutineScope
            val ma = first as ParallelWork; val ma2 = second as LocationFlowBuilder
            scope.launch(block = ParallelWorkLambda(ma, ma2, null, 0) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = ParallelWorkLambda(ma, ma2, null, 1) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = ParallelWorkLambda(ma, ma2, null, 2) as suspend CoroutineScope.() -> Unit)
            return scope.launch(block = ParallelWorkLambda(ma, ma2, null, 3) as suspend CoroutineScope.() -> Unit) }
            2 -> {
            // Loads subject as a Drawable through Glide, using the React context.
            val r = Glide.with(first as ReactApplicationContext).`as`(Drawable::class.java).load(subject)
            val scaled = r.o(D5.h_2())
            scaled.A0 = true
            var sel = scaled as RequestBuilder<Drawable>
            val opts = (second as ActionHolder).value as ImageLoadOptions
            val t = opts.tintColor
            // When a tint color is present, it is passed as an int through a request option.
            if (t != null) {
                val i = t.toInt()
                sel = sel.apply(RequestOptions().set(BitmapOption.DEFAULT, i))
            }
            // Blocks the calling thread until the load finishes within the given maximum size,
            // then returns the drawable; it throws if the load fails.
            return sel.submit(opts.maxWidth, opts.maxHeight).get() }
            3 -> {
            val scope = subject as CoroutineScope
            val i2 = first as FlowSession; val i22 = i2.flow; val e = second as SuspendWorker
            scope.launch(block = FlowSessionLambda(i22, e, i2, null) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = FlowSessionLambda(i2, i22, e, null) as suspend CoroutineScope.() -> Unit)
            scope.launch(block = IndexedBlockLambda(i22, e, null, 15) as suspend CoroutineScope.() -> Unit)
            return Unit }
            4 -> {
            val re = second as S5.a_2
            // The result is applied only while the scope is active and the reference still yields
            // a view; otherwise control falls through to recycling.
            if ((subject as CoroutineScope).isActive) {
                val ho = (first as S5.b_2).x
                val view = ho.get() as CropImageView?
                if (view != null) {
                    view.a1 = null
                    view.h()
                    val l = view.Q0
                    if (l != null) {
                        val u = re.b; val e2 = re.c; view.cropPoints; view.cropRect; view.wholeImageRect; view.rotatedDegrees; val ss = re.d
                        (l as CropImageActivity).j(u, e2, ss)
                    }
                    return Unit
                }
            }
            // The result was not delivered to a view, so its bitmap is no longer needed.
            val b = re.a; if (b != null) b.recycle(); return Unit }
            5 -> {
            val re = second as S5.c_2
            if ((subject as CoroutineScope).isActive) {
                val view = (first as S5.d_2).X.get() as CropImageView?
                if (view != null) {
                    view.Z0 = null
                    view.h()
                    val e = re.g
                    // A null re.g means success, so the view takes its new image state from the
                    // result before the activity is notified.
                    if (e == null) {
                        val rd = re.d; view.y0 = rd; view.A0 = re.e; view.B0 = re.f
                        view.f(re.b, 0, re.a, re.c, rd)
                    }
                    val l = view.P0
                    if (l != null) {
                        val activity = l as CropImageActivity
                        if (e == null) {
                            // On success the activity applies any configured initial crop rect,
                            // applies a rotation only when it is greater than 0, and calls g when
                            // s1 is set.
                            val rect = activity.cropImageOptions.i1
                            if (rect != null) { activity.y?.cropRect = rect }
                            val rotation = activity.cropImageOptions.j1
                            if (rotation > 0) { activity.y?.rotatedDegrees = rotation }
                            if (activity.cropImageOptions.s1) { activity.g() }
                        } else {
                            // On error the activity receives the error, with null as the first
                            // argument and 1 as the third.
                            activity.j(null, e, 1)
                        }
                    }
                    return Unit
                }
            }
            // The result was not delivered to a view, so its bitmap is no longer needed.
            val b = re.b; if (b != null) b.recycle(); return Unit }
            6 -> {
            val tm = first as z1.t7
            // The calendar is non-lenient, so out-of-range fields throw when the time is computed
            // instead of rolling over.
            val cal = Calendar.getInstance().apply { isLenient = false }
            (subject as Long?)?.let { cal.timeInMillis = it }
            // Only the hour and minute are replaced; the seconds and milliseconds stay as they
            // were. For example, a stored date with tm.l() 14 and tm.i() 30 yields that day at
            // 14:30.
            cal.set(Calendar.HOUR_OF_DAY, tm.l())
            cal.set(Calendar.MINUTE, tm.i())
            val t = second as (DatePickerResult) -> Unit
            t.invoke(DatePickerResult(cal.time.time))
            return Unit }
            7 -> {
            (subject as UpdateReceiver).update(first as UpdateItem, second as Long?)
            return Unit }
            8 -> {
            val entry = subject as Map.Entry<*, *>
            val work = SharedSuspendLambda(first as com.google.firebase.messaging.t_2, entry, second as Context, null, 18)
            return LambdaFlow(work) }
            9 -> {
            // Writes the text, then a selection whose start and end both equal its length, which
            // puts the caret after the last character; for "abc" both are 3.
            val t = subject as String; (first as ObservableState).E(t); (second as ObservableState).E(mapOf(Pair("start", t.length), Pair("end", t.length))); return Unit }
            10 -> {
            // UNDISPATCHED runs each child on the current thread up to its first suspension, so
            // both children begin, in launch order, before this body returns.
            val sc = subject as CoroutineScope; val ds = CoroutineStart.UNDISPATCHED; val lam = first as LayoutState; val hc = second as ViewStateHandler
            sc.launch(start = ds, block = ViewStateLambda(lam, hc, null, 1) as suspend CoroutineScope.() -> Unit)
            return sc.launch(start = ds, block = ViewStateLambda(lam, hc, null, 2) as suspend CoroutineScope.() -> Unit) }
            11 -> {
            // Returns the number of rows updated; no selection is passed, so the Uri alone
            // identifies the row.
            return (subject as ContentResolver).update(first as Uri, (second as Attendee).toContentValues(), null, null) }
            12 -> {
            // Returns the Uri of the new calendar row, or null if the provider inserted nothing.
            return (subject as CalendarProvider).contentResolver.insert(first as Uri, (second as NewCalendarInput).toContentValues()) }
            13 -> {
            return (subject as CalendarProvider).contentResolver.update(first as Uri, (second as CalendarUpdateInput).toContentValues(), null, null) }
            14 -> {
            val b = subject as Bitmap?
            if (b != null) { (second as ImageView).setImageBitmap(b) } else { (first as ImageBinder).fail() }
            return Unit }
            15 -> {
            val sc = subject as CoroutineScope; val owner = first as WorkerOwner; val nt = owner.workerRef; val t = second as LayoutState
            // ru is built from the worker and the owner, and the second and third children share
            // it.
            val ru = com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.h_2(nt, 27, owner)
            val ds = CoroutineStart.UNDISPATCHED
            sc.launch(start = ds, block = WorkerLaunchLambda(nt, t, null, 0) as suspend CoroutineScope.() -> Unit)
            sc.launch(start = ds, block = SharedSuspendLambda(owner, nt, t, ru, null, 24) as suspend CoroutineScope.() -> Unit)
            sc.launch(start = ds, block = WorkerStateLambda(nt, t, ru, null, 21) as suspend CoroutineScope.() -> Unit)
            return Unit }
            16 -> {
            val sc = subject as CoroutineScope; val s = CoroutineStart.UNDISPATCHED; val s1 = first as LayoutWorker; val t = second as LayoutState
            sc.launch(start = s, block = WorkerLaunchLambda(s1, t, null, 1) as suspend CoroutineScope.() -> Unit)
            sc.launch(start = s, block = WorkerLaunchLambda(s1, t, null, 2) as suspend CoroutineScope.() -> Unit)
            // The last child uses another WorkerLaunchLambda constructor that takes the state
            // first; its Job is the result.
            return sc.launch(start = s, block = WorkerLaunchLambda(t, s1, null) as suspend CoroutineScope.() -> Unit) }
            else -> {
                // Skips the first run: the first call only sets flag, and each later call copies
                // t.l() and t.i() into l through f and h.
                val sh = subject as FlagHolder; val l = first as z1.l; val t = second as z1.t7
                if (sh.flag == true) { l.f(t.l()); l.h(t.i()) }
                sh.flag = true
                return Unit
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call builds a new instance through create, so this instance's subject is left
        // unchanged.
        val lambda = create(p1, p2 as Continuation<*>) as SuspendTaskLambda
        return when (kind) {
            // These kinds return their body's value, such as a Job, a drawable, a flow, a row
            // count or a Uri; the rest discard it and return Unit.
            0, 1, 2, 8, 10, 11, 12, 13, 16 -> lambda.invokeSuspend(Result.success<Any?>(Unit))
            else -> {
                lambda.invokeSuspend(Result.success<Any?>(Unit))
                Unit
            }
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            // Kind 2 needs the typed constructor, which fixes kind to 2.
            2 -> SuspendTaskLambda(first as ReactApplicationContext, subject, second as ActionHolder, continuation)
            6, 11, 12, 13, 14 -> SuspendTaskLambda(subject, first, second, continuation, kind)
            // These kinds receive the invocation argument as their subject.
            0, 1, 3, 4, 5, 7, 8, 9, 10, 15, 16 -> {
                val c = SuspendTaskLambda(first, second, continuation, kind)
                c.subject = value
                c
            }
            else -> SuspendTaskLambda(subject, first, second, continuation, 17)
        }
    }
}
