/*
 * Adapts one object to many small callback interfaces, with the integer `kind` deciding which
 * values several members return: event names, config values in `resolve`, and so on. The companion
 * holds shared instances with kinds 12 to 20 for the `resolve` branches, plus stateless
 * converters: UTF-8, Base64 and hex into `ByteSequence`, calendar input records into domain
 * `EventDetails`, and typeface creation helpers. `resolveTypeface` builds a weight-suffixed family
 * name and falls back to the plain name. `invoke` assembles an `Assembly` from a `Spec`, and
 * `loadLibrary` wraps `System.load` between two checks of the registered load hooks.
 */
package app.bridge6

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import app.calendar.errors.CalendarException
import app.calendar.event.EventDetails
import app.calendar.ids.CalendarId
import app.calendar.model.Access
import app.calendar.model.Availability
import app.calendar.model.Recurrence
import app.inject.Listener
import app.util.Buffers
import assembly.Assembly
import assembly.Descriptor
import assembly.Spec
import bytes.Base64Table
import bytes.ByteSequence
import cache.FileCache
import capture.CaptureInfo
import capture.CategoryValue
import capture.StatusValue
import capture.SurfaceStoppedEvent
import capture.TagSet
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.M3_2
import com.google.android.gms.internal.measurement.O3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.k3_2
import common.TypefaceStyles
import drawables.DrawableCreator
import errors.IllegalActivityModeException
import events.ConfigValues
import events.EventSink
import expo.modules.calendar.next.records.EventAccessLevel
import expo.modules.calendar.next.records.EventAvailability
import expo.modules.calendar.next.records.EventInputRecord
import expo.modules.calendar.next.records.RecurrenceRuleRecord
import factories.DefaultFactory
import fonts.GenericFamily
import fonts.TypefaceProvider
import fonts.Weight
import hex.HexDigits
import images.DrawableHolder
import images.DrawableImage
import images.ImageResult
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import keys.CacheKey
import media.ChildViewHelper
import nativeload.LoadHook
import nativeload.LoadHooks
import observers.Observer
import options.ModuleOptions
import params.ParameterSet
import platform.SdkVersion
import scripts.ScriptProperties
import settings.SettingsSource
import subscribers.Subscriber
import suppliers.ValueSupplier
import app.compat.DateUtils

// The behaviour of several members depends on [kind].
class ModuleAdapter(@JvmField val kind: Int) :
	
	Observer, TypefaceProvider, ValueSupplier,
	CaptureInfo, EventSink, Listener,
	DrawableCreator, Subscriber, FileCache {
	
	
	/**
	 * Uses kind 10. The set built here is discarded and affects no state.
	 */
	constructor() : this(10) {
		LinkedHashSet<Any>(20)
	}
	
	
	/**
	 * Uses kind 2. The `NAME` read and the map are discarded, and `source` is not stored.
	 */
	constructor(source: SettingsSource) : this(2) {
		SettingsSource.NAME
		ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
	}
	
	
	/**
	 * Uses kind 23, which no `when` in this class lists, so every kind-based member takes its
	 * `else` branch.
	 */
	constructor(options: ModuleOptions) : this(23)
	
	
	override fun onSetup(context: CacheKey, helper: ChildViewHelper) {
	}
	
	override fun getDirectory(context: CacheKey): File? = null
	
	override fun onRelease(context: CacheKey) {
	}
	
	override fun getSortOrder(): Long = -1L
	
	override fun getVersion(): Int = 1
	
	override fun clear() {
	}
	
	override fun getType(): TagSet = TagSet.EMPTY
	
	override fun createDefaultTypeface(fontWeight: Weight, style: Int): Typeface =
		createTypeface(null, fontWeight, style)
	
	override fun createFactory(props: ScriptProperties): Any = DefaultFactory()
	
	/**
	 * Every listed branch reads `ConfigValues.ENTRIES` and a `get()` for their side effects, then
	 * returns a cast result. A failed cast throws `ClassCastException`. Kinds 13 and 14 narrow a
	 * `Long` to `Int` with `toInt()`, which keeps only the low 32 bits. Any kind not listed,
	 * including 20, uses the `else` branch.
	 */
	override fun resolve(): Any? = when (kind) {
		12    -> {
			i3_2.x.w.w as j3_2
			k3_2.a.b() as Boolean
		}
		13    -> {
			ConfigValues.ENTRIES
			c3_2.x.get()
			(e3_2.k0.b() as Long).toInt()
		}
		14    -> {
			ConfigValues.ENTRIES
			c3_2.x.get()
			(e3_2.O.b() as Long).toInt()
		}
		15    -> {
			ConfigValues.ENTRIES
			c3_2.x.get()
			e3_2.F.b() as Long
		}
		16    -> {
			ConfigValues.ENTRIES
			M3_2.x.get()
			O3_2.e.b() as Long
		}
		17    -> {
			ConfigValues.ENTRIES
			c3_2.x.get()
			e3_2.Y.b() as String?
		}
		18    -> {
			ConfigValues.ENTRIES
			c3_2.x.get()
			e3_2.C.b() as Boolean
		}
		19    -> {
			ConfigValues.ENTRIES
			P3_2.x.get()
			R3_2.f.b() as Boolean
		}
		else  -> {
			D3_2.x.w.w as E3_2
			F3_2.a.b() as Boolean
		}
	}
	
	/**
	 * Wraps the running device's API level, read at the moment of each call.
	 */
	override fun get(): Any? = SdkVersion(Build.VERSION.SDK_INT)
	
	/**
	 * Only kind 1 gets the dismiss event, and `getDirectEventName` must keep the same kind split.
	 */
	override fun getEventName(): String = when (kind) {
		1    -> "topNativeDismiss"
		else -> "topDidAppear"
	}
	
	override fun isHandledBy(drawable: ImageResult): Boolean = drawable is DrawableImage
	
	override fun getStatus(): StatusValue = StatusValue.UNKNOWN
	
	override fun getState(): SurfaceStoppedEvent = SurfaceStoppedEvent.UNKNOWN
	
	/**
	 * `newDrawable()` from the constant state returns a fresh instance that shares the image data,
	 * so the caller's bounds or alpha changes do not touch the held drawable. The result is null
	 * if the holder has no drawable or no constant state.
	 */
	override fun getDrawable(drawable: ImageResult): Drawable? {
		val image = drawable as? DrawableImage ?: return null
		return (image as DrawableHolder).drawable?.constantState?.newDrawable()
	}
	
	/**
	 * Weights are bucketed by hundreds. For example, 300/100 = 3 gives "-light", 950/100 = 9 gives
	 * "-black", and 400 and 700 add nothing. Values above 1099 also add nothing.
	 */
	override fun resolveTypeface(family: GenericFamily, weight: Weight, style: Int): Typeface {
		var str = family.name
		val fontWeight: Int = weight.value / 100
		if (fontWeight in 0..1) str += "-thin"
		else if (fontWeight in 2..3) str += "-light"
		else if (fontWeight != 4) {
			if (fontWeight == 5) str += "-medium"
			else if (fontWeight in 6..7) {}
			else if (fontWeight in 8..10) str += "-black"
		}
		
		// A styled variant only counts if it differs from the platform fallbacks.
		val typeface: Typeface? =
			if (str.isNotEmpty()) createTypeface(str, weight, style).let {
				// If the suffixed name resolved to the same typeface as the default or the unnamed
				// style, the platform did not find that font, so the candidate is dropped.
				if (it == Typeface.create(
						Typeface.DEFAULT,
						TypefaceStyles.styleFor(weight, style)
					) || it == createTypeface(null, weight, style)
				) null else it
			} else null
		// The fallback is the bare family name with the same weight and style.
		return typeface ?: createTypeface(family.name, weight, style)
	}
	
	override fun getCategory(): CategoryValue = CategoryValue.UNKNOWN
	
	override fun getDirectEventName(): String = when (kind) {
		1    -> "onNativeDismiss"
		else -> "onDidAppear"
	}
	
	/**
	 * Each call creates its own single-thread executor and hands it to the new `Assembly`.
	 */
	operator fun invoke(spec: Spec): Assembly {
		val handler: TaskHandler = spec.handler
		val descriptor =
			Descriptor(spec.name, spec.scope, spec.version, handler)
		val service: ExecutorService = Executors.newSingleThreadExecutor()
		// Argument order is max, default, then min.
		val p =
			ParameterSet(spec.maxValue, spec.defaultValue, spec.minValue)
		val assembly = Assembly(descriptor, spec.store, p, spec.listener, handler, service)
		return assembly
	}
	
	companion object {
		@JvmField
		val flagProvider = ModuleAdapter(12)
		@JvmField
		val intValueProvider = ModuleAdapter(13)
		@JvmField
		val intCountProvider = ModuleAdapter(14)
		@JvmField
		val longProvider = ModuleAdapter(15)
		@JvmField
		val longValueProvider = ModuleAdapter(16)
		@JvmField
		val stringProvider = ModuleAdapter(17)
		@JvmField
		val boolProvider = ModuleAdapter(18)
		@JvmField
		val boolFlagProvider = ModuleAdapter(19)
		@JvmField
		val defaultFlagProvider = ModuleAdapter(20)
		@JvmField
		var instance: ModuleAdapter? = null
		
		@JvmStatic
		fun encodeUtf8(text: String): ByteSequence {
			val result = ByteSequence(text.toByteArray(Charsets.UTF_8))
			// Stores the source text next to the encoded bytes.
			result.utf8 = text
			return result
		}
		
		// Accepts both the standard and the URL-safe alphabet; whitespace is skipped.
		@JvmStatic
		fun decodeBase64(s: String): ByteSequence? {
			Base64Table.ALPHABET
			// Trailing padding and whitespace are trimmed first, so "=" is accepted only at the
			// end. Elsewhere it reaches the `else` branch and yields null.
			var limit = s.length
			while (limit > 0) {
				val c: Char = s[limit - 1]
				if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') break
				limit--
			}
			// Long arithmetic keeps `limit * 6` from overflowing `Int` on very long input. This is
			// an upper bound: for "TWE=", limit 3 gives 18/8 = 2 bytes.
			val outCount = (limit * 6L / 8L).toInt()
			var decoded = ByteArray(outCount)
			var pos = 0
			var inCount = 0
			var word = 0
			var outIndex = 0
			
			while (pos < limit) {
				val c: Char = s[pos]
				// Letters map to 0–25 and 26–51, digits to 52–61. Both "+" and "-" give 62, and
				// both "/" and "_" give 63.
				val bits: Int = when (c) {
					in 'A'..'Z'           -> c.code - 65
					in 'a'..'z'           -> c.code - 71
					in '0'..'9'           -> c.code + 4
					'+', '-'              -> 62
					'/', '_'              -> 63
					'\n', '\r', ' ', '\t' -> {
						pos++
						continue
					}
					else                  -> return null
				}
				// Bits accumulate six at a time, and every fourth character flushes 24 bits as
				// three bytes. Older bits shift past the top of the `Int` and are ignored by the
				// byte casts.
				word = word shl 6 or bits
				inCount++
				if (inCount % 4 == 0) {
					decoded[outIndex++] = (word shr 16).toByte()
					decoded[outIndex++] = (word shr 8).toByte()
					decoded[outIndex++] = word.toByte()
				}
				pos++
			}
			
			// One leftover character holds only 6 bits, which cannot form a byte, so decoding
			// fails.
			when (inCount % 4) {
				1 -> return null
				2 -> {
					// Two leftover characters hold 12 bits. Shifting left 12 and right 16 keeps
					// the top 8 of them, giving one byte.
					decoded[outIndex++] = (word shl 12 shr 16).toByte()
				}
				3 -> {
					// Three leftover characters hold 18 bits. One more shift of 6 gives 24 bits,
					// of which the top two bytes are written.
					val shifted = word shl 6
					decoded[outIndex++] = (shifted shr 16).toByte()
					decoded[outIndex++] = (shifted shr 8).toByte()
				}
			}
			// Inner whitespace makes fewer bytes than estimated. For example, "TW E=" estimates 3
			// bytes but yields 2, so the array is trimmed.
			if (outIndex != outCount) {
				decoded = decoded.copyOf(outIndex)
			}
			return ByteSequence(decoded)
		}
		
		@JvmStatic
		fun fromBytes(bytes: ByteArray): ByteSequence {
			ByteSequence.EMPTY
			val length: Int = bytes.size
			Buffers.checkOffsetAndCount(bytes.size, 0, length)
			// Copies the input, so later writes to the caller's array do not change the sequence.
			return ByteSequence(bytes.copyOfRange(0, length))
		}
		
		@JvmStatic
		fun decodeHex(s: String): ByteSequence {
			// Each byte needs two characters, so odd lengths are rejected before decoding.
			if (s.length % 2 != 0) {
				throw IllegalArgumentException("Unexpected hex string: $s")
			}
			val byteCount = s.length / 2
			val bArr = ByteArray(byteCount)
			for (i in 0 until byteCount) {
				val i2: Int = i * 2
				// The first character of each pair gives the high four bits, and the second is
				// added as the low four.
				val high = HexDigits.decode(s[i2]) shl 4
				bArr[i] = (HexDigits.decode(s[i2 + 1]) + high).toByte()
			}
			return ByteSequence(bArr)
		}
		
		@JvmStatic
		fun createTypeface(name: String?, fontWeight: Weight, style: Int): Typeface {
			// The all-default case returns the shared `Typeface.DEFAULT` without creating a new
			// typeface.
			if (style == 0 && fontWeight == Weight.NORMAL && name.isNullOrEmpty()) return Typeface.DEFAULT
			val typefaceStyle = TypefaceStyles.styleFor(fontWeight, style)
			return if (!name.isNullOrEmpty()) Typeface.create(name, typefaceStyle)
			else Typeface.defaultFromStyle(typefaceStyle)
		}
		
		@JvmStatic
		fun toAccessLevel(accessLevel: EventAccessLevel): Access =
			when (accessLevel) {
				EventAccessLevel.PUBLIC       -> Access.PUBLIC
				EventAccessLevel.PRIVATE      -> Access.PRIVATE
				EventAccessLevel.CONFIDENTIAL -> Access.CONFIDENTIAL
				EventAccessLevel.DEFAULT      -> Access.DEFAULT
				else                          -> throw IllegalActivityModeException(
					24
				)
			}
		
		@JvmStatic
		fun toAvailability(availability: EventAvailability): Availability =
			when (availability) {
				EventAvailability.BUSY -> Availability.BUSY
				EventAvailability.FREE -> Availability.FREE
				EventAvailability.TENTATIVE -> Availability.TENTATIVE
				else -> throw IllegalActivityModeException(
					24
				)
			}
		
		@JvmStatic
		@Throws(CalendarException::class)
		fun toEventRecord(id: Long, eventRecord: EventInputRecord): EventDetails {
			return EventDetails(
				CalendarId(id), eventRecord.title, eventRecord.notes, DateUtils.parse(eventRecord.startDate),
				DateUtils.parse(
					eventRecord.endDate
				),
				eventRecord.availability?.let { toAvailability(it) },
				eventRecord.allDay,
				eventRecord.location, eventRecord.organizerEmail,
				eventRecord.guestsCanModify, eventRecord.guestsCanInviteOthers, eventRecord.guestsCanSeeGuests,
				eventRecord.timeZone,
				eventRecord.endTimeZone,
				eventRecord.accessLevel?.let { toAccessLevel(it) },
				eventRecord.recurrenceRule?.let {
					toRecurrenceRule(
						it
					)
				}
			)
		}
		
		@JvmStatic
		fun toRecurrenceRule(record: RecurrenceRuleRecord): Recurrence {
			// A missing frequency throws `IllegalArgumentException` with the given message. The
			// other fields pass through unchecked.
			return Recurrence(
				requireNotNull(
					record.frequency
				) { "Frequency is required for recurrence rule" },
				record.interval,
				record.occurrence,
				record.endDate
			)
		}
	}
	
	fun loadLibrary(fallback: Int, fallback2: String) {
		val cacheRef = LoadHooks.HOOKS
		@Suppress("UNCHECKED_CAST")
		val localCaches = cacheRef.get() as Array<LoadHook>?
		// Registered load hooks are not usable here.
		if (!localCaches.isNullOrEmpty()) {
			throw NullPointerException()
		}
		try {
			System.load(
				fallback2
			)
		} finally {
			// This runs whether or not the load succeeded. A throw here replaces any error raised
			// by `System.load`.
			@Suppress("UNCHECKED_CAST")
			val localCaches2 = LoadHooks.HOOKS.get() as Array<LoadHook>?
			if (!localCaches2.isNullOrEmpty()) {
				throw NullPointerException()
			}
		}
	}
}
