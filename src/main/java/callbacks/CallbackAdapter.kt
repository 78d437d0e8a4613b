/*
 * Routes callbacks from several libraries into static handlers on the modules that requested them,
 * using one adapter class for all of them. Each instance captures four untyped slots and kind when
 * it is constructed. The callback method that fires casts the slots to the types its handler
 * needs, so the creator must fill them in that method's exact order or the casts throw
 * ClassCastException. accept and run use kind to choose between two handlers. processCachedFiles
 * is not an override; it walks a cache directory using Sentry DirectoryProcessor state held in the
 * slots.
 */
package callbacks

import android.graphics.Bitmap
import android.os.CancellationSignal
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import billing.PurchaseCallback
import billing.PurchaseResult
import ble.DeviceCallback
import ble.RequestCallback
import bledata.BleResult
import bledata.BleTarget
import bleops.WriteCallback
import app.cancel.BooleanCallback
import cancel.CancelController
import app.cancel.CancelHandle
import cancel.CancelListener
import cancel.CancelNoop
import com.bleplx.adapter.BleModule
import com.dooboolab.rniap.RNIapModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeArray
import com.mapbox.bindgen.Expected
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionMetadataCallback
import com.mapbox.maps.OfflineRegionStatusCallback
import com.mapbox.maps.SnapshotResultCallback
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModule
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModuleLegacy
import com.rnmapbox.rnmbx.modules.RNMBXSnapshotModule
import credentials.CredentialCallback
import functions.ResultCallback
import io.sentry.CachedEventSender
import io.sentry.DataCategory
import io.sentry.DirectoryProcessor
import io.sentry.FrameFileFilter
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.transport.RateLimiter
import kotlin.jvm.internal.Ref
import listeners.Lifecycle
import app.mapbox.options.ResultInfo
import org.json.JSONException
import target.CancellationTarget
import util.CallbackHelper
import java.io.File

// `kind` selects the target for the callback methods shared by several uses.
class CallbackAdapter(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : ResultCallback,
    BooleanCallback,
    PurchaseCallback,
    TileRegionMetadataCallback,
    OfflineRegionStatusCallback,
    SnapshotResultCallback,
    Lifecycle {

    override fun onResult(value: Boolean) {
        // first is a BooleanRef shared with the creator, and setting its element to true below
        // records that this callback ran, whichever value arrived.
        val trustedRef = first as Ref.BooleanRef
        val signal = second as CancellationTarget
        val cancelController = third as CancelController
        val callback = fourth as BooleanCallback?

        trustedRef.element = true
        // True cancels the target, then installs a handle wrapping it and registers a listener on
        // it as ACTIVE. False clears the handle and registers the no-op listener as INACTIVE.
        if (value) {
            signal.cancel()
            cancelController.handle = CancelHandle(signal, 0)
            cancelController.register(CancelListener(signal), ResultInfo.ACTIVE)
        } else {
            cancelController.handle = null
            cancelController.register(CancelNoop, ResultInfo.INACTIVE)
        }
        // The chained callback is optional and gets the same value only after the controller has
        // been updated.
        if (callback != null) {
            callback.onResult(value)
        }
    }

    /**
     * kind 7 routes raw characteristic bytes and any other kind routes a BleResult. In the kind-7
     * branch the third and fourth slots swap roles: third is the WriteCallback and fourth is a
     * nullable String.
     */
    override fun accept(result: Any) {
        if (kind != 7) {
            BleModule.onBleResult(
                first as BleModule,
                second as BleTarget,
                third as RequestCallback,
                fourth as WriteCallback,
                result as BleResult
            )
        } else {
            BleModule.onCharacteristicBytes(
                first as BleModule,
                second as DeviceCallback,
                fourth as String?,
                third as WriteCallback,
                result as ByteArray
            )
        }
    }

    /**
     * Passes the billing response code and purchase list to RNIapModule's static handler, together
     * with the captured promise, result array and nullable String; first must be the module
     * instance.
     */
    override fun onPurchases(
        responseCode: PurchaseResult,
        purchases: List<*>
    ) {
        RNIapModule.onPurchasesResult(
            first as RNIapModule,
            second as Promise,
            third as WritableNativeArray,
            fourth as String?,
            responseCode,
            purchases
        )
    }

    /**
     * Processes each cached file in dir at most once and stops early when rate limiting applies.
     * Start and finish messages go to the slot logger with tag, and per-file messages go to the
     * processor's own logger. The finish message is logged even after a failure.
     */
    fun processCachedFiles() {
        val logger = first as ILogger
        val tag = second as String
        val processor = third as DirectoryProcessor
        val dir = fourth as File

        logger.log(
            SentryLevel.DEBUG,
            "Started processing cached files from %s",
            tag
        )

        val processedFiles = processor.processedEnvelopes
        val itemLogger = processor.logger

        try {
            itemLogger.log(
                SentryLevel.DEBUG,
                "Processing dir. %s",
                dir.absolutePath
            )
            // listFiles returns null when dir is missing, is not a directory or cannot be read,
            // and the next branch logs that as an error. The filter receives the processor.
            val files = dir.listFiles(FrameFileFilter(processor, 0))

            if (files == null) {
                itemLogger.log(
                    SentryLevel.ERROR,
                    "Cache dir %s is null or is not a directory.",
                    dir.absolutePath
                )
            } else {
                itemLogger.log(
                    SentryLevel.DEBUG,
                    "Processing %d items from cache dir %s",
                    files.size,
                    dir.absolutePath
                )

                for (item in files) {
                    // Entries that are not files, such as subdirectories, are logged and skipped.
                    if (!item.isFile) {
                        itemLogger.log(
                            SentryLevel.DEBUG,
                            "File %s is not a File.",
                            item.absolutePath
                        )
                    } else {
                        val path = item.absolutePath
                        // A path already in processedEnvelopes, the same collection handed to each
                        // CachedEventSender below, is skipped.
                        if (path in processedFiles) {
                            itemLogger.log(
                                SentryLevel.DEBUG,
                                "File '%s' has already been processed so it will not be processed again.",
                                path
                            )
                        } else {
                            val limiter: RateLimiter? = processor.scopes.rateLimiter
                            // An active limit for DataCategory.All breaks out of the whole loop,
                            // so every remaining file in the array is left unprocessed.
                            if (limiter != null && limiter.isActiveForCategory(DataCategory.All)) {
                                itemLogger.log(
                                    SentryLevel.INFO,
                                    "DirectoryProcessor, rate limiting active."
                                )
                                break
                            }
                            itemLogger.log(SentryLevel.DEBUG, "Processing file: %s", path)
                            // Each file goes through processFile with a CachedEventSender, wrapped
                            // by CallbackHelper and built from the processor's flush timeout, its
                            // logger, the path and the processed set.
                            processor.processFile(
                                item,
                                CallbackHelper.wrap(
                                    CachedEventSender(
                                        processor.flushTimeoutMillis,
                                        processor.logger,
                                        path,
                                        processedFiles
                                    )
                                )
                            )
                            // Pauses 100 ms after each processed file, so ten files add at least
                            // one second; skipped files add no delay.
                            Thread.sleep(100L)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Any Throwable, including an interruption of the sleep above, ends processing of the
            // rest of dir and is logged with the directory path.
            itemLogger.log(
                SentryLevel.ERROR,
                t,
                "Failed processing '%s'",
                dir.absolutePath
            )
        }

        logger.log(
            SentryLevel.DEBUG,
            "Finished processing cached files from %s",
            tag
        )
    }

    /**
     * Hands the credential task failure to the provider's static failure handler, along with the
     * captured cancellation signal, executor and callback.
     */
    override fun onFailure(error: Exception) {
        CredentialProviderPlayServicesImpl.onTaskFailure(
            first as CredentialProviderPlayServicesImpl,
            second as CancellationSignal,
            third as java.util.concurrent.Executor,
            fourth as CredentialCallback,
            error
        )
    }

    /**
     * Either snapshot or errorMessage may be null. Both are forwarded to the handler with the
     * promise, the module, a nullable String and the options map.
     */
    override fun onSnapshotResult(
        snapshot: Bitmap?,
        errorMessage: String?
    ) {
        RNMBXSnapshotModule.onSnapshotTaken(
            first as Promise,
            second as RNMBXSnapshotModule,
            third as String?,
            fourth as ReadableMap,
            snapshot,
            errorMessage
        )
    }

    /**
     * kind 3 reports tile region metadata, with the module in first and the promise in fourth. Any
     * other kind reports legacy region status, with the promise in first and another Expected in
     * second. JSONException is declared so that Java callers must handle it.
     */
    @Throws(JSONException::class)
    override fun run(result: Expected<*, *>) {
        if (kind != 3) {
            RNMBXOfflineModuleLegacy.onRegionStatus(
                first as Promise,
                second as Expected<*, *>,
                third as RNMBXOfflineModuleLegacy,
                fourth as String?,
                result
            )
        } else {
            RNMBXOfflineModule.onTileRegionMetadata(
                first as RNMBXOfflineModule,
                second as String,
                third as TileRegion,
                fourth as Promise,
                result
            )
        }
    }
}
