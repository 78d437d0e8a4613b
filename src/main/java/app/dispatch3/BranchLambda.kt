/*
 * Runs one of seven callbacks behind a single Function1, chosen by opcode. Each branch casts the
 * captured target, argument and index to what it needs, and casts the call's param1 the same way.
 * The branches do the following: prune stale entries from an observing scope's instance map; place
 * a scrolled child; forward a purchase to RNIapModule.f; run a function on a resolved view, or
 * else log and reject a promise; place a vertically scrolled text field; commit text into an edit
 * buffer and move the cursor; and resolve inherited style along a StyleNode ancestor chain into a
 * TextAppearance. Only the style branch writes cache fields on the nodes it visits.
 */
package app.dispatch3

import android.view.View
import app.billing.BillingClientHandle
import app.collections.IntObjectMap
import app.collections.ObjectList
import app.coroutines.Orientation
import app.editing.EditBuffer
import app.editops.EditCommands
import app.errors.UnexpectedValueError
import app.font.SlantValue
import app.font.SynthesisValue
import app.font.WeightValue
import app.graphics.ColorMath
import app.logging.AppLogger
import app.nodes.NodeTree
import app.nodes.TraversableNode
import app.paint.ShaderPaint
import app.paint.SolidPaint
import app.render.RenderTarget
import app.render.SourceHandle
import app.scroll.ScrollNode
import app.strings.StringConcat
import app.style.AncestorCollector
import app.style.StyleDefaults
import app.style.StyleNode
import app.style.StyleState
import app.text.ParagraphAttributes
import app.text.SpanAttributes
import app.text.TextAppearance
import app.text.TextRanges
import app.textfield.CursorHelper
import app.textfield.LayoutResultHolder
import app.textfield.VerticalScrollModifier
import app.textstyle.BaselineShiftValue
import app.textstyle.ColorForeground
import app.textstyle.ForegroundStyle
import app.textstyle.NoForeground
import app.textstyle.PaintForeground
import app.util.MathUtils
import app.util.ScopeMaps
import com.android.billingclient.api.Purchase
import com.dooboolab.rniap.RNIapModule
import com.facebook.react.bridge.Promise

/**
 * Holds the captured context for one callback. The opcode is fixed at construction, so each
 * instance always runs the same branch.
 */
public class BranchLambda(
    @JvmField public val target: Any?,
    @JvmField public val index: Int,
    @JvmField public val argument: Any?,
    @JvmField public val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * Takes argument before index and forwards them into the primary constructor's order, so both
     * constructors build identical objects.
     */
    public constructor(target: Any?, argument: Any?, index: Int, opcode: Int) :
        this(target, index, argument, opcode)

    /**
     * Most branches return Unit. Opcode 2 returns whatever RNIapModule.f returns. The style branch
     * returns a Boolean: true when param1 is not a StyleNode, and false after it has written a
     * style into the result holder.
     */
    override fun invoke(param1: Any?): Any? {
        return when (this.opcode) {
            0 -> {
                val scope = this.target as ObservingScope
                val instances = this.argument as IntObjectMap
                val owner = param1 as CompositionOwner
                // Pruning happens only when the scope's current token equals index, the map equals
                // the scope's tracked instances and the owner is a Composition. Otherwise the
                // branch does nothing and returns Unit.
                if (scope.currentToken == this.index && instances == scope.trackedInstances && owner is Composition) {
                    val metadata = instances.metadata
                    // Scanning runs from group 0 to metadata.size - 2. With fewer than two
                    // metadata words there is nothing to scan.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slotBits = metadata[group]
                            // Skip groups of eight slots that hold no occupied entry.
                            if (((slotBits.inv() shl 7) and slotBits and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // This gives 8 slots for every group before lastGroup and 7 for
                                // lastGroup itself. For example, with lastGroup 2, group 0 gives
                                // (-2).inv() ushr 31 = 0, so 8 slots, while group 2 gives
                                // (0).inv() ushr 31 = 1, so 7 slots.
                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // A slot is visited only when the low byte of the group word
                                    // is below 128. The shift further down brings the next slot's
                                    // byte into the low position.
                                    if ((slotBits and 0xffL) < 128L) {
                                        // Each group covers eight consecutive entries, so group 2,
                                        // slot 3 maps to entry 19.
                                        val entryIndex = (group shl 3) + slot
                                        val key = instances.keys[entryIndex]
                                        // Entries not recorded with the current token are stale.
                                        val stale = instances.values[entryIndex] != this.index
                                        if (stale) {
                                            val composition = owner
                                            val observations = composition.observations
                                            // The scope stops being registered as an observer of
                                            // this key in the composition's observations.
                                            ScopeMaps.removeScope(observations, key, scope)
                                            if (key is DerivedState) {
                                                // A derived-state key is dropped from the
                                                // composition's derivedStates only once no
                                                // observation of it is left.
                                                if (!observations.contains(key)) {
                                                    ScopeMaps.removeKey(composition.derivedStates, key)
                                                }
                                                // The scope's own set of tracked derived states may
                                                // be null, in which case there is nothing to forget.
                                                val derivedStates = scope.trackedDerivedStates
                                                if (derivedStates != null) {
                                                    derivedStates.remove(key)
                                                }
                                            }
                                        }
                                        if (stale) {
                                            // The map entry is removed only after its observation
                                            // cleanup above, so both sides are updated for the
                                            // same key.
                                            instances.removeValueAt(entryIndex)
                                        }
                                    }
                                    // Shifting moves to the next slot's byte in this group.
                                    slotBits = slotBits shr 8
                                }
                                // Only lastGroup has fewer than 8 slots, so finishing it ends the
                                // scan.
                                if (slotCount != 8) {
                                    return Unit
                                }
                            }
                            if (group == lastGroup) {
                                return Unit
                            }
                            group++
                        }
                    }
                }
                Unit
            }

            1 -> {
                val node = this.target as ScrollNode
                val placeable = this.argument as SourceHandle
                val scope = param1 as RenderTarget
                // A negative scroll value is treated as 0.
                var scrollValue = node.state.valueState.getIntValue()
                if (scrollValue < 0) {
                    scrollValue = 0
                }
                // The offset is the scroll value capped at index, then negated. For example,
                // scroll 500 with index 300 gives -300, while scroll 120 gives -120.
                val offset = -(if (scrollValue <= this.index) scrollValue else this.index)
                // The offset moves the child along y when vertical and along x otherwise; the
                // other coordinate stays 0.
                val vertical = node.isVertical
                val x = if (vertical) 0 else offset
                val y = if (vertical) offset else 0
                // The flag is true only for the duration of this one placement call and is cleared
                // right after.
                scope.placingWithOffset = true
                RenderTarget.placeWithLayerDefaults(scope, placeable, x, y, null, 12)
                scope.placingWithOffset = false
                Unit
            }

            // The branch's result is the value returned by this call.
            2 -> RNIapModule.f(this.target as Purchase, this.index, this.argument as Promise, param1 as BillingClientHandle)

            3 -> {
                val function = this.target as Function1<View, Any?>
                val promise = this.argument as Promise?
                val view = param1 as View?
                if (view != null) {
                    function.invoke(view)
                } else {
                    val message = "view: " + this.index + " but is null (timeout or resolve)"
                    // The message is logged only when AppLogger.minLevel is at most 6.
                    if (AppLogger.minLevel <= 6) {
                        AppLogger.delegate.error("ViewTagResolver", message)
                    }
                    // With no promise, a null view is only logged.
                    if (promise != null) {
                        val rejection = StringConcat.wrap(this.index, "view: ", " but is null (timeout or resolve)")
                        promise.reject(Throwable(rejection))
                    }
                }
                Unit
            }

            4 -> {
                val modifier = this.target as VerticalScrollModifier
                val placeable = this.argument as SourceHandle
                val scope = param1 as RenderTarget
                val cursorOffset = modifier.cursorOffset
                val scrollerPosition = modifier.scrollerPosition
                val transformedText = modifier.transformedText
                val layoutHolder = modifier.textLayoutProvider.invoke() as LayoutResultHolder?
                val cursorBounds = CursorHelper.cursorBounds(
                    scope,
                    cursorOffset,
                    transformedText,
                    layoutHolder?.result,
                    false,
                    placeable.width,
                )
                scrollerPosition.update(Orientation.Vertical, cursorBounds, this.index, placeable.height)
                RenderTarget.placeRelative(scope, placeable, 0, Math.round(-scrollerPosition.offset.getFloatValue()))
                Unit
            }

            5 -> {
                val text = this.target as String
                val annotations = this.argument as List<*>
                val buffer = param1 as EditBuffer
                val composition = buffer.composition
                // Replace the composition if there is one, else the selection.
                if (composition != null) {
                    // The range's start is in the upper 32 bits and its end in the lower 32. For
                    // example, (3 shl 32) or 7 replaces characters 3 to 7.
                    val packed = composition.packedValue
                    val start = (packed shr 32).toInt()
                    EditCommands.replace(buffer, start, (packed and 0xffffffffL).toInt(), text)
                    // Annotations cover exactly the inserted text, from start to start plus its
                    // length. Empty text gets none.
                    if (text.length > 0) {
                        buffer.addAnnotations(start, text.length + start, annotations)
                    }
                } else {
                    // The selection is packed the same way as the composition range, with start in
                    // the upper 32 bits and end in the lower 32.
                    val packed = buffer.selection
                    val start = (packed shr 32).toInt()
                    EditCommands.replace(buffer, start, (packed and 0xffffffffL).toInt(), text)
                    if (text.length > 0) {
                        buffer.addAnnotations(start, text.length + start, annotations)
                    }
                }
                // The selection is read after the replace, so its start reflects the edited
                // buffer.
                val selection = buffer.selection
                val selectionStart = (selection shr 32).toInt()
                // A positive index counts from the selection start minus one; otherwise the index
                // is taken relative to the inserted text's start. For text "abc" and selection
                // start 5: index 1 gives 5, index 0 gives 2, and index -1 gives 1. The result is
                // then clamped to 0 through the text length.
                val cursor = MathUtils.clamp(
                    if (this.index > 0) selectionStart + this.index - 1 else selectionStart + this.index - text.length,
                    0,
                    buffer.text.length,
                )
                // Both ends are set to the same offset, so the selection is collapsed to a cursor.
                buffer.setSelection(TextRanges.pack(cursor, cursor))
                Unit
            }

            else -> {
                // The resolved style is written to this holder's w field.
                val resultRef = this.target as kotlin.jvm.internal.y_2
                var style = this.argument as TextAppearance
                val node = param1 as TraversableNode
                val handled: Boolean
                // Nodes that are not StyleNode are left alone; the branch returns true and the
                // holder is not touched.
                if (node is StyleNode) {
                    val styleNode = node
                    // An index of 1 gives 32, 2 gives 64, and any other value gives 96. This value
                    // is passed to each style block's apply.
                    var applyFlags = 32
                    if (this.index != 1) {
                        applyFlags = if (this.index == 2) 64 else 96
                    }
                    // The holder starts with the node's cached ancestorChain so that
                    // AncestorCollector can fill it in or replace it.
                    val chainRef = kotlin.jvm.internal.y_2(0)
                    var chain = styleNode.ancestorChain
                    chainRef.w = chain
                    // The chain is created or reset only when the node has its own mask bits in
                    // 0x60 or a non-empty style block.
                    if ((styleNode.ownStyle.setMask and 0x60) != 0 ||
                        styleNode.styleBlock.let { it != null && it.entryCount > 0 }
                    ) {
                        if (chain == null) {
                            chain = ObjectList()
                            chainRef.w = chain
                            styleNode.ancestorChain = chain
                        }
                        chain.reset(styleNode)
                    }
                    // After the traversal, chainRef.w is read back as the collected ancestor list.
                    // Later indexes in that list are resolved first.
                    NodeTree.traverseAncestors(styleNode, "StyleOuterNode", AncestorCollector(chainRef, 0, styleNode))
                    // A cached resolved style is reused only when the node is not marked dirty.
                    var resolved: StyleState? = if (styleNode.resolvedStyleDirty) null else styleNode.resolvedStyle
                    // -1 starts from this node, -2 means nothing resolved yet.
                    var startIndex = if (resolved != null) -1 else -2
                    val ownBlock = styleNode.styleBlock
                    // hasBlocks and setMask are accumulated over the node and then each collected
                    // ancestor.
                    var hasBlocks = ownBlock != null && ownBlock.entryCount > 0
                    var setMask = styleNode.ownStyle.setMask and 0x60
                    val collected = chainRef.w as ObjectList?
                    if (collected != null) {
                        val content = collected.content
                        val size = collected.size
                        // A dirty ancestor discards everything found so far. The first clean
                        // ancestor after it becomes the new start. For example, with ancestors
                        // [clean, dirty, clean, clean], resolution restarts at index 2 using that
                        // ancestor's cached style.
                        for (i in 0 until size) {
                            val ancestor = content[i] as StyleNode
                            val ancestorResolved = if (ancestor.resolvedStyleDirty) null else ancestor.resolvedStyle
                            if (!hasBlocks) {
                                val ancestorBlock = ancestor.styleBlock
                                hasBlocks = !(ancestorBlock == null || ancestorBlock.entryCount <= 0)
                            }
                            setMask = setMask or (ancestor.ownStyle.setMask and 0x60)
                            if (ancestorResolved == null) {
                                resolved = null
                                startIndex = -2
                            } else if (resolved == null) {
                                startIndex = i
                                resolved = ancestorResolved
                            }
                        }
                    }
                    // If neither the node nor any ancestor sets bits 0x60, nothing is resolved and
                    // the incoming style passes through unchanged.
                    if (setMask == 0) {
                        resolved = null
                    } else if (resolved == null || startIndex >= 0 || hasBlocks) {
                        val currentChain = chainRef.w
                        // When nothing is resolved yet, resolution starts from the last collected
                        // ancestor. If there is no chain, only the node itself is resolved, and
                        // only when the start index is -1.
                        if (currentChain != null && startIndex < -1) {
                            startIndex = (currentChain as ObjectList).size - 1
                        }
                        // Resolve from the outermost ancestor down to this node.
                        while (-2 < startIndex) {
                            val current: StyleNode
                            if (startIndex < 0) {
                                current = styleNode
                            } else {
                                val list = chainRef.w as ObjectList?
                                if (list == null) {
                                    startIndex--
                                    continue
                                }
                                current = list.get(startIndex) as StyleNode
                            }
                            // The node's existing resolvedStyle object is reused as the
                            // destination and overwritten with the inherited values before the
                            // node's own values are applied.
                            var merged = current.resolvedStyle
                            if (merged == null) {
                                merged = StyleState()
                            }
                            if (resolved != null) {
                                resolved.copyTo(merged)
                            }
                            val own = current.ownStyle
                            val ownMask = own.setMask and 0x60
                            // A node with no bits in 0x60 simply inherits the copied values
                            // unchanged.
                            if (ownMask != 0) {
                                merged.setMask = ownMask or merged.setMask
                                var color = own.color
                                val inheritedColor = merged.color
                                // An own color of 16L takes the inherited color.
                                if (color == 16L) {
                                    color = inheritedColor
                                }
                                merged.color = color
                                var brush = own.brush
                                if (brush == null) {
                                    brush = merged.brush
                                }
                                merged.brush = brush
                                var fontFamily = own.fontFamily
                                if (fontFamily == null) {
                                    fontFamily = merged.fontFamily
                                }
                                merged.fontFamily = fontFamily
                                var textIndent = own.textIndent
                                if (textIndent == null) {
                                    textIndent = merged.textIndent
                                }
                                merged.textIndent = textIndent
                                var fontSize = own.fontSize
                                val inheritedFontSize = merged.fontSize
                                // A font size, line height or letter spacing whose bits in
                                // 0xff00000000 are all zero takes the inherited value. A NaN
                                // baseline shift and a line break of 0 are inherited the same way.
                                if ((fontSize and 0xff00000000L) == 0L) {
                                    fontSize = inheritedFontSize
                                }
                                merged.fontSize = fontSize
                                var lineHeight = own.lineHeight
                                val inheritedLineHeight = merged.lineHeight
                                if ((lineHeight and 0xff00000000L) == 0L) {
                                    lineHeight = inheritedLineHeight
                                }
                                merged.lineHeight = lineHeight
                                var letterSpacing = own.letterSpacing
                                val inheritedLetterSpacing = merged.letterSpacing
                                if ((letterSpacing and 0xff00000000L) == 0L) {
                                    letterSpacing = inheritedLetterSpacing
                                }
                                merged.letterSpacing = letterSpacing
                                var baselineShift = own.baselineShift
                                val inheritedBaselineShift = merged.baselineShift
                                if (baselineShift.isNaN()) {
                                    baselineShift = inheritedBaselineShift
                                }
                                merged.baselineShift = baselineShift
                                var lineBreak = own.lineBreak
                                val inheritedLineBreak = merged.lineBreak
                                if (lineBreak == 0) {
                                    lineBreak = inheritedLineBreak
                                }
                                merged.lineBreak = lineBreak
                                // Each bit group set in the node's own flags replaces the inherited group.
                                var flags = merged.packedFlags
                                val ownFlags = own.packedFlags
                                // For example, inherited flags 0x2 with own flags 0x1 become 0x1
                                // in the low group. Bits outside the six masks always come from
                                // the inherited flags.
                                var bits = ownFlags and 3
                                var rest = flags and 3.inv()
                                if (bits != 0) {
                                    flags = bits
                                }
                                flags = flags or rest
                                bits = ownFlags and 0x1c
                                rest = flags and 0x1c.inv()
                                if (bits != 0) {
                                    flags = bits
                                }
                                flags = flags or rest
                                bits = ownFlags and 0xe0
                                rest = flags and 0xe0.inv()
                                if (bits != 0) {
                                    flags = bits
                                }
                                flags = flags or rest
                                bits = ownFlags and 0x300
                                rest = flags and 0x300.inv()
                                if (bits != 0) {
                                    flags = bits
                                }
                                flags = flags or rest
                                bits = ownFlags and 0x3c00
                                rest = flags and 0x3c00.inv()
                                if (bits != 0) {
                                    flags = bits
                                }
                                flags = flags or rest
                                bits = ownFlags and 0x7fe0000
                                rest = 0x7fe0000.inv() and flags
                                if (bits != 0) {
                                    flags = bits
                                }
                                merged.packedFlags = flags or rest
                            }
                            // Clearing the dirty flag and caching the merged style lets later
                            // calls take the cached path for this node.
                            current.resolvedStyleDirty = false
                            current.resolvedStyle = merged
                            resolved = merged
                            startIndex--
                        }
                        if (hasBlocks) {
                            // Block styles are applied to a fresh copy of the resolved style, so
                            // the per-node caches never contain block output.
                            val blockStyle = StyleState()
                            if (resolved != null) {
                                resolved.copyTo(blockStyle)
                            }
                            val list = chainRef.w as ObjectList?
                            var blockIndex = if (list != null) list.size else 0
                            val density = NodeTree.requireLayoutNode(styleNode).density
                            blockIndex--
                            while (-2 < blockIndex) {
                                val current: StyleNode
                                if (blockIndex < 0) {
                                    current = styleNode
                                } else {
                                    val nodes = chainRef.w as ObjectList?
                                    if (nodes == null) {
                                        blockIndex--
                                        continue
                                    }
                                    current = nodes.get(blockIndex) as StyleNode
                                }
                                val block = current.styleBlock
                                if (block != null) {
                                    block.apply(blockStyle, density, current, applyFlags)
                                }
                                blockIndex--
                            }
                            // The block result is used for this call only and is not cached
                            // anywhere.
                            resolved = blockStyle
                        }
                    }
                    // Each resolved field overrides the incoming span or paragraph value only when
                    // it differs from its unset marker or from StyleDefaults.DEFAULT. Feature
                    // settings, geometric transform, locale list, background, shadow, draw style,
                    // platform, line height style and motion are always carried over from the
                    // incoming style.
                    if (resolved != null) {
                        val defaults = StyleDefaults.DEFAULT
                        val ownColor = resolved.color
                        // A resolved color of 16L falls back to the incoming style's color.
                        val color = if (ownColor == 16L) style.color() else ownColor
                        val ownFontSize = resolved.fontSize
                        val span = style.span
                        val paragraph = style.paragraph
                        val baseFontSize = span.fontSize
                        val fontSize = if ((ownFontSize and 0xff00000000L) == 0L) baseFontSize else ownFontSize
                        // The weight is stored in bits 17 to 26 of packedFlags; a value of 0 keeps
                        // the span's weight.
                        val fontWeight = if (((resolved.packedFlags and 0x7fe0000) shr 17) != 0) {
                            WeightValue((resolved.packedFlags and 0x7fe0000) shr 17)
                        } else {
                            span.fontWeight
                        }
                        val flags = resolved.packedFlags
                        // Only bit 0 is compared with the defaults. When they match, the span's
                        // font style is kept.
                        val fontStyle = if ((if ((flags and 1) == 1) 1 else 0) == (if ((defaults.packedFlags and 1) == 1) 1 else 0)) {
                            span.fontStyle
                        } else {
                            val slant = if ((flags and 1) == 1) 1 else 0
                            SlantValue(slant)
                        }
                        val fontSynthesis = if (resolved.synthesis() == defaults.synthesis()) {
                            span.fontSynthesis
                        } else {
                            val synthesis = resolved.synthesis()
                            SynthesisValue(synthesis)
                        }
                        val ownFontFamily = resolved.fontFamily
                        val fontFamily = if (ownFontFamily == null) span.fontFamily else ownFontFamily
                        val featureSettings = span.featureSettings
                        val ownLetterSpacing = resolved.letterSpacing
                        val baseLetterSpacing = span.letterSpacing
                        val letterSpacing = if ((ownLetterSpacing and 0xff00000000L) == 0L) baseLetterSpacing else ownLetterSpacing
                        val baselineShift: BaselineShiftValue?
                        if (!resolved.baselineShift.isNaN()) {
                            val shift = resolved.baselineShift
                            baselineShift = BaselineShiftValue(shift)
                        } else {
                            baselineShift = span.baselineShift
                        }
                        val geometricTransform = span.geometricTransform
                        val localeList = span.localeList
                        val background = span.background
                        // Decoration is compared with equals rather than identity.
                        val decoration = if (!resolved.decoration().equals(defaults.decoration())) resolved.decoration() else span.decoration
                        val shadow = span.shadow
                        val drawStyle = span.drawStyle
                        val textAlign = if (resolved.textAlign() == defaults.textAlign()) paragraph.textAlign else resolved.textAlign()
                        val textDirection = if (resolved.textDirection() == defaults.textDirection()) paragraph.textDirection else resolved.textDirection()
                        val ownLineHeight = resolved.lineHeight
                        val baseLineHeight = paragraph.lineHeight
                        val lineHeight = if ((ownLineHeight and 0xff00000000L) == 0L) baseLineHeight else ownLineHeight
                        val ownTextIndent = resolved.textIndent
                        val textIndent = if (ownTextIndent == null) paragraph.textIndent else ownTextIndent
                        val platform = style.platform
                        val lineHeightStyle = paragraph.lineHeightStyle
                        val ownLineBreak = resolved.lineBreak
                        val baseLineBreak = paragraph.lineBreak
                        val lineBreak = if (ownLineBreak == 0) baseLineBreak else ownLineBreak
                        val hyphens = if (resolved.hyphens() == defaults.hyphens()) paragraph.hyphens else resolved.hyphens()
                        val motion = paragraph.motion
                        style = TextAppearance(
                            color, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
                            letterSpacing, baselineShift, geometricTransform, localeList, background, decoration,
                            shadow, drawStyle, textAlign, textDirection, lineHeight, textIndent, platform,
                            lineHeightStyle, lineBreak, hyphens, motion,
                        )
                        // With a brush, the span is rebuilt with a foreground derived from the
                        // brush, keeping the alpha of the current foreground. All other span and
                        // paragraph values are copied unchanged.
                        val brush = resolved.brush
                        if (brush != null) {
                            val currentSpan = style.span
                            val alpha = currentSpan.foreground.alpha()
                            val currentFontSize = currentSpan.fontSize
                            val currentFontWeight = currentSpan.fontWeight
                            val currentFontStyle = currentSpan.fontStyle
                            val currentFontSynthesis = currentSpan.fontSynthesis
                            val currentFontFamily = currentSpan.fontFamily
                            val currentFeatureSettings = currentSpan.featureSettings
                            val currentLetterSpacing = currentSpan.letterSpacing
                            val currentBaselineShift = currentSpan.baselineShift
                            val currentGeometricTransform = currentSpan.geometricTransform
                            val currentLocaleList = currentSpan.localeList
                            val currentBackground = currentSpan.background
                            val currentDecoration = currentSpan.decoration
                            val currentShadow = currentSpan.shadow
                            val currentDrawStyle = currentSpan.drawStyle
                            val currentParagraph = style.paragraph
                            val currentTextAlign = currentParagraph.textAlign
                            val currentTextDirection = currentParagraph.textDirection
                            val currentLineHeight = currentParagraph.lineHeight
                            val currentTextIndent = currentParagraph.textIndent
                            val currentLineHeightStyle = currentParagraph.lineHeightStyle
                            val currentLineBreak = currentParagraph.lineBreak
                            val currentHyphens = currentParagraph.hyphens
                            val currentMotion = currentParagraph.motion
                            // The platform attributes are split into span and paragraph parts,
                            // each null when platform is null.
                            val platformSpan = if (platform != null) platform.spanPart else null
                            val foreground: ForegroundStyle
                            if (brush is SolidPaint) {
                                // A solid brush whose alpha-adjusted color equals 16L becomes
                                // NoForeground.
                                val tinted = ColorMath.withAlpha(brush.color, alpha)
                                foreground = if (tinted != 16L) ColorForeground(tinted) else NoForeground.INSTANCE
                            } else {
                                // A brush that is neither SolidPaint nor ShaderPaint raises
                                // UnexpectedValueError(24).
                                if (brush !is ShaderPaint) {
                                    throw UnexpectedValueError(24)
                                }
                                foreground = PaintForeground(brush, alpha)
                            }
                            val newSpan = SpanAttributes(
                                foreground, currentFontSize, currentFontWeight, currentFontStyle, currentFontSynthesis,
                                currentFontFamily, currentFeatureSettings, currentLetterSpacing, currentBaselineShift,
                                currentGeometricTransform, currentLocaleList, currentBackground, currentDecoration,
                                currentShadow, platformSpan, currentDrawStyle,
                            )
                            val platformParagraph = if (platform != null) platform.paragraphPart else null
                            val newParagraph = ParagraphAttributes(
                                currentTextAlign, currentTextDirection, currentLineHeight, currentTextIndent,
                                platformParagraph, currentLineHeightStyle, currentLineBreak, currentHyphens, currentMotion,
                            )
                            style = TextAppearance(newSpan, newParagraph, platform)
                        }
                    }
                    // When nothing resolved, the holder receives the original incoming style.
                    resultRef.w = style
                    handled = false
                } else {
                    handled = true
                }
                handled
            }
        }
    }
}
