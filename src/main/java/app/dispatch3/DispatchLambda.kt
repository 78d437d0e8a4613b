/*
 * Runs one of five callbacks behind a single Function1, chosen by opcode and fed by captured
 * target, source, payload and index. One branch records the nesting level at which each state
 * object is read during a derived-state calculation and rejects self-reads. Another places an
 * array of children at precomputed main-axis positions with cross-axis alignment. Two branches
 * forward to Parser.g and SectionedItemTemplate.b. The last places a horizontally scrolled text
 * field, taking layout direction into account.
 */
package app.dispatch3

import app.alignment.AxisAlignment
import app.collections.IntObjectMap
import app.coroutines.Orientation
import app.layout.AlignedMeasurePolicy
import app.layout.AlignmentParentData
import app.render.RenderScope
import app.render.RenderScopeImpl
import app.render.RenderTarget
import app.render.SourceHandle
import app.snapshot.NestingLevel
import app.state.StateObject
import app.textfield.CursorHelper
import app.textfield.HorizontalScrollModifier
import app.textfield.LayoutResultHolder
import app.unit.LayoutDirection
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroRow
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroSection
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.Parser
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.SectionedItemTemplate

/**
 * The opcode is fixed at construction, so each instance always runs the same branch.
 */
public class DispatchLambda(
    @JvmField public val target: Any?,
    @JvmField public val source: Any?,
    @JvmField public val index: Int,
    @JvmField public val payload: Any?,
    @JvmField public val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * Takes payload before index and forwards them into the primary constructor's order, so both
     * constructors build identical objects.
     */
    public constructor(target: Any?, source: Any?, payload: Any?, index: Int, opcode: Int) :
        this(target, source, index, payload, opcode)

    override fun invoke(param1: Any?): Any? {
        return when (this.opcode) {
            0 -> {
                val derivedState = this.target as DerivedState
                val nesting = this.source as NestingLevel
                val readLevels = this.payload as IntObjectMap
                // This is an identity check: reading the derived state itself inside its own
                // calculation throws.
                if (param1 === derivedState) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                if (param1 is StateObject) {
                    // The level is relative to index. For example, a nesting value of 5 with index
                    // 3 gives 2.
                    val level = nesting.value - this.index
                    val keyIndex = readLevels.findKeyIndex(param1)
                    // Keep the smallest nesting level at which the state object was read.
                    readLevels.put(
                        Math.min(level, if (keyIndex >= 0) readLevels.values[keyIndex] else Int.MAX_VALUE),
                        param1,
                    )
                }
                Unit
            }
            1 -> {
                val placeables = this.target as Array<SourceHandle?>
                val policy = this.source as AlignedMeasurePolicy
                val positions = this.payload as IntArray
                val scope = param1 as RenderTarget
                var i = 0
                // positions supplies each child's main-axis coordinate by array order, and index
                // is the cross-axis space that alignment works within.
                for (placeable in placeables) {
                    val next = i + 1
                    val element = placeable!!
                    val parentData = element.parentData()
                    val alignmentData = if (parentData is AlignmentParentData) parentData else null
                    val alignment = alignmentData?.alignment
                    val space = this.index
                    // A child's own alignment wins over the policy's default alignment.
                    val crossPosition = if (alignment != null) {
                        // A child's own alignment is always given LayoutDirection.Ltr.
                        alignment.align(space, element.height, LayoutDirection.Ltr)
                    } else {
                        (policy.alignment as AxisAlignment).align(element.height, space)
                    }
                    RenderTarget.placeAt(scope, element, positions[i], crossPosition)
                    i = next
                }
                Unit
            }
            2 -> {
                val row = this.target as NitroRow
                val rows = this.source as Array<NitroRow>
                val id = this.payload as String
                // The branch returns whatever Parser.g returns.
                Parser.g(row, param1 as Boolean, rows, this.index, id)
            }
            3 -> {
                val row = this.target as NitroRow
                val section = this.source as NitroSection
                val template = this.payload as SectionedItemTemplate
                val booleanValue = param1 as Boolean
                // The branch returns whatever SectionedItemTemplate.b returns.
                SectionedItemTemplate.b(row, section, this.index, template, booleanValue)
            }
            else -> {
                val modifier = this.target as HorizontalScrollModifier
                // The measure scope is used only to tell whether the layout direction is Rtl.
                val measureScope: RenderScope = this.source as RenderScopeImpl
                val placeable = this.payload as SourceHandle
                val scope = param1 as RenderTarget
                val cursorOffset = modifier.cursorOffset
                val scrollerPosition = modifier.scrollerPosition
                val transformedText = modifier.transformedText
                // The text layout provider may yield null, in which case a null layout result is
                // passed. Cursor bounds are computed against the placeable's width and the Rtl
                // flag.
                val layoutHolder = modifier.textLayoutProvider.invoke() as LayoutResultHolder?
                val cursorBounds = CursorHelper.cursorBounds(
                    scope,
                    cursorOffset,
                    transformedText,
                    layoutHolder?.result,
                    measureScope.layoutDirection == LayoutDirection.Rtl,
                    placeable.width,
                )
                val orientation = Orientation.Horizontal
                val width = placeable.width
                // The scroller position is updated with the cursor bounds, index and width before
                // its offset is read for placement.
                scrollerPosition.update(orientation, cursorBounds, this.index, width)
                // The child is placed at x equal to minus the rounded offset and y 0. For example,
                // an offset of 42.6 gives x -43.
                RenderTarget.placeRelative(scope, placeable, Math.round(-scrollerPosition.offset.getFloatValue()), 0)
                Unit
            }
        }
    }
}
