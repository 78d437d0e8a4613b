/*
 * Serves as one one-argument function object for many unrelated call sites. The constructor stores
 * a single captured value and a caseIndex, and invoke uses that index to decide how to cast the
 * capture and the argument and what to do with them. Branches range from forwarding location
 * events and promise results to geolocation handlers, through building car-screen templates, pager
 * and scroll-offset updates, preference pruning and serialization descriptor setup, to drawing and
 * composition-local work. Branches share no state: each reads only its own capture and the
 * argument, and a wrong type fails at the cast with ClassCastException.
 */
package com.jalderix.nitro.nitrogeolocation

import android.graphics.drawable.Drawable
import android.location.Location
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import builders.SerialDescriptors
import camera.CameraShutdown
import com.jalderix.nitro.core.Promise
import com.jalderix.nitro.nitrogeolocation.background.NitroBackgroundSyncKey
import com.jalderix.nitro.nitrogeolocation.background.NitroBackgroundSyncQueue
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.GridTemplateConfig
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.HideControls
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.ListTemplateConfig
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.MapTemplateConfig
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroGridButton
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroMapButton
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroSection
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroSectionedItemSection
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SectionedItemTemplateConfig
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SignInTemplateConfig
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.VisibleTravelEstimate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.GridTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.ListTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.SectionedItemTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.SignInTemplate
import common.Strings
import completion.CompletionTarget
import descriptors.ClassDescriptor
import descriptors.ContextualKind
import descriptors.DescriptorBuilder
import drawing.ProgressNotifier
import drawnodes.DrawNode
import engines.EngineEntry
import errors.UnexpectedBranchException
import filters.Predicate
import graphics.CanvasAdapter
import graphics.LayoutNode
import handles.Listener
import handles.Registration
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.D_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import launch.LaunchCoordinator
import launchers.Launcher
import app.map2.MapView2
import locals.CompositionLocals
import location.MapboxLocationEngine
import material.DisposeAction
import mathutil.Rounding
import paging.PagerDragHandler
import platform.WindowRecomposerFactory
import prefs.MutablePrefs
import prefs.PrefKey
import reflection.CallableRef
import reflection.TypeProjection
import runtime.IntValueState
import selection.CursorHandleState
import selection.HandleAnchor
import selection.HandleInfo
import selection.SelectionKeys
import semantics.StorageEditor
import serialization.PolymorphicSerializer
import textfield.HandleType
import textfield.ScrollBounds
import usage.DailyUsageStore

class ScreenFragment(
    @JvmField val capture: Any?,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * The third argument is dropped, so the result is the same as with the two-argument
     * constructor.
     */
    constructor(capture: Any?, caseIndex: Int, ignored: Any?) : this(capture, caseIndex)

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Branches 0 to 3 only cast and forward to static handlers, returning whatever those
            // return.
            0 -> {
                val provider = capture as NitroBackgroundLocation
                val state = p1 as String
                return NitroBackgroundLocation.onEvent(provider, state)
            }
            1 -> {
                val geolocation = capture as NitroGeolocation
                val location = p1 as Location
                return NitroGeolocation.onLocationUpdate(geolocation, location)
            }
            2 -> {
                val promise = capture as Promise
                val event = p1 as LocationProviderStatus
                return NitroGeolocation.resolveProviderStatus(promise, event)
            }
            3 -> {
                val syncKey = capture as NitroBackgroundSyncKey
                return NitroBackgroundSyncQueue.onSyncResult(syncKey, p1)
            }
            // Branches 4 to 10 pass the captured value and the incoming template config to a
            // static builder of the matching template class and return its result.
            4 -> {
                val buttons = capture as Array<NitroGridButton>
                val config = p1 as GridTemplateConfig
                return GridTemplate.withButtons(buttons, config)
            }
            5 -> {
                val sections = capture as Array<NitroSection>
                val config = p1 as ListTemplateConfig
                return ListTemplate.withSections(sections, config)
            }
            6 -> {
                val buttons = capture as Array<NitroMapButton>
                val config = p1 as MapTemplateConfig
                return MapTemplate.withButtons(buttons, config)
            }
            7 -> {
                val estimate = capture as VisibleTravelEstimate
                val config = p1 as MapTemplateConfig
                return MapTemplate.withVisibleTravelEstimate(estimate, config)
            }
            8 -> {
                val hideControls = capture as HideControls
                val config = p1 as MapTemplateConfig
                return MapTemplate.withHideControls(hideControls, config)
            }
            9 -> {
                val sections = capture as Array<NitroSectionedItemSection>
                val config = p1 as SectionedItemTemplateConfig
                return SectionedItemTemplate.withSections(sections, config)
            }
            10 -> {
                val newConfig = capture as SignInTemplateConfig
                val config = p1 as SignInTemplateConfig
                return SignInTemplate.withConfig(newConfig, config)
            }
            11 -> {
                val registration = capture as Registration
                return DisposeAction(registration, 6)
            }
            12 -> {
                val listener = capture as Listener
                return DisposeAction(listener, 8)
            }
            13 -> {
                // A null capture means no filter: every value is accepted and true is returned.
                val predicate = capture as Predicate?

                if (predicate != null) {
                    return predicate.test(p1)
                } else {
                    return true
                }
            }
            14 -> {
                val dragHandler = capture as PagerDragHandler
                val stateDelta = p1 as Float

                val pagerState = dragHandler.state
                // The drag distance is converted to whole pages. With a pageSize of 500 and a
                // delta of 1200, 2.4 rounds to 2, and a zero pageSize yields 0 instead of a
                // division by zero.
                val pageDelta = Rounding.roundToInt(
                    if (pagerState.pageSize() != 0) stateDelta / pagerState.pageSize() else 0.0f
                )

                // The target is the current page plus the rounded delta, passed through coercePage
                // before it is requested; from page 3 with a delta of 2 the request is for page 5
                // if coercePage leaves it unchanged.
                val targetPage = pagerState.coercePage(
                    (pagerState.positions.currentPage as IntValueState).intValue() + pageDelta
                )
                pagerState.scrollRequest.request(targetPage)

                return kotlin.Unit
            }
            15 -> {
                val callable = capture as CallableRef
                // The argument must be an array of at least two elements. Its first two entries
                // become the two arguments of the captured callable, and any further entries are
                // ignored.
                val pair = p1 as Array<*>

                (callable as Function2<Any?, Any?, Any?>).invoke(pair[0], pair[1])

                return kotlin.Unit
            }
            16 -> {
                val coordinator = capture as LaunchCoordinator
                val currentLauncher = p1 as Launcher

                // Replaces the registry's current launcher with the one passed in.
                coordinator.registry.currentLauncher = currentLauncher

                return kotlin.Unit
            }
            17 -> {
                val shutdown = capture as CameraShutdown
                return shutdown.completion
            }
            18 -> {
                val wrapper = capture as MapView2
                val scope = p1 as LayoutNode
                // Each graphics-layer property below is copied from the node returned by
                // MapView2.findNode onto the incoming layout node, so the target ends up with the
                // same scale, alpha, translation, rotation, camera distance, elevation and
                // transform origin.
                val layer = MapView2.findNode(wrapper, 4)

                scope.setScaleX(layer.scaleX)
                scope.setScaleY(layer.scaleY)
                scope.setAlpha(layer.alpha)
                scope.setTranslationX(layer.translationX)
                scope.setTranslationY(layer.translationY)
                scope.setRotationX(layer.rotationX)
                scope.setRotationY(layer.rotationY)
                scope.setRotationZ(layer.rotationZ)
                scope.setCameraDistance(layer.cameraDistance)
                scope.setElevation(layer.elevation)
                scope.setTransformOrigin(layer.transformOrigin)

                return kotlin.Unit
            }
            19 -> {

                val handleState = capture as CursorHandleState
                val editor = p1 as StorageEditor

                val token = SelectionKeys.HANDLE_INFO

                val position = handleState.position()
                // Records a cursor handle at the state's current position, anchored in the middle,
                // and stores it in the editor under the HANDLE_INFO key.
                val info = HandleInfo(HandleType.Cursor, position, HandleAnchor.Middle, true)

                editor.set(token, info)

                return kotlin.Unit
            }
            20 -> {
                val state = capture as ScrollBounds

                val incomingDeltaOffset = p1 as Float

                val scrollValue = state.offset
                val contentDimension = scrollValue.floatValue()

                val containerDimension = state.limit.floatValue()
                val predictedOffset = contentDimension + incomingDeltaOffset

                // Clamp the delta so the offset stays within 0..limit.
                var finalAdjustedOffset: Float = incomingDeltaOffset

                // Example: offset 80, limit 100 and delta 50 give a predicted 130, so the delta is
                // cut to 20 and the offset lands on 100. A delta of -100 gives a predicted -20, so
                // the delta becomes -80 and the offset lands on 0.
                if (predictedOffset > containerDimension) {
                    finalAdjustedOffset = containerDimension - contentDimension
                } else if (predictedOffset < 0.0f) {
                    finalAdjustedOffset = -contentDimension
                }

                val targetState = scrollValue.floatValue() + finalAdjustedOffset
                scrollValue.setFloatValue(targetState)

                // Returns the delta actually applied, which is smaller in magnitude than the
                // incoming one whenever clamping happened.
                return finalAdjustedOffset
            }
            21 -> {
                val engine = capture as MapboxLocationEngine
                val entry = p1 as EngineEntry

                // True only for an entry whose engine equals the captured engine, so this branch
                // can serve as a lookup predicate.
                return entry.engine.equals(engine)
            }
            22 -> {
                // Prunes set-valued preferences down to the current day and rewrites the total key
                // with the number of entries that survived.
                val store = capture as DailyUsageStore
                val prefs = p1 as MutablePrefs
                val totalKey = DailyUsageStore.TOTAL_KEY
                var keptCount = 0L

                for (entry in (prefs.asMap().entries as Set<Map.Entry<*, *>>)) {

                    // Only set-valued preferences are touched; entries of any other type are left
                    // as they are.
                    if (entry.value is Set<*>) {
                        val usageKey = entry.key as PrefKey
                        val restrictions = (entry.value as Set<*>)
                        // The day key is recomputed from the clock for each entry, so entries are
                        // compared against the same day unless the day rolls over during the loop.
                        val currentDay = store.dayKey(java.lang.System.currentTimeMillis())

                        // Example: with three set-valued entries of which two contain today's key,
                        // those two become one-element sets holding that key, the third is
                        // removed, and the total becomes 2.
                        if (restrictions.contains(currentDay)) {

                            // Keep only today's entry for this key.
                            val elements = arrayOf<Any?>(currentDay)
                            val cloneSet = HashSet<Any?>(1)
                            val element = elements[0]

                            Objects.requireNonNull(element)

                            if (!cloneSet.add(element)) {
                                throw java.lang.IllegalArgumentException(
                                    Strings.prefixed(element, "duplicate element: ")
                                )
                            }

                            // The stored set is read-only and holds exactly one element, today's
                            // key.
                            prefs.set(usageKey, Collections.unmodifiableSet(cloneSet))
                            keptCount += 1L
                        } else {
                            prefs.remove(usageKey)
                        }
                    }
                }

                // When no entry kept today's key, the total key is removed instead of being set to
                // zero.
                if (keptCount == 0L) {
                    prefs.remove(totalKey)
                } else {
                    prefs.set(totalKey, keptCount)
                }

                // This branch returns null, not Unit.
                return null
            }
            23 -> {
                val target = capture as CompletionTarget
                // Completes the captured target with a null value.
                target.complete(null)

                return kotlin.Unit
            }
            24 -> {
                val projection = p1 as TypeProjection

                val variance = projection.variance
                val type = projection.type

                // A null variance renders as the star projection. Otherwise the label gets a
                // prefix chosen by the variance ordinal: ordinal 1 gives "in " followed by the
                // label, ordinal 2 gives "out " followed by the label, and an ordinal above 2
                // throws.
                return if (variance == null) {
                    "*"
                } else {
                    val label = (type as? D_2)?.a(true) ?: type.toString()

                    when (variance.ordinal) {
                        0 -> label
                        1 -> "in $label"
                        2 -> "out $label"
                        else -> throw UnexpectedBranchException(24)
                    }
                }
            }
            25 -> {

                val descriptor = capture as PluginGeneratedSerialDescriptor
                val elementIndex = p1 as Int

                return PluginGeneratedSerialDescriptor.a(descriptor, elementIndex)
            }
            26 -> {
                val serializer = capture as PolymorphicSerializer<*>
                val builder = p1 as DescriptorBuilder

                // The built descriptor has two elements in fixed order: "type", described as a
                // string, and "value", a contextual descriptor named after the base class.
                DescriptorBuilder.element(
                    builder,
                    "type",
                    StringSerializer.descriptor
                )

                // Example: a base class whose simpleName is Shape yields
                // "kotlinx.serialization.Polymorphic<Shape>".
                val concreteName = "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName() + ">"
                val typeParameters = emptyArray<SerialDescriptor>()

                val valueDescriptor = SerialDescriptors.build(
                    concreteName,
                    ContextualKind.INSTANCE,
                    typeParameters
                )

                DescriptorBuilder.element(
                    builder,
                    "value",
                    valueDescriptor
                )

                // The serializer's annotations are assigned to the builder so they are carried by
                // the built descriptor.
                builder.annotations = serializer.annotations

                return kotlin.Unit
            }
            27 -> {

                val drawable = capture as Drawable
                val scope = p1 as ProgressNotifier

                val canvas = scope.drawContext().canvas()

                // Size is packed as float bits: width in the high and height in the low 32 bits.
                drawable.setBounds(
                    0,
                    0,
                    Float.fromBits((scope.packedSize() shr 32).toInt()).toInt(),
                    Float.fromBits((scope.packedSize() and 0xffffffffL).toInt()).toInt()
                )

                // Bounds are set first, so the drawable fills the drawing area from the origin
                // when it is drawn onto the native canvas behind the draw context.
                drawable.draw(
                    CanvasAdapter.toNative(canvas)
                )

                return kotlin.Unit
            }
            28 -> {
                val classDescriptor = capture as ClassDescriptor
                val elementIndex = p1 as Int

                // Example: element index 1 named "age" whose descriptor has serialName
                // "kotlin.Int" yields "age: kotlin.Int". An index out of range fails on the
                // lookup.
                val label = classDescriptor.elementNames[elementIndex]
                val childType = classDescriptor.elementDescriptors[elementIndex]

                return label + ": " + childType.serialName
            }
            else -> {
                // Every index above 28 lands here. The captured node's block is called with the
                // factory and with the value the node currently sees for a composition local.
                val drawNode = capture as DrawNode
                val factory = p1 as WindowRecomposerFactory

                drawNode.block.invoke(
                    factory,
                    CompositionLocals.current(
                        drawNode,
                        AndroidCompositionLocals_androidKt.b
                    )
                )

                return kotlin.Unit
            }
        }
    }
}
