/*
 * Packs many unrelated zero-argument actions into one Lambda that is also a Supplier. invoke
 * switches on caseIndex and casts target to the type that branch expects, so each index must be
 * paired with a target of the matching type or a ClassCastException follows. Some branches build
 * and return a value: a MediaFormat, a Matrix, executors, Handlers, property maps or a database
 * helper. Others only cause a side effect, such as cancelling animators, dispatching positions or
 * dropping a file from FileRegistry, and then return z_2.a. The only state is the two constructor
 * fields, and any index without its own branch falls to the final else.
 */
package app.async

import syterio.ActionLambda
import android.animation.AnimatorSet
import android.graphics.Matrix
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.vector.VectorPainter
import animation.StateCombiner
import animators.AnimationHolder
import app.activityresult.ActionHolder
import app.calendar.operations.EncoderRequest
import ble.gatt.GattCharacteristicQueue
import ble.gatt.GattDescriptorQueue
import ble.gatt.HandlerThreadOwner
import com.mapbox.common.toValue
import datastore.FileRegistry
import expo.modules.updates.db.UpdatesDatabase
import features.FeatureEntry
import functions.Supplier
import geometry.RectFRect
import handshake.CertificateHolder
import io.sentry.I_2
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.replay.ReplayIntegration
import java.io.File
import java.security.cert.X509Certificate
import java.util.HashMap
import java.util.concurrent.Executors
import kotlin.jvm.internal.Lambda
import layers.LayerHolder
import layers.LayerRenderer
import lights.FlatLighting
import mapbox.location.indicator.AnimatorHolder
import maploading.MapLoadingErrorHolder
import mapview.CameraController
import owner.LayoutOwner
import popup.PopupPositioner
import positioning.PositionDispatcher
import properties.PropertyEntry
import qi.z_2
import sqlite.DatabaseCallbacks
import sqlite.DatabaseConfig
import sqlite.DatabaseOpenHelper
import textinput.InputConnectionHost
import transition.LifecycleState2

/**
 * Shared zero-argument lambda: [caseIndex] selects which body runs on [target].
 */
class CaseLambda(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) :
    Lambda<Any?>(0),
    Supplier {
    /**
     * Each call runs the chosen body again, so branches that build values return a new object
     * every time, and branches 1, 2, 3, 18 and 19 start a new thread or executor on every call.
     */
    override fun invoke(): Any? =
        when (this.caseIndex) {
            22 -> (this.target as io.sentry.android.sqlite.c_2).w.count
            21 -> {
                val encoderRequest = this.target as EncoderRequest
                // The three casts fix the request's contract: config, options and codec must
                // already hold these types before this branch runs.
                val videoConfig = encoderRequest.config as io.sentry.android.replay.video.a_2
                val sentryOptions = encoderRequest.options as SentryOptions
                val mimeType = videoConfig.f
                // Kept mutable so it can be replaced by the clamped value; if the capability
                // lookup fails, the requested value is used unchanged.
                var bitRate = videoConfig.e
                try {
                    val capabilitiesForType =
                        (encoderRequest.codec as MediaCodec).codecInfo.getCapabilitiesForType(mimeType)
                    val videoCapabilities = capabilitiesForType.videoCapabilities
                    // Example: if the encoder reports a bitrate range of 1000 to 5000 and 8000 is
                    // requested, clamp yields 5000, and that value goes into the format.
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        sentryOptions.logger.l(
                            SentryLevel.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate, the value will be clamped to the closest one",
                        )
                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate).toInt()
                    }
                } catch (e: Throwable) {
                    // Any failure while querying codec capabilities is only logged at DEBUG, so
                    // format creation still goes ahead.
                    sentryOptions.logger.i(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", e)
                }
                // Width and height come from config fields b and c, and frame rate from d.
                val createVideoFormat = MediaFormat.createVideoFormat(mimeType, videoConfig.b, videoConfig.c)
                createVideoFormat.setInteger("color-format", 2130708361)
                createVideoFormat.setInteger("bitrate", bitRate)
                createVideoFormat.setFloat("frame-rate", videoConfig.d)
                // Every format built here uses the same key-frame interval of 6, whatever the
                // config holds.
                createVideoFormat.setInteger("i-frame-interval", 6)
                createVideoFormat
            }
            20 -> {
                val matrix = Matrix()
                val size = (this.target as io.sentry.android.replay.screenshot.c_2).d
                // Each call returns a fresh Matrix pre-scaled by the target size's c and d fields.
                matrix.preScale(size.c, size.d)
                matrix
            }
            19 -> {
                val newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(I_2(3))
                val sentryOptions = (this.target as io.sentry.android.replay.capture.c_2).a
                io.sentry.android.replay.util.b_2(newSingleThreadScheduledExecutor, sentryOptions)
            }
            18 -> {
                val replayIntegration = this.target as ReplayIntegration
                val newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor(I_2(2))
                // A null options field throws the same exception a lateinit read would, rather
                // than passing null into the executor wrapper.
                val sentryOptions = replayIntegration.z
                    ?: throw UninitializedPropertyAccessException("lateinit property options has not been initialized")
                io.sentry.android.replay.util.b_2(newSingleThreadScheduledExecutor, sentryOptions)
            }
            17 -> {
                val linkedHashMap = HashMap<String, PropertyEntry>()
                val feature = this.target as FeatureEntry
                val id = feature.id()
                linkedHashMap["id"] = PropertyEntry("id", id)
                val type = feature.type()
                linkedHashMap["type"] = PropertyEntry("type", type)
                val source = feature.source
                // The source key is added only when the feature has a source, so the map holds
                // either two entries or three.
                if (source != null) {
                    linkedHashMap["source"] = PropertyEntry("source", source)
                }
                linkedHashMap
            }
            16 -> {
                (this.target as LayoutOwner).refresh()
                z_2.a
            }
            15 -> {
                val popupPositioner = this.target as PopupPositioner
                val coordinates = PopupPositioner.measure(popupPositioner)
                (if (coordinates == null || !coordinates.isValid()) null else coordinates) != null &&
                    popupPositioner.popupContentSize != null
            }
            14 -> this.target as RectFRect
            13 -> {
                val file = (this.target as ActionLambda).invoke() as File
                val ext =
                    file.name
                        .substringAfterLast('.', "")
                val expectedExtension = "preferences_pb"
                // The comparison is exact and case-sensitive. For example,
                // "settings.preferences_pb" passes, while "settings.pb" or
                // "settings.PREFERENCES_PB" throws.
                if (!ext.equals(expectedExtension)) {
                    throw IllegalStateException(
                        (
                            "File extension for file: $file does not match required extension" +
                                " for Preferences file: $expectedExtension"
                        ).toString(),
                    )
                }
                file.absoluteFile
            }
            12 -> {
                val animatorSet = (this.target as AnimationHolder).animatorSet
                // A holder with no AnimatorSet is a no-op rather than an error.
                if (animatorSet != null) {
                    animatorSet.cancel()
                }
                z_2.a
            }
            11 -> {
                val file = this.target as File
                // The removal runs under the registry's shared lock, so it cannot interleave with
                // other code that locks the same object.
                synchronized(FileRegistry.lock) {
                    FileRegistry.files.remove(
                        file.absolutePath,
                    )
                }
                z_2.a
            }
            10 -> BaseInputConnection((this.target as InputConnectionHost).view, false)
            9 ->
                ((this.target as ActionHolder).view as View).context.getSystemService("input_method") as InputMethodManager
            5 -> {
                (this.target as PositionDispatcher).pendingLayout = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    (this.target as PositionDispatcher).dispatchOnPositioned()
                } finally {
                    // The trace section is closed in finally, so it stays balanced even when the
                    // dispatch throws.
                    Trace.endSection()
                }
                z_2.a
            }
            8 -> {
                val combiner = this.target as StateCombiner
                val current = combiner.currentState()
                val postExit = LifecycleState2.PostExit
                // True only when both the computed current state and the stored state value are
                // PostExit.
                current == postExit && combiner.state.value == postExit
            }
            7 -> {
                val holder = this.target as AnimatorHolder
                // The running flag is read before anything is cancelled, so the holder is
                // cancelled only if it was running when this branch began.
                val running = holder.isRunning()
                val animator = holder.animator
                if (running) {
                    holder.cancel()
                }
                // The animator is checked on its own, so it is stopped even when the holder
                // reported that it was not running.
                if (animator.isRunning()) {
                    animator.cancel()
                }
                z_2.a
            }
            6 -> {
                val config = this.target as DatabaseConfig
                DatabaseOpenHelper(
                    config.context,
                    config.name,
                    DatabaseCallbacks().apply { listener = null },
                    config.errorHandler,
                ).apply {
                    setWriteAheadLoggingEnabled(config.writeAheadLogging)
                }
            }
            4 ->
                (this.target as CertificateHolder).trusted!!
                    .certificates()
                    .map { certificate -> certificate as X509Certificate }
            0 -> {
                val query = this.target as UpdateQuery
                val sql = query.createQuery()
                val database = query.database as UpdatesDatabase
                // a and b are called on the database in that order before the query string is
                // executed.
                database.a()
                database.b()
                database.h().t0().e0(sql)
            }
            1 -> {
                val targetName = (this.target as GattCharacteristicQueue).javaClass.name
                // javaClass.name is fully qualified, so the thread here is named
                // "ble.gatt.GattCharacteristicQueue_Thread".
                val threadName = targetName.plus("_Thread")
                val thread = HandlerThread(threadName)
                // The thread must be started before its looper is read, because the Handler below
                // is bound to that looper and runs its messages on this new thread.
                thread.start()
                val targetLooper = thread.looper
                Handler(targetLooper)
            }
            2 -> {
                val targetName = (this.target as GattDescriptorQueue).javaClass.name
                val threadName = targetName.plus("_Thread")
                val thread = HandlerThread(threadName)
                thread.start()
                val targetLooper = thread.looper
                Handler(targetLooper)
            }
            3 -> {
                val targetName = (this.target as HandlerThreadOwner).javaClass.name
                val threadName = targetName.plus("_Thread")
                val thread = HandlerThread(threadName)
                thread.start()
                val targetLooper = thread.looper
                Handler(targetLooper)
            }
            24 -> {
                val unit = z_2.a
                (this.target as VectorPainter).i.value = unit
                unit
            }
            23 -> {
                val result = HashMap<String, Any>()
                // Both entries are converted with toValue, and the type is always the fixed string
                // "flat".
                result["id"] = (this.target as FlatLighting).id.toValue()
                result["type"] = "flat".toValue()
                result
            }
            26 -> (this.target as LayerHolder).layer
            25 -> {
                val map = HashMap<String, PropertyEntry>()
                val type = (this.target as MapLoadingErrorHolder).typeName()
                map["type"] = PropertyEntry("type", type)
                map
            }
            28 -> {
                val mapCameraManager = (this.target as CameraController).mapCameraManager
                // A missing manager fails the same way a lateinit read would, with the property
                // name in the message.
                if (mapCameraManager == null) {
                    throw UninitializedPropertyAccessException(
                        "lateinit property mapCameraManagerDelegate has not been initialized",
                    )
                }
                mapCameraManager.cameraState
            }
            27 -> (this.target as LayerRenderer).render()
            else -> {
                (this.target as AnimatorSet).start()
                // Any index without its own branch lands here, so the target must then be an
                // AnimatorSet.
                z_2.a
            }
        }
}
