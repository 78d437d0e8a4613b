/*
 * Gathers many unrelated interface implementations into one class whose integer kind picks what
 * getValue, eventName, legacyEventName and toString return; the other overrides ignore kind.
 * createIntent turns CreatedEventOptions into a calendar insert Intent, converting date strings to
 * epoch milliseconds through the companion's parseDateMillis. The companion holds a lazily built
 * kind-0 shared instance, eagerly built instances for several fixed kinds, and helpers for URI
 * truncation, reflective lookup of a class's tag field, and deleting text around a collapsed
 * cursor so that it covers SpanMarker spans whole.
 */
package calendar.util

import activity.IntentOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.text.Editable
import android.text.Selection
import app.activityresult.ActivityResultContract
import bridge.BridgeFilter
import cleaner.CleanerTask
import cleanup.CleanupAction
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.gms.internal.measurement.y3_2
import com.google.android.gms.internal.measurement.z3_2
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.e_2
import config.ConfigValues
import config.EventSink
import coroutines.CoroutineKey
import dates.DateFormats
import editing.BatchEditor
import events.EventNameProvider
import expo.modules.calendar.dialogs.CreateEventIntentResult
import expo.modules.calendar.dialogs.CreatedEventOptions
import images.PooledImage
import imaging.ImageManipulator
import io.sentry.SentryLevel
import io.sentry.T_2
import io.sentry.android.core.SentryLogcatAdapter
import java.io.Serializable
import java.lang.reflect.Field
import java.security.MessageDigest
import modules.Loader
import modules.ModuleLoader
import observers.Observer
import script.ScriptProperties
import services.KeyReference
import services.ServiceKey
import spans.SpanMarker
import state.Stateful
import subscriptions.Subscriber
import tasks.FailureListener
import tasks.ResultCallback
import tasks.TaskResult

/**
 * kind is fixed at construction and read on every call of the kind-dependent members, so different
 * behaviour needs a separate instance per kind.
 */
class CalendarHelper(@JvmField val kind: Int) : CalendarDataSource, Observer, Loader, ResultCallback,
    EventNameProvider, CoroutineKey, BridgeFilter, EventSink, Stateful, e_2, ActivityResultContract,
    ImageManipulator, Subscriber, FailureListener
{
    // Each call returns a new empty mutable list, so callers never share one.
    override fun create(): Any {
        return ArrayList<Any?>()
    }

    // Each branch reads a config source and then returns one value cast to a fixed type: Boolean
    // for 12, 18 and the fallback, String for 13 and 17, Long for 14 and 15, Double for 16. A
    // value of another type fails the cast with ClassCastException. Kinds with no branch, such as
    // 0, 7 and 19, all take the fallback.
    override fun getValue(): Any {
        return when (this.kind) {
            12 -> {
                val flags = x3_2.x.w.w as y3_2
                z3_2.a.b() as Boolean
            }

            13 -> {
                val all = ConfigValues.all
                c3_2.x.get()
                e3_2.u0.b() as String
            }

            14 -> {
                val all = ConfigValues.all
                c3_2.x.get()
                e3_2.Q.b() as Long
            }

            15 -> {
                val all = ConfigValues.all
                c3_2.x.get()
                e3_2.t0.b() as Long
            }

            16 -> {
                val all = ConfigValues.all
                M3_2.x.get()
                O3_2.c.b() as Double
            }

            17 -> {
                val all = ConfigValues.all
                c3_2.x.get()
                e3_2.D.b() as String
            }

            18 -> {
                val all = ConfigValues.all
                val flags = u3_2.x.w.w as v3_2
                w3_2.a.b() as Boolean
            }

            else -> {
                val all = ConfigValues.all
                P3_2.x.get()
                R3_2.h.b() as Boolean
            }
        }
    }

    override fun testRequest(properties: ScriptProperties): Any {
        // The key's own queue and reference list go to both the KeyReference and the CleanerTask,
        // and the reference is added before the thread starts, so the task can see it from its
        // first run.
        val serviceKey = ServiceKey()
        val cleanupAction = CleanupAction(4)
        val queue = serviceKey.referenceQueue
        val references = serviceKey.references
        references.add(KeyReference(serviceKey, queue, references, cleanupAction))
        val task = CleanerTask(3, queue, references, false)
        // Background daemon that clears collected references
        val thread = Thread(task, "MlKitCleaner")
        // Daemon status must be set before start, or Thread throws; it keeps this thread from
        // holding the process open on exit.
        thread.isDaemon = true
        thread.start()
        return serviceKey
    }

    // Kinds 1 and 4 have their own names; every other kind, including the shared kind-0 instance,
    // reports topDidDisappear. legacyEventName uses the same mapping with the on prefix.
    override val eventName: String
        get() = when (this.kind) {
            1 -> "topWillDisappear"
            4 -> "topNativeDismissPrevented"

            else -> "topDidDisappear"
        }

    override val id: Int
        get() {
            return 1
        }

    override fun getLocalVersion(context: Context, name: String): Int {
        return ModuleLoader.queryLocalVersion(context, name)
    }

    override fun getRemoteVersion(context: Context, name: String, flag: Boolean): Int {
        return ModuleLoader.queryRemoteVersion(context, name, flag)
    }

    // Anything that is not a PooledImage, null included, fails the cast.
    override fun sizeOf(item: Any?): Int {
        return (item as PooledImage).getSize()
    }

    // Builds an ACTION_INSERT intent on the events content URI and adds an extra only for each
    // option that is non-null. Start and end strings go through parseDateMillis, so an unparseable
    // date throws and no intent is returned. availability and recurrenceRule are converted to
    // their provider value and rule string before being added.
    override fun createIntent(host: IntentOptions, input: Serializable): Intent {
        val options = input as CreatedEventOptions
        val intent = Intent("android.intent.action.INSERT").setData(CalendarContract.Events.CONTENT_URI)
        val title = options.title
        if (title != null) {
            intent.putExtra("title", title)
        }
        val allDay = options.allDay
        if (allDay != null) {
            intent.putExtra("allDay", allDay)
        }
        val notes = options.notes
        if (notes != null) {
            intent.putExtra("description", notes)
        }
        val location = options.location
        if (location != null) {
            intent.putExtra("eventLocation", location)
        }
        val startDate = options.startDate
        if (startDate != null) {
            intent.putExtra("beginTime", parseDateMillis(startDate))
        }
        val endDate = options.endDate
        if (endDate != null) {
            intent.putExtra("endTime", parseDateMillis(endDate))
        }
        val timeZone = options.timeZone
        if (timeZone != null) {
            intent.putExtra("eventTimezone", timeZone)
        }
        val availability = options.availability
        if (availability != null) {
            intent.putExtra("availability", availability.contentProviderValue)
        }
        val recurrenceRule = options.recurrenceRule
        if (recurrenceRule != null) {
            intent.putExtra("rrule", recurrenceRule.toRuleString())
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not itself an activity.
        if (options.startNewActivityTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    // The result code and returned intent are ignored; every call yields a new
    // CreateEventIntentResult.
    override fun parseResult(serializable: Serializable, resultCode: Int, intent: Intent?): Any {
        return CreateEventIntentResult()
    }

    override fun onFailure(e: Exception) {
        SentryLogcatAdapter.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }

    override val legacyEventName: String
        get() = when (this.kind) {
            1 -> "onWillDisappear"
            4 -> "onNativeDismissPrevented"

            else -> "onDidDisappear"
        }

    // Does nothing, so this value never changes the computed digest.
    override fun updateDigest(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}

    // Returns true at the first non-null element whose d returns true for the timestamp, skipping
    // nulls; an empty list or one with no match gives false. A non-null element that is not a b_2
    // fails the cast.
    override fun matchesTimestamp(validators: ArrayList<*>, timestampMicros: Long): Boolean {
        for (nextStateEventModel in validators) {
            if (nextStateEventModel != null && (nextStateEventModel as b_2).d(timestampMicros)) {
                return true
            }
        }

        return false
    }

    override fun onTaskResult(task: TaskResult): Any? {
        return null
    }

    // True only for a non-empty list; a value that is not a List fails the cast.
    override fun test(value: Any): Boolean {
        return (value as List<*>).isNotEmpty()
    }

    // Only kind 9 has a custom name; other kinds keep Any's default class-name-and-hash form.
    override fun toString(): String {
        return when (this.kind) {
            9 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Public and mutable, so code outside getInstance can set or clear it without taking the
         * lock; once it is cleared, the next getInstance call builds a new kind-0 instance.
         */
        @JvmField
        var sharedInstance: CalendarHelper? = null

        /**
         * Synchronized, so concurrent first calls build a single instance instead of racing.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): CalendarHelper? {
            if (sharedInstance == null) {
                sharedInstance = CalendarHelper(0)
            }

            return sharedInstance
        }

        /**
         * These are built eagerly when the companion is initialised, one per kind, so callers
         * share them instead of allocating.
         */
        @JvmField
        val kindSeven = CalendarHelper(7)
        @JvmField
        val kindTwelve = CalendarHelper(12)
        @JvmField
        val kindThirteen = CalendarHelper(13)
        @JvmField
        val kindFourteen = CalendarHelper(14)
        @JvmField
        val kindFifteen = CalendarHelper(15)
        @JvmField
        val kindSixteen = CalendarHelper(16)
        @JvmField
        val kindSeventeen = CalendarHelper(17)
        @JvmField
        val kindEighteen = CalendarHelper(18)
        @JvmField
        val kindNineteen = CalendarHelper(19)

        /**
         * Strings of up to 30 characters stay as they are; a 45-character URI becomes its first 30
         * characters plus an ellipsis, 33 characters in all.
         */
        @JvmStatic
        fun truncateUri(uri: Uri): String {
            var text = uri.toString()
            if (text.length > 30) {
                val substring = text.substring(0, 30)
                text = substring + "..."
            }
            return text
        }

        @JvmStatic
        fun findTagField(t: T_2, str: String): Field? {
            return try {
                val declaredField = Class.forName(str).getDeclaredField("tag")
                declaredField.isAccessible = true
                declaredField
            } catch (unused: Exception) {
                t.l(
                    SentryLevel.WARNING, "Could not load $str.tag field"
                )
                null
            }
        }

        @JvmStatic
        fun parseDateMillis(dateStr: String): Long {
            return DateFormats.formatter.parse(dateStr)?.time
                ?: throw IllegalArgumentException("Invalid date format")
        }

        /**
         * Deletes text around a collapsed cursor only when a SpanMarker span lies in the range,
         * then widens the deletion to cover every such span whole. It returns false and changes
         * nothing for a null editable, negative counts, no selection, a non-empty selection, a
         * walk that stops on a broken surrogate pair, or a range with no marker spans.
         */
        @JvmStatic
        fun deleteSpanRange(
            batchEditor: BatchEditor, editable: Editable?, leadingCodePoints: Int, trailingCodePoints: Int, deleteNonSpanCharacters: Boolean
        ): Boolean {
            if (editable == null) {
                return false
            }
            if ((leadingCodePoints < 0) || (trailingCodePoints < 0)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable as CharSequence?)
            val selectionEnd = Selection.getSelectionEnd(editable)
            if ((selectionStart == -1) || (selectionEnd == -1)) {
                return false
            }
            if (selectionStart != selectionEnd) {
                return false
            }
            var start = -1
            var end = -1
            // In this branch the counts are code points, so a surrogate pair counts as one and the
            // range never splits a pair.
            if (deleteNonSpanCharacters) {
                // Step back over whole code points; an unpaired surrogate makes the range invalid
                var findIndexBackward = Math.max(leadingCodePoints, 0)
                var length = editable.length
                if (selectionStart >= 0 && length >= selectionStart && findIndexBackward >= 0) {
                    var i = selectionStart
                    var expectHighSurrogate = false
                    // Example: in a😀b with the cursor at 3 and a count of 1, the walk reads the
                    // low surrogate at 2 and then the high one at 1, reaching zero with i at 1, so
                    // start is 1 and the whole emoji is covered.
                    while (true) {
                        if (findIndexBackward == 0) {
                            start = i
                            break
                        }
                        i--
                        if (i < 0) {
                            // Running off the start with count left still clamps start to 0,
                            // unless a low surrogate is still waiting for its high half, in which
                            // case start stays -1.
                            if (!expectHighSurrogate) {
                                start = 0
                            }
                            break
                        }
                        val charAt = editable[i]
                        if (expectHighSurrogate) {
                            if (!Character.isHighSurrogate(charAt)) {
                                break
                            }
                            findIndexBackward--
                            expectHighSurrogate = false
                        } else if (!Character.isSurrogate(charAt)) {
                            findIndexBackward--
                        } else if (Character.isHighSurrogate(charAt)) {
                            break
                        } else {
                            expectHighSurrogate = true
                        }
                    }
                }
                // Step forward over whole code points in the same way
                var findIndexForward = Math.max(trailingCodePoints, 0)
                length = editable.length
                if (selectionEnd >= 0 && length >= selectionEnd && findIndexForward >= 0) {
                    var i = selectionEnd
                    var expectLowSurrogate = false
                    while (true) {
                        if (findIndexForward == 0) {
                            end = i
                            break
                        }
                        // Reaching the end clamps end to the text length, unless a high surrogate
                        // is still missing its low half.
                        if (i >= length) {
                            if (!expectLowSurrogate) {
                                end = length
                            }
                            break
                        }
                        val charAt = editable[i]
                        if (expectLowSurrogate) {
                            if (!Character.isLowSurrogate(charAt)) {
                                break
                            }
                            findIndexForward--
                            i++
                            expectLowSurrogate = false
                        } else if (!Character.isSurrogate(charAt)) {
                            findIndexForward--
                            i++
                        } else if (Character.isLowSurrogate(charAt)) {
                            break
                        } else {
                            i++
                            expectLowSurrogate = true
                        }
                    }
                }
                // A value of -1 means a walk stopped on a broken pair, so nothing is deleted.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // Here the counts are UTF-16 chars clamped to the text: a cursor at 2 with
                // leadingCodePoints 5 gives a start of 0.
                start = Math.max(selectionStart - leadingCodePoints, 0)
                end = Math.min(selectionEnd + trailingCodePoints, editable.length)
            }
            // With no SpanMarker in range, nothing is deleted, not even plain characters.
            val spans = editable.getSpans(start, end, SpanMarker::class.java)
            return if (spans == null || spans.isEmpty()) {
                false
            } else {
                // The range grows to the union of itself and every span, so a span that lies only
                // partly inside is removed whole.
                for (finalSpan in spans) {
                    start = Math.min(editable.getSpanStart(finalSpan), start)
                    end = Math.max(editable.getSpanEnd(finalSpan), end)
                }

                // Clamped again so that out-of-range span bounds cannot make delete throw.
                val from = Math.max(start, 0)
                val minimum = Math.min(end, editable.length)
                batchEditor.beginBatchEdit()
                editable.delete(from, minimum)
                batchEditor.endBatchEdit()
                true
            }
        }
    }


}
