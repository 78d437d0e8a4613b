/*
 * Runs one of thirteen bodies picked by mode, using the three constructor values as that body's
 * inputs. In most modes the callback is composable: p1 is the composer and p2 the changed-flags
 * word. Those modes either forward to a shared composable or emit layout nodes directly. Emitting
 * a node means starting a reusable node, setting its measure policy, locals, key hash and
 * modifier, composing child content and then ending the node. Modes 1 and 4 are gesture callbacks
 * instead, and they update Ref holders that persist across calls. Remembered objects are created
 * only when the stored slot is identical to the empty sentinel.
 */
package app.actions

import androidx.lifecycle.u_2
import app.base.Completion
import app.checks.Preconditions
import app.composable.ComposableLambda
import app.composable.ComposableLambdas
import app.concurrent.CoroutineScope
import app.coroutines.ScrollSession
import app.coroutines.ScrollingLogic
import app.coroutines.StateUpdater
import app.dispatch3.ComposeUtils
import app.dispatch3.Composer
import app.dispatch3.ComposerImpl
import app.dispatch3.Composers
import app.dispatch3.MutableValue
import app.drawer.PanelState
import app.fields.SelectionState
import app.functions.Supplier
import app.geometry.RectWrapper
import app.haptics.DefaultHapticFeedback
import app.input.TextFieldSelection
import app.layout.Arrangements
import app.layout.BoxLayout
import app.layout.IntrinsicMode
import app.layout.LayoutModifiers
import app.layout.RowLayout
import app.layout.RowScopeImpl
import app.layout.WeightModifier
import app.util.CollectionsUtil
import app.measure.MeasurePolicy
import app.measure.PositionModifiers
import app.measure.SlotMeasurePolicy
import app.modifier.Alignments
import app.modifier.Modifier
import app.modifier.ModifierCompanion
import app.modifier.ModifierMaterializer
import app.node.NodeSetters
import app.pointer.PointerChange
import app.scroll.FoundationModifiers
import app.scroll.ScrollState
import app.selection.Handle
import app.selection.SelectionComposables
import app.slots.SlotListLambda
import app.tokens.HeaderTokens
import app.tokens.PaletteTokens
import app.ui.ColorSet
import app.ui.DefaultFloatSetting
import app.ui.FlagSetting
import app.ui.ItemColors
import app.ui.ItemDefaults
import app.ui.ItemSpec
import app.ui.ItemState
import app.ui.ListItems
import app.ui.PanelController
import app.ui.ShapeSet
import app.ui.SharedComposables
import app.ui.SlotLambda
import app.ui.Spacing
import app.ui.SurfaceStyle
import app.ui.TextStyles
import app.ui.Theme
import app.ui.ThemeScheme
import app.ui.ThemeSchemes
import app.ui.ToggleDefaults
import app.ui.TypeSet
import kotlin.jvm.internal.Ref

/**
 * Composable body selected by [mode]; the three captured values are passed in [first], [second] and [third].
 */
class ComposeContentLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int,
) : Function2<Any?, Any?, Any?> {

    // flags is not used.
    constructor(first: Any?, second: Any?, completion: Completion?, flags: Int, mode: Int) :
        this(first, second, completion, mode)

    /**
     * Casts the captured values and both arguments to the types the chosen mode expects, so
     * pairing a mode with the wrong captures fails with ClassCastException at the first cast.
     * Modes that hand off to a helper composable pass a fresh ComposeUtils.changedFlags word
     * rather than the incoming p2.
     */
    override operator fun invoke(p1: Any?, p2: Any?) {
        val modifierCompanion = ModifierCompanion.instance
        val rowScope = RowScopeImpl.instance
        // Sentinel that rememberedValue returns for a slot never written. It is compared by
        // identity (===), so only an exact match triggers creation of a new remembered object.
        val empty = Composers.empty
        when (mode) {
            0 -> {
                val viewModel = first as u_2
                val dataProvider = second as Function1<Any?, Any?>
                val assetProvider = third as Supplier
                val composer = p1 as Composer
                (p2 as Int)
                // Forwards the three captured values to lifecycleEffect with a fixed
                // changedFlags(1) word.
                ActionComposables.lifecycleEffect(
                    viewModel,
                    dataProvider,
                    assetProvider,
                    composer,
                    ComposeUtils.changedFlags(1)
                )
            }

            // Scroll step called with the new target in p1. The amount already applied is kept in
            // offsetCompensation.element across calls, so only the difference is dispatched each
            // time.
            1 -> {
                val offsetCompensation = first as Ref.FloatRef
                val vector2Converter = second as ScrollingLogic
                val decayAnimation = third as ScrollSession
                val previousTarget = p1 as Float
                (p2 as Float)
                // The delta is previousTarget minus what was already applied, passed through
                // reverseIfNeeded and turned into an offset. For example, element 10 and
                // previousTarget 25 give a delta of 15 before any reversal.
                val offset = vector2Converter.toOffset(
                    vector2Converter.reverseIfNeeded(previousTarget - offsetCompensation.element)
                )
                val dragState = decayAnimation.logic
                // Converts the consumed offset back to a float and applies reverseIfNeeded again,
                // so the value is in the same direction convention as the delta computed above.
                val dragApplied = vector2Converter.reverseIfNeeded(
                    vector2Converter.toFloat(
                        dragState.performScroll(dragState.scrollScope, offset, 1)
                    )
                )
                // Adds only what performScroll actually consumed. With no reversal, consuming 12
                // of the 15 in the example makes element 22, and the next call re-sends the
                // remaining 3 together with any new movement.
                offsetCompensation.element += dragApplied
            }

            2 -> {
                val paddingValues = first as Modifier
                val selectionState = second as SelectionState
                val contentBuilder = third as ComposableLambda
                val composer = p1 as Composer
                (p2 as Int)
                // Delegates to SelectionComposables.container with a fixed changedFlags(385) word.
                SelectionComposables.container(
                    paddingValues,
                    selectionState,
                    contentBuilder,
                    composer,
                    ComposeUtils.changedFlags(385)
                )
            }

            // Emits one box node and composes contentBuilder inside it. The box's modifier is
            // padding with a remembered StateUpdater, built from navEntries, attached through
            // onPositioned.
            3 -> {
                val padding = first as Modifier
                val navEntries = second as MutableValue
                val contentBuilder = third as ComposableLambda
                val composer = p1 as Composer
                val flags = p2 as Int
                // True unless the low two bits of flags are exactly 2. shouldExecute takes this
                // together with bit 0 to decide between running the body and calling
                // skipToGroupEnd.
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    // On the first pass the slot holds the empty sentinel, so a StateUpdater is
                    // created and stored. Later passes get the same instance back, which keeps the
                    // onPositioned callback the same object across recompositions.
                    var scrollHandler = composerImpl.rememberedValue()
                    if (scrollHandler === empty) {
                        scrollHandler = StateUpdater(navEntries, 4)
                        composerImpl.updateRememberedValue(scrollHandler)
                    }
                    val paddedModifier =
                        PositionModifiers.onPositioned(padding, scrollHandler as Function1<Any?, Any?>)
                    val measurePolicy =
                        BoxLayout.measurePolicy(Alignments.topStart, true)
                    // Hash of the composer's current compound key, stored on the node through
                    // setKeyHash.
                    val groupId = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap = composerImpl.currentLocals()
                    // Resolves the modifier against this composer, so the node receives a
                    // materialized chain rather than the raw one.
                    val composedModifier = ModifierMaterializer.materialize(composer, paddedModifier)
                    val ctor = NodeSetters.factory
                    // Node emission must keep this order: startReusableNode, then createNode when
                    // inserting or useNode when recomposing, then the setters, then children, then
                    // endNode. Each started node needs exactly one endNode.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor)
                    } else {
                        composerImpl.useNode()
                    }
                    // Each setter goes through ComposeUtils.update with its current value.
                    // applyUpdate runs the setter that takes no value, and it sits between the key
                    // hash and the modifier.
                    ComposeUtils.update(
                        composer,
                        measurePolicy,
                        NodeSetters.setMeasurePolicy
                    )
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap,
                        NodeSetters.setLocalMap
                    )
                    ComposeUtils.update(
                        composer,
                        groupId,
                        NodeSetters.setKeyHash
                    )
                    ComposeUtils.applyUpdate(composer, NodeSetters.applyUpdates)
                    ComposeUtils.update(
                        composer,
                        composedModifier,
                        NodeSetters.setModifier
                    )
                    // Content composed here becomes the box's children because it runs before
                    // endNode.
                    contentBuilder.invoke(composer, 0)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Drag callback for the cursor handle. deltaReference keeps the running total of all
            // drag deltas across calls, and previousDelta.element is added as a base. The handle
            // is therefore placed from the total each time rather than nudged by each step.
            4 -> {
                val deltaReference = first as Ref.LongRef
                val pointerScope = second as TextFieldSelection
                val previousDelta = third as Ref.LongRef
                val pointerChange = p1 as PointerChange
                val currentDelta = p2 as RectWrapper
                // Accumulates this call's packed delta into the running total held in
                // deltaReference.
                deltaReference.element = RectWrapper.plus(deltaReference.element, currentDelta.packed)
                val deltaUsed = deltaReference.element
                pointerScope.updateHandle(
                    Handle.Cursor,
                    RectWrapper.plus(
                        previousDelta.element,
                        deltaUsed
                    )
                )
                // The pointer change is consumed, and haptic feedback performed, only when
                // moveCursor accepts the position from cursorPosition. When hapticFeedback is null
                // the change is still consumed.
                if (pointerScope.moveCursor(pointerScope.cursorPosition())) {
                    pointerChange.consume()
                    val haptics = pointerScope.hapticFeedback
                    if (haptics != null) {
                        (haptics as DefaultHapticFeedback).perform(9)
                    }
                }
            }

            5 -> {
                val leadingContent = first as ComposableLambda
                val itemModifier = second as Modifier
                val trailingContent = third as ComposableLambda
                val composer = p1 as Composer
                (p2 as Int)
                // Forwards to ListItems.item with a fixed changedFlags(391) word.
                ListItems.item(
                    leadingContent,
                    itemModifier,
                    trailingContent,
                    composer,
                    ComposeUtils.changedFlags(391)
                )
            }

            // Emits a row spaced between its children and aligned to top. The row holds two boxes:
            // a weighted box for labelSlot, and a vertically centered, padded box that provides
            // header content color and text style to a slot lambda built from contentSlot and
            // innerContent.
            6 -> {
                val labelSlot = first as ComposableLambda
                val contentSlot = second as ComposableLambda
                val innerContent = third as Function2<Any?, Any?, Any?>
                val composer = p1 as Composer
                val flags = p2 as Int
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                val applier = composerImpl.applier
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    val measurePolicy =
                        RowLayout.measurePolicy(Arrangements.spaceBetween, Alignments.top, composer, 6)
                    val groupId = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap = composerImpl.currentLocals()
                    val composedModifier = ModifierMaterializer.materialize(composer, modifierCompanion)
                    val ctor1 = NodeSetters.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor1)
                    } else {
                        composerImpl.useNode()
                    }
                    // The setter objects are read once into locals and reused for all three nodes,
                    // which are all created from ctor1.
                    val setSlots = NodeSetters.setMeasurePolicy
                    ComposeUtils.update(
                        composer,
                        measurePolicy,
                        setSlots
                    )
                    val setMetadata = NodeSetters.setLocalMap
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap,
                        setMetadata
                    )
                    val setValues = NodeSetters.setKeyHash
                    ComposeUtils.update(composer, groupId, setValues)
                    val updateActions = NodeSetters.applyUpdates
                    ComposeUtils.applyUpdate(composer, updateActions)
                    val setUpdaters = NodeSetters.setModifier
                    ComposeUtils.update(
                        composer,
                        composedModifier,
                        setUpdaters
                    )
                    // The label box gets weight 1.0 inside the row, so it takes the width left
                    // over by the unweighted toggle box.
                    val weightedModifier = rowScope.weight(false, 1.0f)
                    val topStart = Alignments.topStart
                    val unweightedModifier =
                        BoxLayout.measurePolicy(topStart, false)
                    // Each nested node reads its own key hash and locals at the point where it
                    // starts, rather than reusing the values taken for the row.
                    val groupId2 = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap2 = composerImpl.currentLocals()
                    val composedModifier2 = ModifierMaterializer.materialize(composer, weightedModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor1)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.update(
                        composer,
                        unweightedModifier,
                        setSlots
                    )
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap2,
                        setMetadata
                    )
                    ComposeUtils.update(
                        composer,
                        groupId2,
                        setValues
                    )
                    ComposeUtils.applyUpdate(composer, updateActions)
                    ComposeUtils.update(
                        composer,
                        composedModifier2,
                        setUpdaters
                    )
                    // labelSlot receives the row scope with flags 6. The endNode right after
                    // closes the label box, so the next box becomes its sibling rather than its
                    // child.
                    labelSlot.invoke(rowScope, composer, 6)
                    composerImpl.endNode(true)
                    // The toggle box is centered vertically in the row and padded by
                    // ToggleDefaults.padding.
                    val toggleModifier = LayoutModifiers.padding(
                        rowScope.align(modifierCompanion, Alignments.centerVertically),
                        ToggleDefaults.padding
                    )
                    val unweightedModifier2 =
                        BoxLayout.measurePolicy(topStart, false)
                    val groupId3 = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap3 = composerImpl.currentLocals()
                    val composedModifier3 = ModifierMaterializer.materialize(composer, toggleModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor1)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.update(
                        composer,
                        unweightedModifier2,
                        setSlots
                    )
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap3,
                        setMetadata
                    )
                    ComposeUtils.update(
                        composer,
                        groupId3,
                        setValues
                    )
                    ComposeUtils.applyUpdate(composer, updateActions)
                    ComposeUtils.update(
                        composer,
                        composedModifier3,
                        setUpdaters
                    )
                    // Content color and text style come from HeaderTokens resolved through the
                    // composer. The SlotLambda over contentSlot and innerContent is wrapped by
                    // ComposableLambdas.remember under a constant key.
                    ActionComposables.provideColorAndStyle(
                        FlagSetting.resolve(
                            HeaderTokens.contentColor,
                            composer
                        ),
                        TextStyles.fromToken(
                            HeaderTokens.textStyle,
                            composer
                        ),
                        ComposableLambdas.remember(
                            -1103927529,
                            SlotLambda(contentSlot, innerContent, 2),
                            composer
                        ),
                        composer,
                        384
                    )
                    // The first endNode closes the toggle box and the second closes the row opened
                    // at the start. Three nodes were started in this mode and all three are ended.
                    composerImpl.endNode(true)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Renders item content from the state's headline and supporting values, the given
            // colors, the shape from itemSpec and padding of DefaultFloatSetting.padding.
            7 -> {
                val itemState = first as ItemState
                val itemColors = second as ItemColors
                val itemSpec = third as ItemSpec
                val composer = p1 as Composer
                val flags = p2 as Int
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    val paddedModifier =
                        LayoutModifiers.padding(modifierCompanion, DefaultFloatSetting.padding)
                    // headline() and supporting() are read on every executed pass, so the content
                    // follows the current item state.
                    ItemDefaults.instance.content(
                        itemState.headline(),
                        itemState.supporting(),
                        itemColors,
                        paddedModifier,
                        itemSpec.shape,
                        composer,
                        199680
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Applies a theme, filling in defaults when either the captured color set or the
            // scheme is null.
            8 -> {
                var colorSet = first as ColorSet?
                var scheme = second as ThemeScheme?
                val contentBuilder = third as ComposableLambda
                val composer = p1 as Composer
                val flags = p2 as Int
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    // With no color set given, one is built from the accent, accentVariant,
                    // highlight and warning palette tokens at fixed argument positions, with 0L in
                    // every other Long argument. The two trailing ints are passed as written.
                    if (colorSet == null) {
                        val localColors = FlagSetting.localColors
                        colorSet = FlagSetting.create(
                            0L,
                            0L,
                            0L,
                            PaletteTokens.accent,
                            0L,
                            0L,
                            0L,
                            0L,
                            PaletteTokens.accentVariant,
                            0L,
                            0L,
                            0L,
                            PaletteTokens.highlight,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            PaletteTokens.warning,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            0L,
                            -33558793,
                            65535
                        )
                    }
                    val resolvedColors = colorSet
                    // A null scheme falls back to ThemeSchemes.standard, and a non-null scheme is
                    // used as is.
                    if (scheme == null) {
                        scheme = ThemeSchemes.standard
                    }
                    val resolvedScheme = scheme
                    // A new ShapeSet and TypeSet are created on every executed pass and handed to
                    // Theme.apply along with the resolved colors, the scheme and contentBuilder.
                    Theme.apply(
                        resolvedColors,
                        resolvedScheme,
                        ShapeSet(),
                        TypeSet(),
                        contentBuilder,
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Emits a row whose modifier chain is built from the captured modifier and bound to
            // scrollState for scrolling.
            9 -> {
                val safeAreaModifier = first as Modifier
                val scrollState = second as ScrollState
                val contentBuilder = third as ComposableLambda
                val composer = p1 as Composer
                val flags = p2 as Int
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    // The chain order is vertical padding of Spacing.vertical first, then
                    // intrinsic width Max, then the scroll modifier with scrollState appended
                    // last.
                    val resolvedSafeArea = LayoutModifiers.intrinsicWidth(
                        LayoutModifiers.paddingSymmetric(
                            safeAreaModifier,
                            0.0f,
                            Spacing.vertical, 1
                        ),
                        IntrinsicMode.Max
                    )
                    val safeAreaPadding = FoundationModifiers.scroll(
                        resolvedSafeArea,
                        scrollState, true
                    )
                    // Row arranged from the start and aligned to top.
                    val measurePolicy =
                        RowLayout.measurePolicy(Arrangements.start, Alignments.top, composer, 0)
                    val groupId = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap = composerImpl.currentLocals()
                    val composedModifier = ModifierMaterializer.materialize(composer, safeAreaPadding)
                    val ctor2 = NodeSetters.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor2)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.update(
                        composer,
                        measurePolicy,
                        NodeSetters.setMeasurePolicy
                    )
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap,
                        NodeSetters.setLocalMap
                    )
                    ComposeUtils.update(
                        composer,
                        groupId,
                        NodeSetters.setKeyHash
                    )
                    ComposeUtils.applyUpdate(composer, NodeSetters.applyUpdates)
                    ComposeUtils.update(
                        composer,
                        composedModifier,
                        NodeSetters.setModifier
                    )
                    // contentBuilder receives the shared row scope instance with flags 6 and
                    // composes inside the row node.
                    contentBuilder.invoke(
                        rowScope,
                        composer,
                        6
                    )
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Emits a weighted box for the main content, with side padding that depends on whether
            // leading and trailing actions exist.
            10 -> {
                val leadingActions = first as Function2<Any?, Any?, Any?>?
                val trailingActions = second as Function2<Any?, Any?, Any?>?
                val contentBuilder = third as ComposableLambda
                val composer = p1 as Composer
                val flags = p2 as Int
                val spaceMedium = Spacing.horizontal
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1.0 is clamped to Float.MAX_VALUE. The first padding value is
                    // Spacing.horizontal only when leadingActions is non-null, and the third only
                    // when trailingActions is non-null. For example, leading set and trailing null
                    // gives (spaceMedium, 0, 0, 0).
                    val weightModifier = LayoutModifiers.paddingEdges(
                        WeightModifier(true, if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f),
                        if (leadingActions != null) spaceMedium else 0.0f,
                        0.0f,
                        if (trailingActions == null) 0.0f else spaceMedium,
                        0.0f, 10
                    )
                    val measurePolicy =
                        BoxLayout.measurePolicy(Alignments.topStart, false)
                    val groupId = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap = composerImpl.currentLocals()
                    val composedModifier = ModifierMaterializer.materialize(composer, weightModifier)
                    val ctor3 = NodeSetters.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor3)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.update(
                        composer,
                        measurePolicy,
                        NodeSetters.setMeasurePolicy
                    )
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap,
                        NodeSetters.setLocalMap
                    )
                    ComposeUtils.update(
                        composer,
                        groupId,
                        NodeSetters.setKeyHash
                    )
                    ComposeUtils.applyUpdate(composer, NodeSetters.applyUpdates)
                    ComposeUtils.update(
                        composer,
                        composedModifier,
                        NodeSetters.setModifier
                    )
                    // contentBuilder is invoked with flags 0 inside the box.
                    contentBuilder.invoke(composer, 0)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            // Emits a full-size layout whose measure policy is built from a PanelController.
            // loadingContent and pageContent are supplied as a list of slots.
            11 -> {
                val loadingContent = first as Function2<Any?, Any?, Any?>
                val pageContent = second as ComposableLambda
                val panelState = third as PanelState
                val composer = p1 as Composer
                val flags = p2 as Int
                val defaultModifier = flags and 3 != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, defaultModifier)) {
                    // Three remembered slots are read in this fixed order on every executed pass:
                    // scope, then controller, then policy. Each object is created only when its
                    // slot still holds the empty sentinel, so reordering the reads or making one
                    // conditional would hand a stored value to the wrong variable.
                    var coroutineScope = composerImpl.rememberedValue()
                    if (coroutineScope === empty) {
                        coroutineScope = ComposeUtils.createScope(composer)
                        composerImpl.updateRememberedValue(coroutineScope)
                    }
                    val scope = coroutineScope as CoroutineScope
                    var rememberedController = composerImpl.rememberedValue()
                    if (rememberedController === empty) {
                        // The controller is built from the scope remembered just above and the
                        // panelState seen on the first pass. Later passes reuse that controller.
                        rememberedController = PanelController(scope, panelState)
                        composerImpl.updateRememberedValue(rememberedController)
                    }
                    val controller = rememberedController as PanelController
                    val minMode = IntrinsicMode.Min
                    val contentModifier = LayoutModifiers.fillMax()
                    // The slot order is loadingContent then pageContent, and SlotListLambda
                    // receives them in that order.
                    val list = CollectionsUtil.asList(
                        arrayOf(
                            loadingContent,
                            pageContent
                        )
                    )
                    val slotContent = SlotListLambda(list, 7)
                    // A new ComposableLambda wrapper is created on each executed pass, unlike the
                    // remembered measure policy below.
                    val content = ComposableLambda(slotContent, true, 1271844412)
                    var rememberedPolicy = composerImpl.rememberedValue()
                    if (rememberedPolicy === empty) {
                        // The policy is created once around the remembered controller, so
                        // setMeasurePolicy is given the same instance on every pass.
                        rememberedPolicy =
                            SlotMeasurePolicy(controller)
                        composerImpl.updateRememberedValue(rememberedPolicy)
                    }
                    val measurePolicy =
                        rememberedPolicy as MeasurePolicy
                    val groupId = composerImpl.compoundKeyHash.hashCode()
                    val compositionLocalMap = composerImpl.currentLocals()
                    val composedModifier = ModifierMaterializer.materialize(composer, contentModifier)
                    val ctor4 = NodeSetters.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(ctor4)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.update(
                        composer,
                        measurePolicy,
                        NodeSetters.setMeasurePolicy
                    )
                    ComposeUtils.update(
                        composer,
                        compositionLocalMap,
                        NodeSetters.setLocalMap
                    )
                    ComposeUtils.update(
                        composer,
                        groupId,
                        NodeSetters.setKeyHash
                    )
                    ComposeUtils.applyUpdate(composer, NodeSetters.applyUpdates)
                    ComposeUtils.update(
                        composer,
                        composedModifier,
                        NodeSetters.setModifier
                    )
                    // Invokes the slot content with flags 0 between node start and endNode.
                    content.invoke(composer, 0)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                // Any other mode forwards to SharedComposables.surface with a fixed
                // changedFlags(391) word.
                val surfaceStyle = first as SurfaceStyle
                val surfaceModifier = second as Modifier
                val surfaceContent = third as ComposableLambda
                val composer = p1 as Composer
                (p2 as Int)
                SharedComposables.surface(
                    surfaceStyle,
                    surfaceModifier,
                    surfaceContent,
                    composer,
                    ComposeUtils.changedFlags(391)
                )
            }
        }
    }
}
