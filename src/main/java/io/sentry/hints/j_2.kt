/*
 * One class implements many callback interfaces, and the integer w picks the behavior where a
 * method branches on it; the companion holds shared instances for w values 7 and 11 through 19.
 * The instance methods cover several jobs: reading typed flag values, issuing a client request,
 * clearing a list, checking a date against validators, choosing a module version, building
 * dependencies, mapping an event to a calendar view intent, and rendering a vector document into a
 * picture frame sized from its root width, height and view box. The companion adds standalone
 * helpers: piecewise-linear interpolation over sorted key and value tables, dropping an HTTP
 * response body, length-prefixed encoding of protocol names, a Dalvik VM check and a hop-by-hop
 * header filter.
 */
package io.sentry.hints

import activity.ActivityContext
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Picture
import android.provider.CalendarContract
import bindings.Bindings
import bytes.ByteAccumulator
import calls.ClientCall
import clients.ServiceClient
import collections.CollectionSizes
import com.google.android.gms.internal.measurement.A3_2
import com.google.android.gms.internal.measurement.B3
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import contracts.ResultContract
import defaults.DefaultService
import events.NamedEvent
import expo.modules.calendar.dialogs.ViewEventIntentResult
import expo.modules.calendar.dialogs.ViewedEventOptions
import factories.InstanceFactory
import flags.FlagRegistry
import flags.FlagSource
import holders.SimpleResource
import http.HttpProtocol
import http.HttpResponse
import inject.Dependency
import java.io.EOFException
import java.io.Serializable
import java.util.Arrays
import loading.LoadOptions
import modules.ModuleSelection
import modules.ModuleSelectionPolicy
import modules.VersionLookup
import options.VectorOptions
import pictures.PictureFrame
import providers.ValueProvider
import recycling.Resetter
import requests.RequestParams
import resources.ResourceHolder
import scaling.SizeLimiter
import services.ContextService
import services.RequiredService
import services.ServiceStub
import tasks.TaskCompletion
import transcoding.Transcoder
import vector.DependencyContainer
import vector.VectorDocument
import vector.VectorEntry
import vector.VectorNode
import wrappers.DependentService

public class j_2(@JvmField public val w: Int) : ModuleSelectionPolicy, ClientCall, Transcoder, ValueProvider, InstanceFactory, Resetter, FlagSource, NamedEvent,
    com.google.android.material.datepicker.e_2, i_2, ResultContract {

    /**
     * w selects the flag: 12 returns a Boolean from C3_2.a, 13 to 18 each call c3_2.x.get() before
     * reading an e3_2 field, and any other w reads a Boolean from R3_2.g after P3_2.x.get().
     */
    override fun read(): Any? = when (this.w) {
        12 -> {
            val flagHolder = A3_2.x.w.w as B3
            C3_2.a.b() as Boolean
        }
        13 -> {
            val registered = FlagRegistry.registered
            c3_2.x.get()
            e3_2.n.b() as String
        }
        14 -> {
            val registered = FlagRegistry.registered
            c3_2.x.get()
            e3_2.I.b() as Long
        }
        15 -> {
            val registered = FlagRegistry.registered
            c3_2.x.get()
            (e3_2.s0.b() as Long).toInt()
        }
        16 -> {
            val registered = FlagRegistry.registered
            c3_2.x.get()
            (e3_2.s.b() as Long).toInt()
        }
        17 -> {
            val registered = FlagRegistry.registered
            c3_2.x.get()
            e3_2.w0.b() as String
        }
        18 -> {
            val registered = FlagRegistry.registered
            c3_2.x.get()
            (e3_2.i0.b() as Long).toInt()
        }
        else -> {
            val registered = FlagRegistry.registered
            P3_2.x.get()
            R3_2.g.b() as Boolean
        }
    }

    /**
     * The completion is passed straight to the client, so the result of the request is reported
     * through it rather than returned here.
     */
    override fun accept(client: Any?, completion: Any?) {
        val taskCompletion = completion as TaskCompletion
        (client as ServiceClient).request(RequestParams(Long.MAX_VALUE, 0, false, null), taskCompletion)
    }

    /**
     * The list is cleared in place, so every holder of the same list sees it empty; an argument
     * that is not a List fails the cast.
     */
    override fun reset(list: Any?) {
        (list as MutableList<*>).clear()
    }

    /**
     * Returns false at the first non-null validator that rejects the date and true otherwise, so
     * null entries and an empty list both count as passing; for example, [null, accepting,
     * rejecting] yields false at the third entry.
     */
    override fun d(validators: ArrayList<*>, date: Long): Boolean {
        for (validator in validators as ArrayList<com.google.android.material.datepicker.b_2?>) {
            if (validator == null || validator.d(date)) {
                continue
            }
            return false
        }
        return true
    }

    // Takes the primary version when there is one, else the fallback version.
    override fun selectModule(context: Context?, moduleId: String?, versions: VersionLookup): ModuleSelection {
        val selection = ModuleSelection()
        selection.primaryVersion = versions.getPrimaryVersion(context, moduleId, true)
        // A non-zero primary version wins at once with choice 1, and the fallback is never looked
        // up in that case.
        if (selection.primaryVersion != 0) {
            selection.choice = 1
            return selection
        }
        selection.fallbackVersion = versions.getFallbackVersion(context, moduleId)
        // When both versions are 0, choice is not set here and keeps whatever ModuleSelection
        // starts with.
        if (selection.fallbackVersion != 0) {
            selection.choice = -1
        }
        return selection
    }

    /**
     * w 11 delegates to AnalyticsConnectorRegistrar.zza, w 28 fetches RequiredService from the
     * container and returns ServiceStub(0), and any other w wraps the Context taken from the
     * container.
     */
    override fun create(container: DependencyContainer): Any? = when (w) {
        11 -> AnalyticsConnectorRegistrar.zza(container)
        28 -> {
            val service = container.get(RequiredService::class.java) as RequiredService
            ServiceStub(0)
        }
        else -> ContextService(container.get(Context::class.java) as Context)
    }

    /**
     * Each call builds a new object: w 20 makes a DefaultService, and any other w reads the
     * dependency from Bindings again and wraps it.
     */
    override fun get(): Any? = when (w) {
        20 -> DefaultService()
        else -> {
            val dependency = Bindings.dependency.get() as Dependency
            DependentService(dependency)
        }
    }

    override fun getEventName(): String = when (w) {
        4 -> "topWillAppear"
        else -> "topWillAppear"
    }

    /**
     * The id is 2 for every w.
     */
    override fun getId() = 2

    /**
     * The cast requires input to be ViewedEventOptions; the result is a new ViewEventIntentResult
     * whatever resultCode and intent hold.
     */
    override fun parseResult(input: Serializable, resultCode: Int, intent: Intent?): Any {
        val options = input as ViewedEventOptions
        return ViewEventIntentResult()
    }

    override fun transcode(toTranscode: ResourceHolder, options: LoadOptions): ResourceHolder {
        val document = toTranscode.get() as VectorDocument
        val bounds = document.getDocumentBounds()
        // Missing bounds fall back to 512, and toInt truncates, so a width of 100.7 becomes 100.
        val width = if (bounds != null) bounds.width().toInt() else 512
        val heightBounds = document.getDocumentBounds()
        val height = if (heightBounds != null) heightBounds.height().toInt() else 512
        // The size limit is optional; without it the document styles are left as they are.
        val sizeLimit = options.get(VectorOptions.sizeLimit) as Int?
        if (sizeLimit != null) {
            val limit: Int = sizeLimit
            val root = document.root
            val entries = document.extras.items
            if (entries != null) {
                for (entry in entries as ArrayList<VectorEntry>) {
                    SizeLimiter.limit(entry.style, limit)
                }
            }
            SizeLimiter.limit(root.primaryStyle, limit)
            SizeLimiter.limit(root.secondaryStyle, limit)
            // Scaling is decided once for the root before the loop, so every child is limited with
            // the same flag.
            val scaled = SizeLimiter.requiresScaling(root)
            for (node in root.children as List<VectorNode>) {
                SizeLimiter.limitChild(node, limit, scaled)
            }
        }
        val root = document.root
        val viewBox = root.viewBox
        val widthLength = root.width
        val heightLength = root.height
        val picture: Picture
        // Unit 9 cannot be rendered directly, so the view box supplies the missing side.
        if (widthLength != null && widthLength.unit != 9 && heightLength != null && heightLength.unit != 9) {
            val pictureWidth = widthLength.value()
            val pictureHeight = heightLength.value()
            // Both sides are rounded up, so a width of 100.2 renders 101 pixels wide.
            picture = document.renderPicture(Math.ceil(pictureWidth.toDouble()).toInt(), Math.ceil(pictureHeight.toDouble()).toInt())
        } else if (widthLength != null && viewBox != null) {
            val pictureWidth = widthLength.value()
            // The height follows the view box aspect ratio: a width of 200 with a 100x50 view box
            // gives 50 * 200 / 100 = 100.
            val pictureHeight = viewBox.height * pictureWidth / viewBox.width
            picture = document.renderPicture(Math.ceil(pictureWidth.toDouble()).toInt(), Math.ceil(pictureHeight.toDouble()).toInt())
        } else if (heightLength != null && viewBox != null) {
            val pictureHeight = heightLength.value()
            // The width follows the view box aspect ratio: a height of 300 with a 100x50 view box
            // gives 100 * 300 / 50 = 600.
            picture = document.renderPicture(Math.ceil((viewBox.width * pictureHeight / viewBox.height).toDouble()).toInt(), Math.ceil(pictureHeight.toDouble()).toInt())
        } else {
            // With no usable size, the picture is rendered at 512x512.
            picture = document.renderPicture(512, 512)
        }
        // The frame pairs the picture with the width and height taken from the document bounds,
        // and these can differ from the size the picture was rendered at.
        return SimpleResource(PictureFrame(picture, width, height))
    }

    override fun createIntent(context: ActivityContext, input: Serializable): Intent? {
        val options = input as ViewedEventOptions
        // The event id is appended to the Events content URI, so id 42 yields that URI followed by
        // /42.
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, options.id.toLong())
        val intent =
            android.content.Intent("android.intent.action.VIEW")
        intent.data = uri
        val startNewActivityTask = options.startNewActivityTask
        // NEW_TASK is added only when the options ask for it, for example when starting from a
        // context outside an activity.
        if (startNewActivityTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /**
     * The handler name is the same for every w.
     */
    override fun getHandlerName(): String = when (w) {
        4 -> "onWillAppear"
        else -> "onWillAppear"
    }

    /**
     * Shared instances keyed by w: x is 7, y is 11, and z through w0 cover 12 to 19 in order.
     */
    companion object {
        @JvmField
        public val x: j_2 = j_2(7)

        @JvmField
        public val y: j_2 = j_2(11)

        @JvmField
        public val z: j_2 = j_2(12)

        @JvmField
        public val X: j_2 = j_2(13)

        @JvmField
        public val Y: j_2 = j_2(14)

        @JvmField
        public val Z: j_2 = j_2(15)

        @JvmField
        public val t0: j_2 = j_2(16)

        @JvmField
        public val u0: j_2 = j_2(17)

        @JvmField
        public val v0: j_2 = j_2(18)

        @JvmField
        public val w0: j_2 = j_2(19)

        // Looks up |value| in the sorted keys and interpolates linearly between the matching values,
        // keeping the sign of value; past the last key it scales by the last value/key ratio.
        @JvmStatic
        public fun c(value: Float, keys: FloatArray, values: FloatArray): Float {
            val magnitude = Math.abs(value)
            val sign = Math.signum(value)
            // keys must be sorted ascending for binarySearch, and values must be at least as long
            // as keys.
            val index = Arrays.binarySearch(keys, magnitude)
            if (index >= 0) {
                return sign * values[index]
            }
            // A miss returns -(insertion point) - 1, so upper is the first key above the magnitude
            // and lower is the one below it.
            val upper = -(index + 1)
            val lower = upper - 1
            // Past the last key the result extrapolates linearly through the origin and uses the
            // signed value: keys [1,2,4] and values [10,20,40] map 8 to 40 / 4 * 8 = 80. An empty
            // keys array also reaches this branch and throws on keys[-1].
            if (lower >= keys.size - 1) {
                val lastKey = keys[keys.size - 1]
                val lastValue = values[keys.size - 1]
                if (lastKey == 0.0f) {
                    return 0.0f
                }
                return lastValue / lastKey * value
            }
            val endValue: Float
            val endKey: Float
            val startKey: Float
            val startValue: Float
            // Below the first key the segment starts at (0, 0): with the same tables, 0.5 gives 5.
            if (lower == -1) {
                endKey = keys[0]
                endValue = values[0]
                startKey = 0.0f
                startValue = 0.0f
            } else {
                startKey = keys[lower]
                endKey = keys[upper]
                startValue = values[lower]
                endValue = values[upper]
            }
            // Equal keys give a fraction of 0 so there is no division by zero. For example, -3
            // with the tables above falls between keys 2 and 4, so the fraction is 0.5, the
            // interpolated value is 30, and the sign makes it -30.
            val fraction = if (startKey == endKey) 0.0f else (magnitude - startKey) / (endKey - startKey)
            return ((endValue - startValue) * Math.max(0.0f, Math.min(1.0f, fraction)) + startValue) * sign
        }

        // Drops the body of a response that has one.
        @JvmStatic
        public fun e(response: HttpResponse?): HttpResponse? {
            // A null response, or one without a body, is returned unchanged; otherwise it is
            // rebuilt through its builder with the body set to null.
            if ((response?.body) != null) {
                val builder = response.newBuilder()
                builder.body = null
                return builder.build()
            }
            return response
        }

        // Names of the given protocols, leaving out HTTP/1.0.
        @JvmStatic
        public fun h(protocols: List<*>): ArrayList<String> {
            // A first pass drops HTTP/1.0 and a second pass maps each remaining protocol to its
            // name, keeping the input order.
            val list = ArrayList<HttpProtocol>()
            val iterator = protocols.iterator()
            while (iterator.hasNext()) {
                val protocol = iterator.next()
                if (protocol as HttpProtocol != HttpProtocol.HTTP_1_0) {
                    list.add(protocol)
                }
            }
            val names = ArrayList<String>(CollectionSizes.sizeOrDefault(list, 10))
            for (protocol in list) {
                names.add(protocol.protocolName)
            }
            return names
        }

        // Each protocol name prefixed by its length in one byte.
        @JvmStatic
        @Throws(EOFException::class)
        public fun i(protocols: List<*>): ByteArray {
            val buffer = ByteAccumulator()
            for (name in h(protocols)) {
                // Each name is written as its length followed by its characters, so "h2" becomes
                // the bytes 2, 'h', '2'.
                buffer.writeByte(name.length)
                buffer.writeString(name)
            }
            // All accumulated bytes are read back, so the array holds every name in order.
            return buffer.readBytes(buffer.size)
        }

        @JvmStatic
        public fun j(): Boolean {
            // The comparison is exact and case-sensitive; a missing property gives null and
            // therefore false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        // False for hop-by-hop headers, true for all others.
        @JvmStatic
        public fun k(header: String?): Boolean {
            // Matching ignores case, so "connection" yields false while "Content-Type" yields
            // true; a null header matches none of the names and yields true.
            return !"Connection".equals(header, ignoreCase = true) && !"Keep-Alive".equals(header, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(header, ignoreCase = true) && !"Proxy-Authorization".equals(header, ignoreCase = true)
                    && !"TE".equals(header, ignoreCase = true) && !"Trailers".equals(header, ignoreCase = true)
                    && !"Transfer-Encoding".equals(header, ignoreCase = true) && !"Upgrade".equals(header, ignoreCase = true)
        }
    }
}
