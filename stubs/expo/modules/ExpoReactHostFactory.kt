// Stand-in for Expo's ExpoReactHostFactory (npm package "expo", not served by Maven). The real host
// runs the JS bundle on Hermes through React Native's native libraries, none of which run on this
// JVM, and the bundle is not in the repo. This host does the host's part for the native side: it
// creates the native modules of the registered packages on one React context, hands them the
// activity's lifecycle, and gives the activity a root view to show. Events the modules send to JS
// are kept in [ExpoReactHost.events].
package expo.modules

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.facebook.react.BaseReactPackage
import com.facebook.react.MemoryPressureRouter
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.CxxCallbackImpl
import com.facebook.react.bridge.JavaScriptContextHolder
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import com.facebook.react.common.LifecycleState
import com.facebook.react.devsupport.ReleaseDevSupportManager
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.interfaces.TaskInterface
import com.facebook.react.interfaces.fabric.ReactSurface
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder
import java.lang.reflect.Proxy

object ExpoReactHostFactory {
  @JvmStatic
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
      ExpoReactHost(context.applicationContext, packageList)
}

class ExpoReactHost(context: Context, private val packages: List<ReactPackage>) : ReactHost {
  /** Each event sent to JS (RCTDeviceEventEmitter or a module's emitter): name and arguments, in order. */
  val events: MutableList<Pair<String, List<Any?>>> = mutableListOf()

  private val modules = LinkedHashMap<String, NativeModule>()
  private val reactContext = HostContext(context)
  private var backBtnHandler: DefaultHardwareBackBtnHandler? = null
  private var activity: Activity? = null
  private val instanceListeners = mutableListOf<ReactInstanceEventListener>()
  private val beforeDestroyListeners = mutableListOf<() -> Unit>()
  private var started = false

  override val lifecycleState: LifecycleState
    get() = reactContext.lifecycleState

  override val currentReactContext: ReactContext?
    get() = reactContext

  override val devSupportManager: DevSupportManager = ReleaseDevSupportManager()
  override val reactQueueConfiguration: ReactQueueConfiguration? = null
  override val memoryPressureRouter: MemoryPressureRouter = MemoryPressureRouter(context)

  /** Creates every module of the registered packages, as JS asks for them when the app starts. */
  override fun start(): TaskInterface<Void> {
    // Modules are built here all at once and synchronously, and the returned task is already done,
    // whereas React Native's host loads a JS bundle and makes its modules when asked.
    if (!started) {
      started = true
      for (pkg in packages) {
        if (pkg is BaseReactPackage) {
          for (name in pkg.getReactModuleInfoProvider().getReactModuleInfos().keys) {
            pkg.getModule(name, reactContext)?.let { modules[name] = it }
          }
        } else {
          @Suppress("DEPRECATION")
          pkg.createNativeModules(reactContext).forEach { modules[it.name] = it }
        }
      }
      // A TurboModule spec's emitters call back into JS through this callback.
      val setEmitter = BaseJavaModule::class.java.getDeclaredMethod("setEventEmitterCallback", CxxCallbackImpl::class.java)
      setEmitter.isAccessible = true
      for (module in modules.values.filterIsInstance<BaseJavaModule>()) {
        setEmitter.invoke(module, CxxCallbackImpl { args -> synchronized(events) { events.add((args[0] as String) to args.drop(1)) } })
      }
      modules.values.forEach { it.initialize() }
      instanceListeners.toList().forEach { it.onReactContextInitialized(reactContext) }
    }
    return Task.forResult(null)
  }

  override fun createSurface(context: Context, moduleName: String, initialProps: Bundle?): ReactSurface =
      HostSurface(context, moduleName)

  /**
   * This host never reaches JS: it calls the default back handler at once and always returns true,
   * even before start() or with no handler set.
   */
  override fun onBackPressed(): Boolean {
    // JS gets hardwareBackPress first; with no handler in JS it asks for the default behaviour.
    backBtnHandler?.invokeDefaultOnBackPressed()
    return true
  }

  override fun onHostResume(activity: Activity?, defaultBackButtonImpl: DefaultHardwareBackBtnHandler?) {
    backBtnHandler = defaultBackButtonImpl
    onHostResume(activity)
  }

  override fun onHostResume(activity: Activity?) {
    start()
    this.activity = activity
    reactContext.onHostResume(activity)
  }

  override fun onHostLeaveHint(activity: Activity?) {
    reactContext.onUserLeaveHint(activity)
  }

  override fun onHostPause(activity: Activity?) = onHostPause()

  override fun onHostPause() {
    reactContext.onHostPause()
  }

  override fun onHostDestroy() {
    reactContext.onHostDestroy()
  }

  override fun onHostDestroy(activity: Activity?) {
    if (activity === this.activity) {
      backBtnHandler = null
      onHostDestroy()
    }
  }

  /**
   * Does nothing and returns a finished task; React Native's host tears down and rebuilds the
   * instance and reloads the bundle.
   */
  override fun reload(reason: String): TaskInterface<Void> = Task.forResult(null)

  override fun destroy(
      reason: String,
      ex: Exception?,
      onDestroyFinished: (instanceDestroyedSuccessfully: Boolean) -> Unit,
  ): TaskInterface<Void> {
    beforeDestroyListeners.toList().forEach { it() }
    modules.values.forEach { it.invalidate() }
    modules.clear()
    started = false
    // The reason and exception are ignored, and onDestroyFinished runs synchronously with true
    // before the task is returned.
    onDestroyFinished(true)
    return Task.forResult(null)
  }

  override fun destroy(reason: String, ex: Exception?): TaskInterface<Void> = destroy(reason, ex) {}

  override fun invalidate() {
    destroy("invalidate", null)
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    reactContext.onActivityResult(activity, requestCode, resultCode, data)
  }

  override fun onWindowFocusChange(hasFocus: Boolean) {
    reactContext.onWindowFocusChange(hasFocus)
  }

  override fun onNewIntent(intent: Intent) {
    reactContext.onNewIntent(activity, intent)
  }

  override fun onConfigurationChanged(context: Context) {}

  override fun addBeforeDestroyListener(onBeforeDestroy: () -> Unit) {
    beforeDestroyListeners.add(onBeforeDestroy)
  }

  override fun removeBeforeDestroyListener(onBeforeDestroy: () -> Unit) {
    beforeDestroyListeners.remove(onBeforeDestroy)
  }

  override fun addReactInstanceEventListener(listener: ReactInstanceEventListener) {
    instanceListeners.add(listener)
  }

  override fun removeReactInstanceEventListener(listener: ReactInstanceEventListener) {
    instanceListeners.remove(listener)
  }

  private inner class HostContext(base: Context) : ReactApplicationContext(base) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
          synchronized(events) {
            // Only calls named emit are recorded; any other call on a JS module is dropped and
            // returns null, where React Native would forward it into JS.
            if (method.name == "emit") events.add((args[0] as String) to args.drop(1))
          }
          null
        } as T

    override fun <T : NativeModule> hasNativeModule(nativeModuleInterface: Class<T>) =
        modules.values.any { nativeModuleInterface.isInstance(it) }

    override fun getNativeModules(): Collection<NativeModule> = modules.values

    override fun <T : NativeModule> getNativeModule(nativeModuleInterface: Class<T>): T? =
        modules.values.firstOrNull { nativeModuleInterface.isInstance(it) }?.let { nativeModuleInterface.cast(it) }

    override fun getNativeModule(moduleName: String): NativeModule? = modules[moduleName]

    override fun getCatalystInstance(): CatalystInstance =
        throw UnsupportedOperationException("no CatalystInstance in the bridgeless host")

    override fun hasActiveCatalystInstance() = false

    override fun hasActiveReactInstance() = started

    override fun hasCatalystInstance() = false

    override fun hasReactInstance() = started

    override fun destroy() {
      invalidate()
    }

    override fun handleException(e: Exception) = throw RuntimeException(e)

    override fun isBridgeless() = true

    /**
     * No JS runtime or Fabric renderer runs here, so the JS context, call invoker, UIManager and
     * source URL are all null.
     */
    override fun getJavaScriptContextHolder(): JavaScriptContextHolder? = null

    override fun getJSCallInvokerHolder(): CallInvokerHolder? = null

    override fun getFabricUIManager(): UIManager? = null

    override fun getSourceURL(): String? = null

    override fun registerSegment(segmentId: Int, path: String, callback: com.facebook.react.bridge.Callback) {}
  }

  private inner class HostSurface(override val context: Context, override val moduleName: String) : ReactSurface {
    private var running = false

    /**
     * Every surface from this host has id 1, and stop() leaves the host's modules running.
     */
    override val surfaceID: Int = 1
    override val isRunning: Boolean
      get() = running
    override val view: ViewGroup = ReactRootView(context)
    override fun prerender(): TaskInterface<Void> = Task.forResult(null)

    override fun start(): TaskInterface<Void> {
      running = true
      return this@ExpoReactHost.start()
    }

    override fun stop(): TaskInterface<Void> {
      running = false
      return Task.forResult(null)
    }

    override fun clear() {}

    override fun detach() {}
  }
}
