/*
 * Provides one three-argument callback whose mode selects a layout measure block, a composable
 * body or a patch call. The measure modes take a MeasureScope, a Measurable and Constraints,
 * measure the child once and return measureScope.layout with a placement object that carries the
 * placeable. Modes 0 and 1 reserve padding on one axis, mode 3 can widen the result, and mode 5
 * passes the child's size through with rulers. Mode 2 draws a handle bar and the final mode
 * composes an empty placeholder, and both return Unit.
 */
package app.actions

import androidx.compose.foundation.layout.b_2
import app.collections.AnnotationRetention
import app.dispatch3.Composer
import app.dispatch3.ComposerImpl
import app.functions.ItemContentFunction
import app.layout.BoxLayout
import app.layout.LayoutModifiers
import app.lazylist.ItemScope
import app.measure.Measurable
import app.measure.MeasureScope
import app.menu.HandleDefaults
import app.menu.HandleStyle
import app.modifier.ModifierCompanion
import app.placement.PlacementLambda
import app.scroll.FoundationModifiers
import app.shapes.Shapes
import app.ui.SharedComposables
import app.ui.bridge.BridgeDimens
import app.units.Constraints
import app.units.ConstraintsUtils
import expo.modules.updates.BSPatch

class MultiModeLambda(
    val mode: Int,
) : ItemContentFunction {
    /**
     * Returns the layout result in the measure modes, the patch call's result in mode 4, and Unit
     * in the composable modes.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (mode) {
            0 -> {
                val measureScope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Padding is MenuPadding rounded to whole pixels. Both sides are reserved, so the
                // constraints are offset on the first axis by twice that amount. For example, 8 px
                // padding with a child 100 px wide reports width 84 and the child's own height.
                val padding = measureScope.roundToPx(MenuDefaults.MenuPadding)
                val constraint = constraints.value
                val totalPadding = padding * 2
                val placeable = measurable.measure(ConstraintsUtils.offset(totalPadding, 0, constraint))
                val height = placeable.height
                val width = placeable.width - totalPadding
                // ImageManipulatorModule receives the padding, the value 0 (1 and 2 in the other
                // measure modes) and the placeable as this layout's placement block.
                return measureScope.layout(
                    width,
                    height,
                    AnnotationRetention.empty,
                    ImageManipulatorModule(
                        padding,
                        0,
                        placeable
                    )
                )
            }

            1 -> {
                val measureScope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // Same as mode 0 on the other axis: the offset goes on the second axis and the
                // reported height loses twice MenuSpacing in pixels. For example, 4 px spacing and
                // a 50 px child give height 42.
                val spacing = measureScope.roundToPx(MenuDefaults.MenuSpacing)
                val constraint = constraints.value
                val totalSpacing = spacing * 2
                val placeable = measurable.measure(ConstraintsUtils.offset(0, totalSpacing, constraint))
                val height = placeable.height - totalSpacing
                val width = placeable.width
                return measureScope.layout(
                    width,
                    height,
                    AnnotationRetention.empty,
                    ImageManipulatorModule(
                        spacing,
                        1,
                        placeable
                    )
                )
            }

            2 -> {
                val handleStyle = p1 as HandleStyle
                val composer = p2 as Composer
                var flags = p3 as Int
                // When neither bit of mask 6 is set, the caller has not said whether handleStyle
                // changed. composer.changed is then asked, and bit 4 (changed) or bit 2 (same) is
                // added.
                if (flags and 6 == 0) {
                    flags = flags or (if ((composer as ComposerImpl).changed(handleStyle)) 4 else 2)
                }
                // The body can be skipped only when the bits under 0x13 equal exactly 18; any
                // other pattern makes shouldRun true.
                val shouldRun = flags and 0x13 != 18
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, shouldRun)) {
                    // Modifier order is vertical padding HandleDefaults.verticalPadding, then
                    // b_2.e with 1.0f, then b_2.f with HandleDefaults.height, then a rectangle
                    // background in handleStyle.color.
                    BoxLayout.box(
                        FoundationModifiers.background(
                            b_2.f(
                                b_2.e(
                                    LayoutModifiers.paddingSymmetric(
                                        ModifierCompanion.instance,
                                        0.0f,
                                        HandleDefaults.verticalPadding,
                                        1
                                    ),
                                    1.0f
                                ),
                                HandleDefaults.height
                            ),
                            handleStyle.color,
                            Shapes.rectangle
                        ),
                        composer,
                        0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val measureScope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                val placeable = measurable.measure(constraints.value)
                // Width is the larger of the child's width and its height minus BridgeDimens.inset
                // in pixels. For example, a 40×56 child with an 8 px inset reports width 48 and
                // height 56. That computed width is also passed to the placement object.
                val reducedHeight = placeable.height - measureScope.roundToPx(BridgeDimens.inset)
                val width = Math.max(placeable.width, reducedHeight)
                return measureScope.layout(
                    width,
                    placeable.height,
                    AnnotationRetention.empty,
                    ImageManipulatorModule(
                        width,
                        2,
                        placeable
                    )
                )
            }

            4 -> {
                // Passes the three strings to BSPatch.applyPatch in the given order and returns
                // its result unchanged.
                return BSPatch.applyPatch(
                    p1 as String,
                    p2 as String,
                    p3 as String
                )
            }

            5 -> {
                val measureScope = p1 as MeasureScope
                // Measures with the incoming constraints unchanged and reports the child's exact
                // size. PlacementLambda(2) and a PlaceableOffsetAction wrapping the placeable are
                // both handed to layoutWithRulers.
                val placeable = (p2 as Measurable).measure((p3 as Constraints).value)
                val width = placeable.width
                val height = placeable.height
                val placement = PlacementLambda(2)
                return measureScope.layoutWithRulers(
                    width,
                    height,
                    AnnotationRetention.empty,
                    placement,
                    PlaceableOffsetAction(
                        placeable, 14
                    )
                )
            }

            else -> {
                val emptyContent = SharedComposables.emptyContent
                val itemScope = p1 as ItemScope
                val composer = p2 as Composer
                (p3 as Int)
                // Composes SharedComposables.emptyContent with flags 0 and returns Unit.
                emptyContent.invoke(composer, 0)
                return Unit
            }
        }
    }
}
