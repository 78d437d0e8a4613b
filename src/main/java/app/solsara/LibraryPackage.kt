/*
 * Exposes several React Native libraries through one BaseReactPackage subclass: the integer type
 * fixed at construction is matched against the companion constants in createViewManagers,
 * getReactModuleInfoProvider and getModule, so each instance answers for a single library.
 * getReactModuleInfoProvider describes the modules, and getModule builds one when given its exact
 * name. createViewManagers builds new manager instances on every call. For SCREEN it also adds
 * lifecycle listeners to the context and writes process-wide static state, so calling it has side
 * effects beyond the returned list.
 */
package app.solsara

import app.util.CollectionsUtil

import com.ReactNativeBlobUtil.ReactNativeBlobUtil
import com.ease.EaseViewManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.ViewManager
import com.lodev09.truesheet.TrueSheetContainerViewManager
import com.lodev09.truesheet.TrueSheetContentViewManager
import com.lodev09.truesheet.TrueSheetFooterViewManager
import com.lodev09.truesheet.TrueSheetHeaderViewManager
import com.lodev09.truesheet.TrueSheetModule
import com.lodev09.truesheet.TrueSheetOverlayViewManager
import com.lodev09.truesheet.TrueSheetPeekViewManager
import com.lodev09.truesheet.TrueSheetViewManager
import com.lugg.RNCConfig.RNCConfigModule
import com.reactcommunity.rndatetimepicker.DatePickerModule
import com.reactcommunity.rndatetimepicker.MaterialDatePickerModule
import com.reactcommunity.rndatetimepicker.MaterialTimePickerModule
import com.reactcommunity.rndatetimepicker.TimePickerModule
import com.reactnativekeyboardcontroller.KeyboardBackgroundViewManager
import com.reactnativekeyboardcontroller.KeyboardControllerModule
import com.reactnativekeyboardcontroller.KeyboardControllerViewManager
import com.reactnativekeyboardcontroller.KeyboardGestureAreaViewManager
import com.reactnativekeyboardcontroller.KeyboardToolbarGroupViewManager
import com.reactnativekeyboardcontroller.OverKeyboardViewManager
import com.reactnativekeyboardcontroller.StatusBarManagerCompatModule
import com.swmansion.rnscreens.ModalScreenViewManager
import com.swmansion.rnscreens.ScreenContainerViewManager
import com.swmansion.rnscreens.ScreenContentWrapperManager
import com.swmansion.rnscreens.ScreenFooterManager
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager
import com.swmansion.rnscreens.ScreenStackViewManager
import com.swmansion.rnscreens.ScreenViewManager
import com.swmansion.rnscreens.ScreensModule
import com.swmansion.rnscreens.SearchBarManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetContentWrapperViewManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager
import com.swmansion.rnscreens.gamma.stack.host.StackHostViewManager
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.th3rdwave.safeareacontext.SafeAreaViewManager
import com.zoontek.rnedgetoedge.EdgeToEdgeModule

import io.sentry.android.core.SentryLogcatAdapter

import java.com.reactnativekeyboardcontroller.ClippingScrollViewDecoratorViewManager
import java.lang.ref.WeakReference
import java.util.HashMap

import insets.InsetObserverRegistry
import layout.HelperDefaults
import providers.PackageModuleInfoProvider
import react.config.ReactModuleInfoFactory
import registry.ModuleInfoMapProvider

// One package class for several libraries; [type] selects which library it stands for.
class LibraryPackage(val type: Int) : BaseReactPackage() {

    /**
     * RNC_CONFIG, EDGE_TO_EDGE, REACT_NATIVE_BLOB_UTIL, PICKER and any integer outside the
     * constants have no branch and get the base class result. Every branch builds new manager
     * objects, so two calls never share instances.
     */
    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        return when (type) {
            // The array is typed as ViewGroupManager, a subtype of ViewManager, so the seven sheet
            // managers still fit the declared return type.
            SHEET -> CollectionsUtil.arrayToList(
                    arrayOf<ViewGroupManager<*>>(
                            TrueSheetViewManager(),
                            TrueSheetContainerViewManager(),
                            TrueSheetContentViewManager(),
                            TrueSheetHeaderViewManager(),
                            TrueSheetFooterViewManager(),
                            TrueSheetPeekViewManager(),
                            TrueSheetOverlayViewManager(),
                    ),
            )
            SCREEN -> {
                // Sets up the dummy layout helper and registers the inset observer on this context.
                val helper = ScreenDummyLayoutHelper()
                helper.Y = HelperDefaults.INITIAL_VALUE
                // The context is wrapped in a WeakReference, so the helper alone does not keep the
                // ReactApplicationContext reachable after it is torn down.
                helper.Z = WeakReference(context)
                // A failed native library load is caught and passed to SentryLogcatAdapter.w. Setup then carries
                // on, so the managers below are still returned.
                try {
                    System.loadLibrary("react_codegen_rnscreens")
                } catch (e: UnsatisfiedLinkError) {
                    SentryLogcatAdapter.w("ScreenDummyLayoutHelper",
                            "[RNScreens] Failed to load react_codegen_rnscreens library.")
                }
                // This static field is overwritten on every SCREEN call, so it points at the most
                // recent helper only, and weakly, so it does not pin that helper in memory.
                ScreenDummyLayoutHelper.w0 = WeakReference(helper)
                helper.b(context)
                // The helper object itself is the listener, so it receives this context's host
                // lifecycle callbacks from now on.
                context.addLifecycleEventListener(helper)
                // InsetObserverRegistry is a singleton object, so the same listener instance is
                // shared by every context it gets added to.
                val insetObserver = InsetObserverRegistry
                // A flag that is already true means an earlier context registered and was not
                // reset. Setup only logs a warning here and then registers again anyway.
                if (InsetObserverRegistry.isRegistered) {
                    SentryLogcatAdapter.w("[RNScreens]",
                            "InsetObserverProxy registers on new context while it has not been invalidated on the old one. Please report this as issue at https://github.com/software-mansion/react-native-screens/issues")
                }
                // A second SCREEN call, on this or another context, therefore logs the warning
                // above unless something clears the flag in between.
                InsetObserverRegistry.isRegistered = true
                context.addLifecycleEventListener(insetObserver)
                // Nineteen managers are returned. The rnscreens SafeAreaViewManager is written
                // with its full package because the imported name SafeAreaViewManager already
                // refers to the safeareacontext class.
                CollectionsUtil.arrayToList(
                        arrayOf<ViewManager<*, *>>(
                                ScreenContainerViewManager(),
                                ScreenViewManager(),
                                ModalScreenViewManager(),
                                ScreenStackViewManager(),
                                ScreenStackHeaderConfigViewManager(),
                                ScreenStackHeaderSubviewManager(),
                                SearchBarManager(),
                                ScreenFooterManager(),
                                ScreenContentWrapperManager(),
                                TabsHostViewManager(),
                                TabsScreenViewManager(),
                                com.swmansion.rnscreens.safearea.SafeAreaViewManager(),
                                StackHostViewManager(),
                                StackScreenViewManager(),
                                ScrollViewMarkerViewManager(),
                                StackHeaderConfigViewManager(),
                                StackHeaderSubviewViewManager(),
                                FormSheetHostViewManager(),
                                FormSheetContentWrapperViewManager(),
                        ),
                )
            }
            // Two managers: the provider and the view from safeareacontext, the same library whose
            // native module the SAFE_AREA branches below expose.
            SAFE_AREA -> CollectionsUtil.arrayToList(
                    arrayOf<ViewManager<*, *>>(
                            SafeAreaProviderManager(),
                            SafeAreaViewManager(),
                    ),
            )
            // EASE_VIEW has a view manager but no native module: getModule returns null for it
            // whatever the name.
            EASE_VIEW -> CollectionsUtil.singletonList(EaseViewManager())
            // Six managers. ClippingScrollViewDecoratorViewManager comes from a separate java.com
            // package, not the main keyboard controller package.
            KEYBOARD_CONTROLLER -> CollectionsUtil.arrayToList(
                    arrayOf<ViewManager<*, *>>(
                            KeyboardControllerViewManager(),
                            KeyboardGestureAreaViewManager(),
                            OverKeyboardViewManager(),
                            KeyboardBackgroundViewManager(),
                            ClippingScrollViewDecoratorViewManager(),
                            KeyboardToolbarGroupViewManager(),
                    ),
            )
            else -> super.createViewManagers(context)
        }
    }

    /**
     * SCREEN and any integer outside the constants reach the else branch and get
     * PackageModuleInfoProvider(18). SAFE_AREA is the only type whose module info is built here
     * rather than by a provider class.
     */
    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider {
        return when (type) {
            SHEET -> PackageModuleInfoProvider(1)
            RNC_CONFIG -> ReactModuleInfoFactory(0)
            // The map is filled by reading the ReactModule annotation from each listed class. Only
            // SafeAreaContextModule is listed, so the map holds at most one entry, keyed by the
            // annotation's name.
            SAFE_AREA ->
                ModuleInfoMapProvider(
                        HashMap<String, ReactModuleInfo>().also { map: HashMap<String, ReactModuleInfo> ->
                            for (clazz in arrayOf<Class<*>>(SafeAreaContextModule::class.java)) {
                                // getAnnotation returns null when the class carries no ReactModule
                                // annotation. That class is then skipped, and the map can end up
                                // empty.
                                val reactModule = clazz.getAnnotation(ReactModule::class.java)
                                if (reactModule != null) {
                                    // The third and sixth constructor arguments are fixed to true.
                                    // needsEagerInit and isCxxModule are copied from the
                                    // annotation, and the class name comes from reflection.
                                    map[reactModule.name] = ReactModuleInfo(reactModule.name, clazz.name, true,
                                            reactModule.needsEagerInit, reactModule.isCxxModule, true)
                                }
                            }
                        },
                        0,
                )
            EASE_VIEW -> PackageModuleInfoProvider(3)
            EDGE_TO_EDGE -> PackageModuleInfoProvider(4)
            REACT_NATIVE_BLOB_UTIL -> PackageModuleInfoProvider(5)
            PICKER -> PackageModuleInfoProvider(13)
            KEYBOARD_CONTROLLER -> PackageModuleInfoProvider(17)
            else -> PackageModuleInfoProvider(18)
        }
    }

    /**
     * Names are compared with ==, so matching is exact and case-sensitive. A branch whose name
     * test fails does not return, so control leaves the when and reaches the final return null.
     * SCREEN and unknown types both use the else branch, which answers only to RNSModule.
     */
    override fun getModule(name: String, context: ReactApplicationContext): NativeModule? {
        when (type) {
            SHEET ->
                return if (name == "TrueSheetModule") TrueSheetModule(context) else null
            EDGE_TO_EDGE ->
                if (name == "RNEdgeToEdge") {
                    return EdgeToEdgeModule(context)
                }
            SAFE_AREA ->
                if (name == "RNCSafeAreaContext") {
                    return SafeAreaContextModule(context)
                }
            RNC_CONFIG ->
                if (name == "RNCConfigModule") {
                    return RNCConfigModule(context)
                }
            // Returns null without checking the name, matching the absence of an EASE_VIEW native
            // module.
            EASE_VIEW ->                 return null
            REACT_NATIVE_BLOB_UTIL ->
                if (name == "ReactNativeBlobUtil") {
                    return ReactNativeBlobUtil(context)
                }
            // Four picker module names are recognised. The inner when has no else, so any other
            // name falls out to the final null.
            PICKER -> when {
                name == "RNCDatePicker" -> {
                    return DatePickerModule(context)
                }
                name == "RNCTimePicker" -> {
                    return TimePickerModule(context)
                }
                name == "RNCMaterialDatePicker" -> {
                    return MaterialDatePickerModule(context)
                }
                name == "RNCMaterialTimePicker" -> {
                    return MaterialTimePickerModule(context)
                }
            }
            KEYBOARD_CONTROLLER ->
                if (name == "KeyboardController") {
                    return KeyboardControllerModule(context)
                } else if (name == "StatusBarManager") {
                    return StatusBarManagerCompatModule(context)
                }
            else ->
                if (name == "RNSModule") {
                    return ScreensModule(context)
                }
        }
        // Shared result for every unmatched name and for any branch whose name test failed.
        return null
    }

    /**
     * The nine constants are distinct values from 0 to 8, used as the type argument. The
     * constructor does not check type against them, so any other integer takes the else branch in
     * each method.
     */
    companion object {
        const val SHEET: Int = 0
        const val RNC_CONFIG: Int = 1
        const val SAFE_AREA: Int = 2
        const val EASE_VIEW: Int = 3
        const val EDGE_TO_EDGE: Int = 4
        const val REACT_NATIVE_BLOB_UTIL: Int = 5
        const val PICKER: Int = 6
        const val KEYBOARD_CONTROLLER: Int = 7
        const val SCREEN: Int = 8
    }
}
