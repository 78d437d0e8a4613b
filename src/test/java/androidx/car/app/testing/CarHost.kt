package androidx.car.app.testing

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.location.Location
import android.os.IBinder
import android.os.Looper
import androidx.car.app.CarAppService
import androidx.car.app.CarContext
import androidx.car.app.HandshakeInfo
import androidx.car.app.IAppHost
import androidx.car.app.ICarHost
import androidx.car.app.ISurfaceCallback
import androidx.car.app.ICarApp
import androidx.car.app.IOnDoneCallback
import androidx.car.app.OnDoneCallback
import androidx.car.app.ScreenManager
import androidx.car.app.Session
import androidx.car.app.model.Action
import androidx.car.app.model.Template
import androidx.car.app.serialization.Bundleable
import androidx.car.app.versioning.CarAppApiLevels
import com.zalnenex.abrpapp.auto.ABRPCarAppService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Plays the head unit for the car app: binds ABRPCarAppService, completes the handshake, then
 * creates, starts and resumes its session. Behind the session is app-testing's fake car host
 * (navigation, constraints ...), but for the app host, whose fake reads TestCarContext's own screen
 * stack: here it keeps the toasts and the surface callback the app sets.
 */
class CarHost(private val app: Application) {
  private val controller = Robolectric.buildService(ABRPCarAppService::class.java).create()
  val service: ABRPCarAppService = controller.get()
  val testCarContext: TestCarContext = TestCarContext.createCarContext(app)
  private val carApp: ICarApp

  init {
    // A debug build accepts any host.
    app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
    carApp = ICarApp.Stub.asInterface(service.onBind(Intent(CarAppService.SERVICE_INTERFACE)))
  }

  val toasts = mutableListOf<CharSequence>()
  var surfaceCallback: ISurfaceCallback? = null

  private val appHost = object : IAppHost.Stub() {
    override fun invalidate() {}

    override fun showToast(text: CharSequence, duration: Int) {
      toasts.add(text)
    }

    override fun setSurfaceCallback(callback: ISurfaceCallback?) {
      surfaceCallback = callback
    }

    override fun sendLocation(location: Location) {}

    override fun showAlert(alert: Bundleable) {}

    override fun dismissAlert(alertId: Int) {}

    override fun openMicrophone(request: Bundleable): Bundleable? = null
  }

  private val carHost = object : ICarHost.Stub() {
    override fun startCarApp(intent: Intent) = testCarContext.carHostStub.startCarApp(intent)

    override fun getHost(type: String): IBinder =
        if (type == CarContext.APP_SERVICE) appHost.asBinder() else testCarContext.carHostStub.getHost(type)

    override fun finish() = testCarContext.carHostStub.finish()
  }

  private val done = object : IOnDoneCallback.Stub() {
    override fun onSuccess(response: Bundleable?) {}

    override fun onFailure(failureResponse: Bundleable) {
      throw AssertionError("car app call failed: " + failureResponse.get())
    }
  }

  fun start(intent: Intent = Intent(CarAppService.SERVICE_INTERFACE)): CarHost {
    carApp.onHandshakeCompleted(Bundleable.create(HandshakeInfo("androidx.car.app.testing", CarAppApiLevels.getLatest())), done)
    carApp.onAppCreate(carHost, intent, app.resources.configuration, done)
    carApp.onAppStart(done)
    carApp.onAppResume(done)
    idle()
    return this
  }

  fun newIntent(intent: Intent) {
    carApp.onNewIntent(intent, done)
    idle()
  }

  /** Unbinds: the session ends, as when the car disconnects. */
  fun stop() {
    controller.destroy()
    idle()
  }

  fun idle() = shadowOf(Looper.getMainLooper()).idle()

  val session: Session
    get() = service.currentSession!!

  val screens: ScreenManager
    get() = session.carContext.getCarService(ScreenManager::class.java)

  /** The template the host would show now. */
  fun template(): Template = screens.top.onGetTemplate()

  fun click(action: Action) = click(action.onClickDelegate!!)

  fun click(delegate: androidx.car.app.model.OnClickDelegate) {
    delegate.sendClick(object : OnDoneCallback {})
    idle()
  }
}
