package androidx.car.app.testing

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.location.Location
import android.os.Looper
import androidx.car.app.CarAppService
import androidx.car.app.CarContext
import androidx.car.app.HandshakeInfo
import androidx.car.app.IAppHost
import androidx.car.app.ICarApp
import androidx.car.app.ICarHost
import androidx.car.app.IOnDoneCallback
import androidx.car.app.OnDoneCallback
import androidx.car.app.ISurfaceCallback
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
 * Plays the head unit for the car app, as app-testing's fake host lets a test do: binds
 * ABRPCarAppService, completes the handshake, then creates, starts and resumes its session with
 * TestCarContext's fake car host behind it.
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

  val done = object : IOnDoneCallback.Stub() {
    override fun onSuccess(response: Bundleable?) {}

    override fun onFailure(failureResponse: Bundleable) {
      throw AssertionError("car app call failed: " + failureResponse.get())
    }
  }

  /** The surface callback the app set on the host, through which the host hands it its screen. */
  var surface: ISurfaceCallback? = null
    private set

  /** TestCarContext's fake host, keeping the surface callback that it drops. */
  private val carHost = object : ICarHost.Stub() {
    private val fake = testCarContext.carHostStub

    override fun startCarApp(intent: Intent) = fake.startCarApp(intent)

    override fun finish() = fake.finish()

    override fun getHost(type: String) = fake.getHost(type).let { binder ->
      if (type != CarContext.APP_SERVICE) return@let binder
      val host = IAppHost.Stub.asInterface(binder)
      object : IAppHost.Stub() {
        override fun invalidate() = host.invalidate()
        override fun showToast(text: CharSequence, duration: Int) = host.showToast(text, duration)
        override fun setSurfaceCallback(callback: ISurfaceCallback?) { surface = callback }
        override fun sendLocation(location: Location) = host.sendLocation(location)
        override fun showAlert(alert: Bundleable) = host.showAlert(alert)
        override fun dismissAlert(id: Int) = host.dismissAlert(id)
        override fun openMicrophone(request: Bundleable) = host.openMicrophone(request)
      }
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
  fun template(): Template = screens.topTemplate.template

  fun click(action: Action) = click(action.onClickDelegate!!)

  fun click(delegate: androidx.car.app.model.OnClickDelegate) {
    delegate.sendClick(object : OnDoneCallback {})
    idle()
  }
}
