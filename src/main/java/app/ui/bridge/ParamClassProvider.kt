/*
 * Supplies Kotlin reflection types for parameters on demand. Each provider holds an index, and
 * invoke maps it through a fixed table to a typeOf result, which keeps generic arguments such as
 * ComposePropsHolder that a plain class reference would drop. The companion holds one ready
 * instance for each index from 0 to 29, so callers share those instead of building new providers.
 * Each field's name must stay in step with its index in the table.
 */
package app.ui.bridge

import composable.ComposePropsHolder
import expo.modules.kotlin.jni.worklets.Worklet
import expo.modules.kotlin.views.ComposeFunctionHolder
import expo.modules.ui.AlignParams
import expo.modules.ui.AlphaParams
import expo.modules.ui.AnimateContentSizeParams
import expo.modules.ui.BackgroundParams
import expo.modules.ui.BlurParams
import expo.modules.ui.BorderParams
import expo.modules.ui.OffsetParams
import expo.modules.ui.PaddingAllParams
import expo.modules.ui.PaddingParams
import expo.modules.ui.RotateParams
import expo.modules.ui.ShadowGeometryParams
import expo.modules.ui.ShadowParams
import expo.modules.ui.TestIDParams
import expo.modules.ui.WeightParams
import expo.modules.ui.WrapContentHeightParams
import expo.modules.ui.WrapContentWidthParams
import expo.modules.ui.ZIndexParams
import expo.modules.ui.convertibles.GraphicsLayerParams
import expo.modules.ui.state.WorkletCallback
import functions.Supplier
import kotlin.reflect.typeOf

/**
 * The index is never range-checked: any value outside 0 to 28, negatives included, falls to the
 * final branch instead of failing.
 */
class ParamClassProvider(val index: Int) : Supplier {
	/**
	 * Nothing is cached in this class; each call evaluates its branch again.
	 */
	override fun invoke(): Any {
		return when (index) {
			// Indices 0, 7 and 9 return the same type. So do 1, 2, 8 and 10 (Int), 4 and 6
			// (Worklet), and 18 and 19. Callers can tell them apart only by the index, never by
			// the result.
			0 -> typeOf<ComposeFunctionHolder<ComposePropsHolder>>()
			1 -> typeOf<Int>()
			2 -> typeOf<Int>()
			3 -> typeOf<Boolean>()
			4 -> typeOf<Worklet>()
			5 -> typeOf<WorkletCallback>()
			6 -> typeOf<Worklet>()
			7 -> typeOf<ComposeFunctionHolder<ComposePropsHolder>>()
			8 -> typeOf<Int>()
			9 -> typeOf<ComposeFunctionHolder<ComposePropsHolder>>()
			10 -> typeOf<Int>()
			11 -> typeOf<PaddingAllParams>()
			12 -> typeOf<WrapContentWidthParams>()
			13 -> typeOf<WrapContentHeightParams>()
			14 -> typeOf<OffsetParams>()
			15 -> typeOf<BackgroundParams>()
			16 -> typeOf<BorderParams>()
			17 -> typeOf<ShadowParams>()
			18 -> typeOf<ShadowGeometryParams>()
			19 -> typeOf<ShadowGeometryParams>()
			20 -> typeOf<AlphaParams>()
			21 -> typeOf<PaddingParams>()
			22 -> typeOf<BlurParams>()
			23 -> typeOf<RotateParams>()
			24 -> typeOf<GraphicsLayerParams>()
			25 -> typeOf<ZIndexParams>()
			26 -> typeOf<AnimateContentSizeParams>()
			27 -> typeOf<WeightParams>()
			28 -> typeOf<AlignParams>()
			else -> typeOf<TestIDParams>()
		}
	}

	companion object {
		@JvmField
		val composeFunctionHolderScoped = ParamClassProvider(0)
		@JvmField
		val intTypeFirst = ParamClassProvider(1)
		@JvmField
		val intTypeSecond = ParamClassProvider(2)
		@JvmField
		val booleanType = ParamClassProvider(3)
		@JvmField
		val workletType = ParamClassProvider(4)
		@JvmField
		val workletCallbackType = ParamClassProvider(5)
		@JvmField
		val workletTypeAlt = ParamClassProvider(6)
		@JvmField
		val composeFunctionHolderPlain = ParamClassProvider(7)
		@JvmField
		val intTypeThird = ParamClassProvider(8)
		@JvmField
		val composeFunctionHolderNested = ParamClassProvider(9)
		@JvmField
		val intTypeFourth = ParamClassProvider(10)
		@JvmField
		val paddingAllParamsType = ParamClassProvider(11)
		@JvmField
		val wrapContentWidthParamsType = ParamClassProvider(12)
		@JvmField
		val wrapContentHeightParamsType = ParamClassProvider(13)
		@JvmField
		val offsetParamsType = ParamClassProvider(14)
		@JvmField
		val backgroundParamsType = ParamClassProvider(15)
		@JvmField
		val borderParamsType = ParamClassProvider(16)
		@JvmField
		val shadowParamsType = ParamClassProvider(17)
		@JvmField
		val shadowGeometryParamsType = ParamClassProvider(18)
		@JvmField
		val shadowGeometryParamsAltType = ParamClassProvider(19)
		@JvmField
		val alphaParamsType = ParamClassProvider(20)
		@JvmField
		val paddingParamsType = ParamClassProvider(21)
		@JvmField
		val blurParamsType = ParamClassProvider(22)
		@JvmField
		val rotateParamsType = ParamClassProvider(23)
		@JvmField
		val graphicsLayerParamsType = ParamClassProvider(24)
		@JvmField
		val zIndexParamsType = ParamClassProvider(25)
		@JvmField
		val animateContentSizeParamsType = ParamClassProvider(26)
		@JvmField
		val weightParamsType = ParamClassProvider(27)
		@JvmField
		val alignParamsType = ParamClassProvider(28)
		/**
		 * Index 29 has no branch of its own and reaches TestIDParams through the else case.
		 */
		@JvmField
		val testIdParamsType = ParamClassProvider(29)
	}
}
