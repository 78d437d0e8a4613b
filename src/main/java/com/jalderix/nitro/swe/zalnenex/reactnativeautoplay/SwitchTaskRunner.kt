/*
 * Bundles two captured values and a selector into a function object: invoking it runs the branch
 * picked by taskId, which casts arg1 and, in most branches, arg2 to the types that branch needs
 * and returns its result or Unit. The branches are unrelated to one another and share no state.
 * They cover template updates, listener removal, bitmap decoding, video quality probing, text
 * style and link handling, muxer track registration, record field discovery, alternative-name
 * indexing and newline replacement. Any id outside 0 to 28 reaches the cursor branch. A value of
 * the wrong type for the chosen id throws ClassCastException only when invoke runs.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import activity.ActivityOptionsHelper

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.textclassifier.TextClassification

import androidx.appcompat.widget.l1_2
import androidx.car.app.A_2

import app.compat.CursorReader
import app.compat.SizeRounding
import app.compat.TypeConversions
import app.compat.TypeInfoFactory

import app.dispatch3.IndexedComparator
import app.dispatch3.OffsetMappingBuilder
import app.dispatch3.ValueHolder

import app.util.ClassLookup
import app.util.Preconditions
import app.util.PropertyLister

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.TripPreviewTemplate

import converters.ConverterProvider

import density.DensityScope

import dynamicrange.CodecProfiles
import dynamicrange.DynamicRangeSupport

import errors.NamingException

import events.Event
import events.EventDispatcher

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Required

import fieldtext.FieldText

import format.FormatReader

import geometry.Bounds

import gestures.PressState

import helpers.Holder

import input.LineTransform
import input.PointerNode
import input.TextFieldNode
import input.TransformConfig
import input.TransformResult
import input.TransformedState

import intunit.IntSizeValue

import io.sentry.android.core.SentryLogcatAdapter

import java.util.Collections

import json.AlternativeNames
import json.FormatSettings

import jsonchecks.NamingValidation

import kinds.DescriptorKinds

import kotlin.jvm.internal.Ref

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer

import layout.Invalidation

import locals.LocalReader

import media.CodecKeys

import metadata.MetadataEntry

import modifier.StyleBuilder
import modifier.StyleOverride

import muxer.Muxer
import muxer.MuxerException
import muxer.Track

import options.TypeOptions

import platform.LocalKeys
import platform.UriOpener
import platform.WindowStatusImpl

import providers.MapProvider

import records.FieldBinding
import records.RecordConversionStrategy
import records.RecordProperty

import registry.Owner
import registry.Parent

import search.ColumnSet

import selection.Selection
import selection.SelectionController
import selection.SelectionHandler

import state.DerivedValue
import state.StateRegistry

import text.AnnotatedRange
import text.LinkAnnotation
import text.RangeValue
import text.TextStyleValue
import text.UrlLink

import types.TypeInfo

import unit.DimensionSize

import video.Qualities
import video.Quality
import video.SupportedQualities
import video.VideoConfig

import codec.CodecLookup

/**
 * Runs one of several small lambda bodies, selected by [taskId], on the two captured values.
 */
class SwitchTaskRunner(
    @JvmField val arg1: Any?,
    @JvmField val taskId: Int,
    @JvmField val arg2: Any?,
) : () -> Any? {

    // The style override argument is not used.
    constructor(
        styleOverride: StyleOverride?,
        range: AnnotatedRange?,
        uriOpener: UriOpener?,
    ) : this(range, 14, uriOpener)

    /**
     * The result is typed Any?, so a caller must know which taskId it built the runner with in
     * order to cast what comes back.
     */
    override fun invoke(): Any? =
        when (taskId) {
            // The cast to (Any?) -> Unit checks only that the value is a one-argument function.
            // Because of erasure, a lambda expecting another parameter type passes this cast and
            // fails later, when it is called.
            0 -> HybridCluster.removeListener(
                arg1 as ClusterEventName,
                arg2 as (Any?) -> Unit,
            )
            // Branches 1 to 7 forward both values unchanged to the static template members; their
            // effect and return value come entirely from those members.
            1 -> HybridGridTemplate.updateButtons(
                arg1 as String,
                arg2 as Array<NitroGridButton>,
            )
            2 -> HybridListTemplate.updateSections(
                arg1 as String,
                arg2 as Array<NitroSection>,
            )
            3 -> HybridMapTemplate.setHideControls(
                arg1 as String,
                arg2 as HideControls,
            )
            4 -> HybridMapTemplate.showTripPreview(
                arg1 as A_2,
                arg2 as TripPreviewTemplate,
            )
            5 -> HybridMapTemplate.updateMapButtons(
                arg1 as String,
                arg2 as Array<NitroMapButton>,
            )
            6 -> HybridMapTemplate.updateTravelEstimate(
                arg1 as MapTemplate,
                arg2 as VisibleTravelEstimate,
            )
            7 -> HybridSectionedItemTemplate.updateSections(
                arg1 as String,
                arg2 as Array<NitroSectionedItemSection>,
            )
            // The observer instance is passed as the first argument, and the listener to remove is
            // passed after it.
            8 -> TelemetryObserver.removeListener(
                arg1 as TelemetryObserver,
                arg2 as (Any?) -> Unit,
            )
            // The registry is built with an empty map as its middle argument, and the new instance
            // is the result.
            9 -> StateRegistry(
                arg1 as Owner,
                emptyMap(),
                arg2 as Parent,
            )
            10 -> {
                val selectionHolder = arg1 as ValueHolder
                val controller = arg2 as SelectionController
                // Selection is a non-null type, so a holder whose value is null fails here with a
                // cast error.
                val selection = selectionHolder.value as Selection
                // layoutResult must currently be a DerivedValue whose value is a Bounds; any other
                // shape throws.
                val bounds = (controller.state.layoutResult as DerivedValue).value as Bounds
                val holder = Holder(bounds, selection)
                // The handler gets the controller, the selection and the holder that pairs the
                // same selection with the current bounds.
                SelectionHandler(controller, selection, holder)
            }
            11 -> {
                val context = arg1 as Context
                val uri = arg2 as Uri
                val contentResolver = context.contentResolver
                // ImageDecoder exists only from API 28, so older devices fall back to MediaStore
                // getBitmap. Read failures in either path propagate out of invoke.
                val bitmap: Bitmap = if (Build.VERSION.SDK_INT < 28) {
                    MediaStore.Images.Media.getBitmap(contentResolver, uri)
                } else {
                    val source = ImageDecoder.createSource(contentResolver, uri)
                    ImageDecoder.decodeBitmap(source)
                }
                bitmap
            }
            // There are three early exits, and each returns an empty SupportedQualities: no
            // encoder for the MIME type, no dynamic ranges reported by the capabilities, or no
            // overlap with the ranges that have codec profiles.
            12 -> {
                val codecLookup = arg1 as CodecLookup
                val config = arg2 as VideoConfig
                val mimeType = config.mimeType
                val capabilities = config.capabilities
                val encoderInfo = codecLookup.findEncoder(mimeType)
                val result: SupportedQualities
                if (encoderInfo == null) {
                    result = SupportedQualities()
                } else {
                    val supportedRanges = capabilities.getSupportedDynamicRanges()
                    if (supportedRanges.isEmpty()) {
                        result = SupportedQualities()
                    } else {
                        // Dynamic ranges for which some codec profile exists for this MIME type.
                        val codecRanges = LinkedHashSet<CodecKeys>()
                        // A range qualifies when at least one codec map has a non-empty set for
                        // this MIME type. For example, if range R maps to {c1: {"video/hevc":
                        // {p}}} and mimeType is "video/hevc", then R is added; an empty set for
                        // that MIME type would not count.
                        for ((range, profiles) in DynamicRangeSupport.profilesByRange.value as Map<CodecKeys, CodecProfiles>) {
                            val mimeEntries = ArrayList<Any?>()
                            for (byMime in profiles.byCodec.values as Collection<Map<String, Set<Any?>>>) {
                                val forMime = byMime[mimeType]
                                if (forMime != null) {
                                    mimeEntries.addAll(forMime)
                                }
                            }
                            if (mimeEntries.isNotEmpty()) {
                                codecRanges.add(range)
                            }
                        }
                        // intersect keeps the elements of supportedRanges in its own iteration
                        // order, dropping those with no matching codec profile.
                        val commonRanges = supportedRanges.intersect(codecRanges)
                        if (commonRanges.isEmpty()) {
                            result = SupportedQualities()
                        } else {
                            val resolutions: List<Size> = capabilities.getSupportedResolutions(34)
                            // The resolutions are copied into a hash set so that each typical size
                            // can be looked up quickly inside the loop.
                            val supportedSizes = resolutions.toHashSet()
                            // filterIsInstance drops any entry of Qualities.all that is not a
                            // Quality.
                            val qualities = ArrayList<Any?>(Qualities.all).filterIsInstance<Quality>()
                            val sizeByQuality = ArrayList<Pair<Quality, Size>>()
                            for (quality in qualities) {
                                val typicalSizes: Iterable<Size> = quality.typicalSizes
                                // A size must be both listed in the capabilities and accepted by
                                // the encoder. The first such size in typicalSizes order wins, so
                                // that order decides which size a quality reports.
                                val size = typicalSizes.firstOrNull {
                                    supportedSizes.contains(it) && encoderInfo.isSizeSupported(it.width, it.height)
                                }
                                // Qualities with no acceptable size get no pair and are left out
                                // of the result.
                                val pair = if (size != null) Pair(quality, size) else null
                                if (pair != null) {
                                    sizeByQuality.add(pair)
                                }
                            }
                            // If the same Quality appeared twice, toMap would keep the later pair.
                            val map = sizeByQuality.toMap()
                            // An empty quality map yields the same empty result as the early
                            // exits, so ranges are only reported together with at least one
                            // quality.
                            result = if (map.isEmpty()) SupportedQualities() else SupportedQualities(commonRanges, map)
                        }
                    }
                }
                result
            }
            13 -> {
                val override = arg1 as StyleOverride?
                var style = arg2 as TextStyleValue?
                if (override != null) {
                    // The transforms are functions applied in list order to one StyleBuilder,
                    // which starts from the override's current style.
                    val transforms = override.transforms
                    val resolved: TextStyleValue?
                    if (transforms.isEmpty()) {
                        resolved = override.style
                    } else {
                        val builder = StyleBuilder(override.style)
                        val count = transforms.size
                        for (index in 0 until count) {
                            (transforms.get(index) as (StyleBuilder) -> Any?).invoke(builder)
                        }
                        resolved = builder.style
                    }
                    // The resolved style is written back to the override. A later invoke with the
                    // same override therefore starts from this result and applies the transforms
                    // again on top of it.
                    override.style = resolved
                    // A null resolved style leaves the passed-in style in place.
                    if (resolved != null) {
                        style = resolved
                    }
                }
                // When override is null, arg2 is returned unchanged.
                style
            }
            14 -> {
                val range = arg1 as AnnotatedRange
                val uriOpener = arg2 as UriOpener
                // Only UrlLink items do anything here; other LinkAnnotation kinds fall through and
                // return Unit.
                val item = range.item as LinkAnnotation
                if (item is UrlLink) {
                    try {
                        val url = item.url
                        try {
                            val context = uriOpener.context
                            val uri = Uri.parse(url)
                            context.startActivity(Intent("android.intent.action.VIEW", uri))
                        } catch (e: ActivityNotFoundException) {
                            // A missing handler activity is rethrown as IllegalArgumentException
                            // so that the outer catch swallows it. The outer catch also swallows
                            // any IllegalArgumentException raised while reading the url or
                            // starting the activity.
                            throw IllegalArgumentException("Can't open $url.", e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // A link that cannot be opened is ignored.
                    }
                }
                Unit
            }
            // Argument order differs between branches 15 and 16: the serializer comes first here
            // and the name comes first in branch 16.
            15 -> EnumSerializer.a(
                arg1 as EnumSerializer<*>,
                arg2 as String,
            )
            16 -> ObjectSerializer.a(
                arg1 as String,
                arg2 as ObjectSerializer<*>,
            )
            17 -> {
                (arg1 as Ref.ObjectRef<Any?>).element = (arg2 as () -> Any?).invoke()
                Unit
            }
            18 -> {
                // The supplier is evaluated on each invoke, converted through the density scope,
                // and rounded to integer size before being wrapped.
                val packedSize = SizeRounding.roundToIntSize(
                    (arg1 as DensityScope).toSize((arg2 as () -> Any?).invoke() as DimensionSize),
                )
                IntSizeValue(packedSize)
            }
            19 -> {
                val dispatcher = arg1 as EventDispatcher
                val event = arg2 as Event
                // The handler runs synchronously on the thread that calls invoke.
                dispatcher.handler.invoke(event)
                Unit
            }
            20 -> {
                val context = arg1 as Context
                val classification = arg2 as TextClassification
                val text = classification.text
                // The request code is the hash of the text, or 0 when there is no text. Equal
                // texts share a request code, so getActivity can hand back an existing matching
                // PendingIntent instead of a new one.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    text?.hashCode() ?: 0,
                    classification.intent,
                    201326592,
                )
                // From API 34 the send carries options built by ActivityOptionsHelper, and a
                // CanceledException is only logged.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(
                            ActivityOptionsHelper.allowBackgroundActivityStart(ActivityOptions.makeBasic()).toBundle(),
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        SentryLogcatAdapter.e(
                            "TextClassification",
                            "error sending pendingIntent: $pendingIntent error: $e",
                        )
                    }
                } else {
                    // Below API 34 there is no catch, so a CanceledException escapes from invoke.
                    pendingIntent.send()
                }
                Unit
            }
            21 -> {
                val first = arg1 as MapProvider
                val second = arg2 as MapProvider
                (first.supplier.invoke() as Map<Any?, Any?>) + (second.supplier.invoke() as Map<Any?, Any?>)
            }
            22 -> {
                val holder = arg1 as Holder
                val format = arg2 as MediaFormat
                val muxerWrapper = holder.wrapped as l1_2
                val muxer = muxerWrapper.d as Muxer
                // checkState throws unless muxerWrapper.a is false, and in that case no metadata
                // or track is added.
                Preconditions.checkState(!muxerWrapper.a)
                val trackId = try {
                    val captureRate = FormatReader.getFloat(format, "capture-rate", -3.4028235E38f)
                    // Metadata is added only when the read rate differs from the fallback value
                    // passed to getFloat, which marks an absent rate.
                    if (captureRate != -3.4028235E38f) {
                        // The float's bits are written most significant byte first: 30.0f has bits
                        // 0x41F00000 and becomes bytes 41 F0 00 00.
                        val bits = java.lang.Float.floatToIntBits(captureRate)
                        val bytes = byteArrayOf(
                            (bits shr 24).toByte(),
                            (bits shr 16).toByte(),
                            (bits shr 8).toByte(),
                            bits.toByte(),
                        )
                        muxer.addMetadata(MetadataEntry("com.android.capture.fps", bytes, 23))
                    }
                    val trackFormat = FormatReader.toTrackFormat(format)
                    val tracks = muxer.tracks
                    // Track ids are handed out in sequence. If nextTrackId is 2, this track gets 2
                    // and the counter moves to 3 before the track is built.
                    val id = muxer.nextTrackId
                    muxer.nextTrackId = id + 1
                    val track = Track(id, trackFormat)
                    val entries = tracks.entries
                    entries.add(track)
                    // The entry list is re-sorted after every addition, so its order does not
                    // follow the order in which tracks were added.
                    Collections.sort(entries, IndexedComparator(9))
                    muxer.pendingTracks.add(track)
                    id
                } catch (e: MuxerException) {
                    // A MuxerException from any step above is rethrown unchecked, so the caller
                    // never receives a track id in that case.
                    throw RuntimeException(e)
                }
                trackId
            }
            23 -> {
                val strategy = arg1 as RecordConversionStrategy
                val provider = arg2 as ConverterProvider
                // Types without introspection data are rejected immediately rather than yielding
                // an empty property list.
                val introspection = (strategy.type as TypeInfo).source.introspection()
                    ?: throw IllegalArgumentException("Introspectable data is required for IntrospectableRecordConversionStrategy")
                val result = ArrayList<RecordProperty>()
                for (property in introspection.properties) {
                    val name = property.name
                    // Properties without a Field annotation produce no RecordProperty.
                    val fieldAnnotation = property.annotations.firstOrNull {
                        (it.annotationClass as Class<*>) == Field::class.java
                    }
                    val recordProperty = if (fieldAnnotation != null) {
                        // The key falls back to the property name when the annotation has no key
                        // argument, and an empty key falls back to it as well. For example,
                        // @Field(key = "") on title yields "title".
                        val key = (fieldAnnotation.arguments as Map<String, Any?>).getOrDefault("key", name) as String
                        val jsonKey = if (key.length == 0) name else key
                        val isRequired = property.annotations.any {
                            (it.annotationClass as Class<*>) == Required::class.java
                        }
                        val typeInfo = TypeInfo(TypeInfoFactory.create(property.type), TypeOptions(16))
                        // Each RecordProperty gets a bound reference to this property's set, so
                        // values can be written into it later.
                        val setter = property::set
                        // A converter is requested separately for every annotated property, even
                        // when several properties share a type.
                        val converter = provider.obtainConverter(typeInfo)
                        RecordProperty(jsonKey, typeInfo, setter, converter, isRequired)
                    } else {
                        null
                    }
                    if (recordProperty != null) {
                        result.add(recordProperty)
                    }
                }
                result
            }
            24 -> {
                val typeInfo = arg1 as TypeInfo
                val provider = arg2 as ConverterProvider
                // This is the reflective counterpart of branch 23. Annotations are matched with is
                // checks, and the result map is keyed by the property objects.
                val properties = PropertyLister.listProperties(ClassLookup.resolve(typeInfo.source.kClass()))
                val bindings = ArrayList<Pair<Any?, FieldBinding>>()
                for (property in properties) {
                    val field = property.annotations.firstOrNull { it is Field } as Field?
                    val pair = if (field != null) {
                        val converter = provider.obtainConverter(TypeConversions.toTypeInfo(property.returnType))
                        val required = property.annotations.firstOrNull { it is Required } as Required?
                        val binding = FieldBinding(converter, field, required != null)
                        Pair<Any?, FieldBinding>(property, binding)
                    } else {
                        null
                    }
                    if (pair != null) {
                        bindings.add(pair)
                    }
                }
                bindings.toMap()
            }
            25 -> {
                val descriptor = arg1 as SerialDescriptor
                val settings = arg2 as FormatSettings
                val indexByName: MutableMap<String, Int> = LinkedHashMap()
                // The descriptor and settings are validated before any names are indexed.
                NamingValidation.validate(descriptor, settings)
                val elementsCount = descriptor.elementsCount
                for (index in 0 until elementsCount) {
                    // singleOrNull returns null when an element carries more than one
                    // AlternativeNames annotation, so such an element contributes no names.
                    val alternativeNames = descriptor.getElementAnnotations(index)
                        .filterIsInstance<AlternativeNames>()
                        .singleOrNull()
                    if (alternativeNames != null) {
                        val names: Array<String>? = alternativeNames.names
                        if (names != null) {
                            for (name in names) {
                                val kindName = if (descriptor.kind == DescriptorKinds.ENUM) {
                                    "enum value"
                                } else {
                                    "property"
                                }
                                // Only alternative names are indexed, not element names. A name
                                // repeated across elements, or twice within one element's array,
                                // throws; in the second case both element names in the message are
                                // the same.
                                if (indexByName.containsKey(name)) {
                                    val message = "The suggested name '" + name + "' for " + kindName + " " +
                                        descriptor.getElementName(index) +
                                        " is already one of the names for " + kindName + " " +
                                        descriptor.getElementName(indexByName.getValue(name)) +
                                        " in " + descriptor
                                    throw NamingException(message)
                                }
                                indexByName[name] = index
                            }
                        }
                    }
                }
                // The mutable map is returned when it has entries; otherwise an empty map is
                // returned.
                if (indexByName.isNotEmpty()) indexByName else emptyMap()
            }
            26 -> {
                val node = arg1 as TextFieldNode
                val direction = arg2 as Ref.IntRef
                // The selection state is updated first, before focus is read.
                node.selectionState.update()
                // The factor is 1 only when the node and its window both have focus; otherwise it
                // is 2.
                val factor = if (
                    node.isFocused &&
                    (LocalReader.read(node, LocalKeys.windowStatus) as WindowStatusImpl).hasFocus()
                ) {
                    1
                } else {
                    2
                }
                val current = direction.element
                // The shared direction flips sign on every call. Starting from 1 while focused,
                // calls return 1, -1, 1 and so on; while unfocused they return 2, -2 and so on.
                direction.element = current * -1
                factor * current
            }
            27 -> {
                val pressState = arg1 as PressState
                val pointerNode = arg2 as PointerNode
                // A consumed press causes no redraw, and a detached node is skipped so that its
                // layer is not touched.
                if (!pressState.consumed) {
                    val drawNode = pointerNode.node
                    if (drawNode.isAttached) {
                        Invalidation.invalidateDraw(drawNode.layer)
                    }
                }
                Unit
            }
            28 -> {
                val state = arg1 as TransformedState
                val source = state.source.currentText()
                val config = state.lazyConfig.value as TransformConfig
                val offsetMapping = OffsetMappingBuilder(1, false)
                val builder = StringBuilder()
                var changed = false
                var offset = 0
                // The text is walked by code points, so surrogate pairs are copied whole and never
                // split.
                while (offset < source.text.length) {
                    val codePoint = Character.codePointAt(source, offset)
                    // Line feeds become spaces, carriage returns become zero width no-break spaces.
                    val replacement = when (codePoint) {
                        10 -> 32
                        13 -> 65279
                        else -> codePoint
                    }
                    val charCount = Character.charCount(codePoint)
                    if (replacement != codePoint) {
                        val replacementCharCount = Character.charCount(replacement)
                        // Both replacements are single chars, so builder positions stay aligned
                        // with source positions. For example, "a\nb" records one replacement
                        // covering 1 to 2 with length 1 and produces "a b".
                        offsetMapping.recordReplacement(builder.length, builder.length + charCount, replacementCharCount)
                        changed = true
                    }
                    builder.appendCodePoint(replacement)
                    offset += charCount
                }
                val transformed = builder.toString()
                val sequence: CharSequence = if (changed) transformed else source
                // When nothing was replaced, the original object is kept, and the identity check
                // returns null to mean no transformation.
                if (sequence === source) {
                    null
                } else {
                    // Selection and composition are remapped through the recorded replacements, so
                    // offsets refer to the transformed text.
                    val selection = LineTransform.mapRange(source.selection, offsetMapping, config)
                    val composition = source.composition
                    val mappedComposition = if (composition != null) {
                        RangeValue(LineTransform.mapRange(composition.packed, offsetMapping, config))
                    } else {
                        null
                    }
                    TransformResult(FieldText(sequence, selection, mappedComposition), offsetMapping)
                }
            }
            else -> {
                val cursor = arg1 as Cursor
                val columns = arg2 as ColumnSet
                // Each invoke advances the cursor one row and reads it using the column
                // projection. It returns null once no rows remain, so repeated calls read
                // successive rows.
                if (cursor.moveToNext()) CursorReader.read(cursor, columns.projection) else null
            }
        }
}
