/*
 * Gathers many single-purpose callbacks into one class, and the constructor's `kind` chooses
 * behaviour only in `resolveValue` and `get`. The other methods ignore `kind`: they read clocks,
 * point media readers at asset descriptors, copy an image and report its size, log profile-install
 * results, close resources, build executors, test connection state, load native libraries,
 * assemble a component, forward errors and send a binder transaction. The companion holds preset
 * instances for the flag-reading kinds.
 */
package app.support

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.SystemClock
import android.util.Log

import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.X3_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.b3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2

import io.sentry.android.core.SentryLogcatAdapter

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import app.binder.RemoteProxy
import app.compat.BytesHelper
import app.components.ScriptProperties
import app.connection.ConnectionState
import app.coroutines.CoroutineHelpers
import app.deps.DependencyFactory
import app.deps.DependencyStore
import app.errors.UnhandledErrorException
import app.executors.SequentialExecutor
import app.flags.MeasurementFlags
import app.images.ImageSize
import app.io.Closeables
import app.pending.PendingResult
import app.remote.ParcelHelper
import app.remote.RemoteClient
import app.remote.RemoteService
import app.remote.ResultCallback
import app.results.ResultHandler
import app.services.ComponentService
import app.services.ComponentSettings
import app.util.ErrorHandlers
import app.util.TransportRequest

open class Dispatcher(@JvmField val kind: Int) :
  ResultHandler, app.tasks.BiConsumer,
  app.events.Subscriber, app.profile.ResultLogger, app.resources.Releasable, app.timeline.Listener, app.closing.Closer, app.images.Provider,
  app.lifecycle.Lifecycle, app.clock.Listener,
  app.natives.LibraryLoader, app.flags.EventSink,
  androidx.customview.widget.c_2, app.lifecycle.Stateful, app.filters.Predicate {

  /**
   * Kinds 13 and the default branch return a `Boolean`, kinds 14 to 17 return a `Long`, and kinds
   * 18 and 19 return an `Int`. Each branch first reads `MeasurementFlags.definitions` and one more
   * static value, then reads the flag; the first two results are discarded.
   */
  override fun resolveValue(): Any =
    when(kind)  {
       13 -> run{
         MeasurementFlags.definitions
         V3_2.x.w.w
         X3_2.a.b() as Boolean
       }
       14-> run{
         MeasurementFlags.definitions
         c3_2.x.get()
         e3_2.U.b() as Long
       }
       15-> run{
         MeasurementFlags.definitions
         c3_2.x.get()
         e3_2.E.b() as Long
       }
       16-> run{
         MeasurementFlags.definitions
         c3_2.x.get()
         e3_2.G.b() as Long
       }
       17-> run{
         MeasurementFlags.definitions
         c3_2.x.get()
         e3_2.e0.b() as Long
       }
       // `toInt()` keeps only the low 32 bits of the `Long`, so values outside the `Int` range
       // wrap.
       18-> run{
         MeasurementFlags.definitions
         c3_2.x.get()
         (e3_2.W.b() as Long).toInt()
       }
       19-> run{
         MeasurementFlags.definitions
         f3_2.x.w.w
         (h3_2.a.b() as Long).toInt()
       }
      else-> run{
        MeasurementFlags.definitions
        Z2_2.x.w.w
        b3_2.a.b() as Boolean
      }
    }

  /**
   * Truncates toward zero. For example, 1,500,999 ns becomes 1,500 µs.
   */
  override fun elapsedRealtimeMicros(): Long {
    return TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos())
  }

  /**
   * `source` must be an `AssetFileDescriptor`, or the cast throws. The offset and length confine
   * the extractor to the descriptor's region of the file.
   */
  override fun setExtractorSource(
    mediaExtractor: MediaExtractor,
    source: Any
  ) {
    val afd = source as AssetFileDescriptor
    mediaExtractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
  }

  override suspend fun readImageSize(
    image: Uri,
    file: File,
    contentResolver: ContentResolver
  ): ImageSize {
    // If `openInputStream` returns null, nothing is copied and `file` is left as it was. `use`
    // closes both streams even when the copy fails.
    CoroutineHelpers.runInScope {
      contentResolver.openInputStream(image)?.use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
      }
    }
    // The size is read from the copied `file`, not from the original `image` URI.
    val transportRequest  = TransportRequest(file)
    // width and height are swapped when the image is rotated
    val width = if (transportRequest.rotated.value as Boolean) {
      (transportRequest.options.value as BitmapFactory.Options).outHeight
    } else {
      (transportRequest.options.value as BitmapFactory.Options).outWidth
    }
    // For example, an image stored as 4000×3000 with `rotated` true reports width 3000 and height
    // 4000.
    val height = if (transportRequest.rotated.value as Boolean) {
      (transportRequest.options.value as BitmapFactory.Options).outWidth
    } else {
      (transportRequest.options.value as BitmapFactory.Options).outHeight
    }
    return ImageSize(width, height, file)
  }

  /**
   * Based on `System.nanoTime`, which is monotonic and unrelated to wall-clock time. Only
   * differences between readings are meaningful.
   */
  override fun uptimeMicros(): Long {
    return TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
  }

  override fun setRetrieverSource(
    mediaMetadataRetriever: MediaMetadataRetriever,
    source: Any
  ) {
    val afd = source as AssetFileDescriptor
    mediaMetadataRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
  }

  /**
   * Unlisted codes, such as 9, produce an empty message.
   */
  override fun logResult(resultCode: Int, exception: Any?) {
    val result =
      when (resultCode) {
        6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
        7 -> "RESULT_IO_EXCEPTION"
        8 -> "RESULT_PARSE_EXCEPTION"
        1 -> "RESULT_INSTALL_SUCCESS"
        2 -> "RESULT_ALREADY_INSTALLED"
        3 -> "RESULT_UNSUPPORTED_ART_VERSION"
        4 -> "RESULT_NOT_WRITABLE"
        5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
        11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
        else -> ""
      }

    // Codes 6, 7 and 8 go through SentryLogcatAdapter.e with the exception. All other codes use Log.d, and the
    // exception is dropped.
    if (resultCode == 6 ||
      resultCode == 7 ||
      resultCode == 8
    ) {
      // `exception` must be null or a `Throwable`, or the cast throws.
      SentryLogcatAdapter.e("ProfileInstaller", result, exception as Throwable?)
    } else {
      Log.d("ProfileInstaller", result)
    }
  }

  override fun logCompressedDiagnostic() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Only an `IOException` from closing is swallowed. Any other exception, including a failed cast
   * of a non-`Closeable`, reaches the caller.
   */
  override fun release(disposable: Any?) {
    val closeable = disposable as Closeable?
    try {
      Closeables.close(closeable)
    } catch (e: IOException) {
      // ignore
    }
  }

  /**
   * Kind 11 returns a new cached thread pool, and every other kind wraps a new single-thread
   * executor in `SequentialExecutor`. Each call creates a fresh executor, which the caller must
   * shut down.
   */
  override fun get(): Any? = when (kind) {
    11 -> Executors.newCachedThreadPool().apply {
      BytesHelper.checkNotNullProvided(this)
    }
    else-> SequentialExecutor(Executors.newSingleThreadExecutor())
  }

  /**
   * A null state returns false, because null never equals `CONNECTED`.
   */
  override fun test(connectionState: Any?): Boolean {
    return  connectionState as ConnectionState? == ConnectionState.CONNECTED
  }

  /**
   * Returns true whenever `System.loadLibrary` returns normally. A failure is thrown rather than
   * reported as false.
   */
  override fun loadLibrary(name: String?): Boolean {
    System.loadLibrary(name)
    return true
  }

  /**
   * Each of the three entries must be present in `scriptProperties` with the requested type, or
   * the cast fails.
   */
  override fun createComponent(scriptProperties: ScriptProperties): Any? {
    return ComponentService(
      scriptProperties.get(ComponentSettings::class.java) as ComponentSettings,
      scriptProperties.get(DependencyStore::class.java) as DependencyStore,
      scriptProperties.get(DependencyFactory::class.java) as DependencyFactory
    )
  }

  override fun accept(error: Any?) {
    ErrorHandlers.onError(UnhandledErrorException(error as Throwable?))
  }

  /**
   * `observable` must be a `RemoteClient` whose service is a `RemoteService`. The callback binder
   * is written into the data parcel before `transact` sends it with code 95.
   */
  override fun accept(observable: Any?, event: Any?) {
    val pendingResult = event as PendingResult?
    val service: RemoteProxy = (observable as RemoteClient).getService() as RemoteService
    val callback = ResultCallback(4, pendingResult)
    val parcel: Parcel = service.obtainData()
    ParcelHelper.id
    parcel.writeStrongBinder(callback)
    service.transact(parcel, 95)
  }


   /**
    * `DEFAULT` (8) and `DEFAULT_BOOLEAN_FLAG` (20) both reach the `else` branch of `resolveValue`.
    * None of the presets is kind 11, so `get` on any of them returns a `SequentialExecutor`.
    */
   companion object {
     @JvmField val DEFAULT: Dispatcher = Dispatcher(8)
     @JvmField val BOOLEAN_FLAG: Dispatcher = Dispatcher(13)
     @JvmField val LONG_FLAG_U: Dispatcher = Dispatcher(14)
     @JvmField val LONG_FLAG_E: Dispatcher = Dispatcher(15)
     @JvmField val LONG_FLAG_G: Dispatcher = Dispatcher(16)
     @JvmField val LONG_FLAG_E0: Dispatcher = Dispatcher(17)
     @JvmField val INT_FLAG_W: Dispatcher = Dispatcher(18)
     @JvmField val INT_FLAG: Dispatcher = Dispatcher(19)
     @JvmField val DEFAULT_BOOLEAN_FLAG: Dispatcher = Dispatcher(20)
   }

 }
