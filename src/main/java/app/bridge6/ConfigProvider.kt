/*
 * Implements one class that serves many unrelated provider interfaces, where the integer kind
 * chosen at construction decides what get() and readConfigValue() return; preset instances for
 * kinds 12 to 20 sit in the companion object. get() builds an API-level variant, a handler around
 * the shared scheduler, or a scheduling config keyed by transport priority. The companion also
 * runs a timeout heap shared with a watchdog thread: scheduleTimeout() sets a deadline, inserts
 * the entry and signals when it becomes the earliest, while awaitTimeout() waits on the same
 * condition and removes entries once due. Other helpers build typefaces, find a toolbar's title
 * view and map calendar entities to records.
 */
package app.bridge6

import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import calendar.CalendarRecord
import calendardata.CalendarAccessValue
import calendardata.CalendarEntity
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.e4_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.g4_2
import components.ScriptProperties
import config.Clock
import config.EventSink
import config.FlagRegistry
import deps.Dependency
import errors.IllegalActivityModeException
import events.Subscriber
import expo.modules.calendar.next.records.AlarmMethod
import expo.modules.calendar.next.records.AttendeeType
import expo.modules.calendar.next.records.CalendarAccessLevel
import expo.modules.calendar.next.records.Source
import fontloading.FontLoader
import fonts.FontProvider
import fonts.FontRequest
import fonts.FontWeight
import app.bridge4.BridgeHandler
import inject.Listener
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.math.min
import observers.Observer
import platform.ApiLevelVariant
import priority.TransportPriority
import registrars.RegistrarComponent
import schedulerconfig.PriorityConfig
import schedulerconfig.SchedulingConfig
import schedulerconfig.SchedulingFlag
import schedulers.Scheduler
import scheduling.SchedulerHolder
import timeouts.Timeout
import timing.DisappearEvents
import transport.EventNames
import utils.ListUtils
import watchdog.WatchdogThread

// Multi-purpose provider; [kind] selects what the provider methods return.
class ConfigProvider(@JvmField val kind: Int) :
    Observer,
    FontProvider,
    Listener,
    Clock,
    EventSink,
    FontLoader,
    EventNames,
    DisappearEvents,
    Subscriber {

    /**
     * Each call builds a new object; kinds 11 and 22 have their own branches, and every other
     * kind, including 25, falls through to the scheduling config.
     */
    override fun get(): Any = when (kind) {
        11 -> {
            // API 26 is the boundary: below it the result is variant 0, and from 26 on it is
            // variant 1.
            if (Build.VERSION.SDK_INT < 26) {
                ApiLevelVariant(0)
            } else {
                ApiLevelVariant(1)
            }
        }
        22 -> {
            // The cast throws ClassCastException if the shared provider yields anything other than
            // a Scheduler.
            val ss = SchedulerHolder.provider.get() as Scheduler
            BridgeHandler(ss, 8)
        }
        else -> {
            // A provider of kind 25 serves as the wall clock of the config.
            val clock = ConfigProvider(25)
            // 86_400_000 equals one day in milliseconds; DEFAULT and HIGHEST share it as second
            // value and differ only in the first, 30_000 against 1_000, with no flags.
            val v_1 = HashMap<TransportPriority, PriorityConfig>()
            val noFlags: Set<SchedulingFlag> = Collections.emptySet()
            v_1[TransportPriority.DEFAULT] = PriorityConfig(
                30_000L,
                86_400_000L,
                noFlags
            )
            v_1[TransportPriority.HIGHEST] = PriorityConfig(
                1_000L,
                86_400_000L,
                noFlags
            )
            val c_s_3: Array<SchedulingFlag> = arrayOf(
                SchedulingFlag.DEVICE_IDLE
            )
            // The single flag is copied into a HashSet and wrapped read-only, so VERY_LOW is the
            // only priority here that requires DEVICE_IDLE.
            val immutableSet_2 = Collections.unmodifiableSet(HashSet(Arrays.asList(*c_s_3)))
            v_1[TransportPriority.VERY_LOW] = PriorityConfig(
                86_400_000L,
                86_400_000L,
                immutableSet_2
            )
            // Three priorities are filled in, so this check throws on every call if
            // TransportPriority declares more than three constants; map keys are unique, so a
            // repeated key cannot inflate the count.
            if (v_1.keys.size < TransportPriority.values().size) {
                throw IllegalStateException("Not all priorities have been configured")
            }
            // The config reads time from the kind-25 provider, whose nowMillis() returns
            // System.currentTimeMillis().
            SchedulingConfig(clock, v_1)
        }
    }

    /**
     * Both event names are fixed and do not depend on kind.
     */
    override fun getEventName(): String = "topDidDisappear"

    override fun getDidDisappearEvent(): String = "onDidDisappear"

    override fun nowMillis(): Long = System.currentTimeMillis()

    /**
     * With no family name, createTypeface starts from the default typeface.
     */
    override fun loadTypeface(fontWeight: FontWeight, fontStyle: Int): Typeface =
        createTypeface(null, fontWeight, fontStyle)

    override fun loadTypefaceFromRequest(request: FontRequest, fontWeight: FontWeight, fontStyle: Int): Typeface =
        createTypeface(request.name, fontWeight, fontStyle)

    /**
     * Returns a fresh RegistrarComponent(0) on each call; the container lookup runs first, and its
     * cast throws if the container returns a type other than Dependency.
     */
    override fun resolveComponent(container: ScriptProperties): Any {
        // Reading the shared instance initialises the component class first.
        RegistrarComponent.instance
        container.get(Dependency::class.java) as Dependency?
        return RegistrarComponent(0)
    }

    /**
     * Returns null for any arguments.
     */
    override fun normalizeName(name: String, opt: String): String? = null

    override fun readConfigValue(): Any? {
        // Reading the registry initialises the flag classes first.
        FlagRegistry.all
        // Kinds 12, 20 and any other value land in the else branch. Kinds 13 and 14 narrow a Long
        // to Int, keeping only the low 32 bits; 15 and else return the Long, 16 and 17 a nullable
        // String, 18 and 19 a Boolean. Each cast throws if the stored value has another type.
        return when (kind) {
            13 -> {
                c3_2.x.get()
                (e3_2.o0.b() as Long).toInt()
            }
            14 -> {
                c3_2.x.get()
                (e3_2.P.b() as Long).toInt()
            }
            15 -> {
                c3_2.x.get()
                e3_2.V.b() as Long
            }
            16 -> {
                c3_2.x.get()
                e3_2.g.b() as String?
            }
            17 -> {
                c3_2.x.get()
                e3_2.c0.b() as String?
            }
            18 -> {
                c3_2.x.get()
                e3_2.c.b() as Boolean
            }
            19 -> {
                // Unlike the other branches, this one skips c3_2.x.get() and only evaluates a cast
                // on e4_2.x.w.w before reading its value.
                e4_2.x.w.w as f4_2
                g4_2.a.b() as Boolean
            }
            else -> {
                c3_2.x.get()
                e3_2.a.b() as Long
            }
        }
    }

    companion object {
        @JvmField
        var instance: ConfigProvider? = null

        // Providers for the values read by readConfigValue(), by kind.
        @JvmField
        val PROVIDER_12 = ConfigProvider(12)

        @JvmField
        val PROVIDER_13 = ConfigProvider(13)

        @JvmField
        val PROVIDER_14 = ConfigProvider(14)

        @JvmField
        val PROVIDER_15 = ConfigProvider(15)

        @JvmField
        val PROVIDER_16 = ConfigProvider(16)

        @JvmField
        val PROVIDER_17 = ConfigProvider(17)

        @JvmField
        val PROVIDER_18 = ConfigProvider(18)

        @JvmField
        val PROVIDER_19 = ConfigProvider(19)

        @JvmField
        val PROVIDER_20 = ConfigProvider(20)

        // Queues the timeout in the watchdog's heap, starting the watchdog thread on first use.
        @JvmStatic
        fun scheduleTimeout(timeout: Timeout, timeoutNanos: Long, hasDeadline: Boolean) {
            // Timeout.head holds the heap array and its size; the earliest deadline sits at index
            // 1, the slot awaitTimeout reads.
            val parentCandidate = Timeout.head
            // The watchdog is created lazily on first use, and its thread is a daemon, so it does
            // not keep the JVM alive.
            if (Timeout.watchdog == null) {
                Timeout.watchdog = Timeout()
                WatchdogThread("Okio Watchdog").apply { isDaemon = true; start() }
            }

            val now = System.nanoTime()
            // With both a timeout and a deadline the earlier one wins: timeoutNanos of 5 s and a
            // deadline 2 s away give now + 2 s.
            if (timeoutNanos != 0L && hasDeadline) {
                timeout.deadline = min(timeoutNanos, timeout.deadlineNanoTime() - now) + now
            } else if (timeoutNanos != 0L) {
                timeout.deadline = now + timeoutNanos
            } else {
                // A call with neither a timeout nor a deadline ends in an AssertionError.
                if (!hasDeadline) throw AssertionError()
                timeout.deadline = timeout.deadlineNanoTime()
            }

            // Size grows before insertion, so the new entry's slot index equals the new size,
            // matching the layout that starts at index 1.
            parentCandidate.size = parentCandidate.size + 1
            val queue = parentCandidate.array as Array<Timeout?>
            val x = parentCandidate.size
            // When that slot would reach the end of the array, a new array of twice the length is
            // allocated, so 8 slots become 16.
            if (x == queue.size) {
                val bArr = arrayOfNulls<Timeout>(x * 2)
                ListUtils.copyInto(0, 0, 14, queue, bArr)
                parentCandidate.array = bArr
            }
            parentCandidate.insertAt(x, timeout)

            // The new timeout is now the earliest one, so wake the watchdog.
            if (timeout.queueIndex == 1) {
                Timeout.condition.signal()
            }
        }

        // Returns the timed-out entry, the watchdog itself when idle for long enough, or null.
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitTimeout(): Timeout? {
            // await and signal on a Condition require its lock to be held, so callers of this and
            // scheduleTimeout must hold the lock behind Timeout.condition.
            val parentCandidate = Timeout.head
            val timeout = (parentCandidate.array as Array<Timeout?>)[1]

            if (timeout == null) {
                val now = System.nanoTime()
                // On an empty heap, the watchdog itself is returned only if the heap is still
                // empty and the full idle period has passed; otherwise null tells the caller to
                // call again.
                Timeout.condition.await(Timeout.idleTimeoutMillis, TimeUnit.MILLISECONDS)
                return if ((parentCandidate.array as Array<Timeout?>)[1] == null && System.nanoTime() - now >= Timeout.idleTimeoutNanos) {
                    Timeout.watchdog
                } else {
                    null
                }
            }

            val now = System.nanoTime()
            val waitNanos = timeout.deadline - now
            // Not yet due: sleep until the deadline or a signal, then return null so the caller
            // checks again, since an earlier entry may have been inserted meanwhile.
            if (waitNanos > 0) {
                Timeout.condition.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }

            // Due: unlink it from the heap and set state 2 before returning it.
            parentCandidate.remove(timeout)
            timeout.state = 2
            return timeout
        }

        @JvmStatic
        fun createTypeface(fontFamily: String?, fontWeight: FontWeight, fontStyle: Int): Typeface {
            // Normal weight, upright style and no family name map straight to the default typeface.
            if (fontStyle == 0 && fontWeight == FontWeight.Normal && (fontFamily == null || fontFamily.isEmpty())) {
                return Typeface.DEFAULT
            }
            val base = if (fontFamily == null) Typeface.DEFAULT else Typeface.create(fontFamily, Typeface.NORMAL)
            // fontStyle 1 selects italic, any other value upright; this create overload that takes
            // a weight exists from API 28.
            return Typeface.create(base, fontWeight.weight, fontStyle == 1)
        }

        // Walks the toolbar's immediate children looking for the TextView
        // whose text matches the toolbar's title.
        @JvmStatic
        fun findToolbarTitle(toolbar: Toolbar): TextView? {
            // Only direct children are checked, and the first match wins; with no matching child,
            // or no children, the result is null.
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView && TextUtils.equals(child.text, toolbar.title)) {
                    return child
                }
            }
            return null
        }

        // Maps a stored calendar entity to the record handed to Expo Calendar.
        @JvmStatic
        fun toCalendarRecord(entity: CalendarEntity): CalendarRecord {
            val g: CalendarAccessValue? = entity.accessLevel
            val rawAccess: CalendarAccessValue? = g
            // The mapping follows the ordinal position of CalendarAccessValue constants, so
            // reordering them changes the result; ordinals above 8 throw.
            val mappedAccess = when (g?.ordinal) {
                0 -> CalendarAccessLevel.CONTRIBUTOR
                1 -> CalendarAccessLevel.EDITOR
                2 -> CalendarAccessLevel.FREEBUSY
                3 -> CalendarAccessLevel.NONE
                4 -> CalendarAccessLevel.OVERRIDE
                5 -> CalendarAccessLevel.OWNER
                6 -> CalendarAccessLevel.READ
                7 -> CalendarAccessLevel.RESPOND
                8 -> CalendarAccessLevel.ROOT
                null -> null
                else -> throw IllegalActivityModeException(24)
            }

            // Types are matched by constant name, and entries without a same-named AttendeeType
            // are dropped instead of failing.
            val allowedAttendeeTypes = entity.attendeeTypes
                .mapNotNull { value -> AttendeeType.entries.firstOrNull { it.name == value.name } }

            // Every availability is kept, only lowercased, so BUSY becomes busy.
            val allowedAvailabilities = entity.availabilities
                .map { value -> value.name.lowercase() }

            val allowedReminders = entity.alarmMethods
                .mapNotNull { value -> AlarmMethod.entries.firstOrNull { it.name == value.name } }

            // Only ROOT, OWNER, EDITOR and CONTRIBUTOR allow modifications; a null access level
            // counts as no modifications.
            val allowsModifications = rawAccess != null && (
                rawAccess == CalendarAccessValue.ROOT ||
                    rawAccess == CalendarAccessValue.OWNER ||
                    rawAccess == CalendarAccessValue.EDITOR ||
                    rawAccess == CalendarAccessValue.CONTRIBUTOR
                )

            val rawColor = entity.color
            val color = if (rawColor != null) {
                // Masking keeps the low 24 bits and drops alpha, so 0xFF3366CC becomes #3366CC.
                String.format("#%06X", rawColor.toInt() and 0xffffff)
            } else {
                null
            }

            val sourceName = entity.sourceName
            val source = if (sourceName != null) {
                val sourceType = entity.sourceType
                // sourceName is passed in both the first and third positions, and the last
                // argument is true only when the type is exactly LOCAL, compared case-sensitively.
                Source(
                    sourceName,
                    sourceType,
                    sourceName,
                    sourceType == "LOCAL",
                )
            } else {
                null
            }

            // The numeric id is passed on as its decimal string.
            return CalendarRecord(
                mappedAccess,
                allowedAttendeeTypes,
                allowedAvailabilities,
                allowedReminders,
                allowsModifications,
                color,
                entity.id.toString(),
                entity.isPrimary,
                entity.isSynced,
                entity.isVisible,
                entity.name,
                entity.ownerAccount,
                source,
                entity.timeZone,
                entity.title,
            )
        }
    }
}
