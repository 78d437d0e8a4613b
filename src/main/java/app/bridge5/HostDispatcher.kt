/*
 * Bundles many unrelated callback interfaces into one class, and the constructor's variant number
 * picks the branch in each method that has several behaviours. The variant is the only state, so
 * the methods share nothing and can be called in any order. Each method either forwards to a
 * library call, returns a fixed value, encodes or parses data, or does nothing. A variant the when
 * blocks do not list falls through to each method's else branch.
 */
package app.bridge5

import android.os.Bundle
import android.os.IInterface
import android.util.Log
import androidx.car.app.IAppHost
import androidx.car.app.ICarHost
import androidx.car.app.navigation.INavigationHost
import androidx.car.app.q_2
import androidx.car.app.y_2
import app.activityresult.FallbackCallback
import callbacks.ValueCallback
import com.facebook.react.DebugCorePackage
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.NativeMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerProvider
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.UIConstantsProviderBinding
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.messaging.o_2
import components.InstanceFactory
import components.Subscriber
import executors.FallbackExecutor
import io.sentry.android.core.SentryLogcatAdapter
import reporting.ClientEvent
import script.ScriptProperties
import tasks.FailureListener
import tasks.TaskContinuation
import tasks.TaskResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Provider

/**
 * Shared callback implementation; [variant] selects the behaviour of the methods that have several.
 */
class HostDispatcher(val variant: Int) : TaskContinuation, InstanceFactory, q_2, y_2, androidx.car.app.media.a_2, Subscriber,
    FallbackCallback, Provider<Any>, UIManagerProvider, UIConstantsProviderBinding.DefaultEventTypesProvider,
    FailureListener, ValueCallback, com.google.gson.internal.ObjectConstructor<Any> {

    /**
     * Ignores properties and fixes the variant at 21. So construct uses
     * ConstructorConstructor.l(), fetchRegistrationToken parses the bundle, e calls
     * navigationStarted and resolveExecutor returns FallbackExecutor.INSTANCE.
     */
    constructor(properties: ScriptProperties) : this(21)

    /**
     * Throws ClassCastException unless value is a ClientEvent, and the result is always a
     * ByteArray.
     */
    override fun apply(value: Any): Any {
        val msg = value as ClientEvent
        val encoder = o_2.a
        val stream = ByteArrayOutputStream()
        // An IOException from encode is caught, so the bytes written before it are returned, and
        // the array can be empty.
        try {
            encoder.encode(msg, stream)
        } catch (e: IOException) {
        }
        return stream.toByteArray()
    }

    override fun collectComponents(registrar: ComponentRegistrar): List<*> {
        return registrar.getComponents()
    }

    override fun construct(): Any {
        // Variants 23 to 28 each map to one factory method, and every other variant, including 21,
        // gets l().
        return when (variant) {
            23 -> com.google.gson.internal.ConstructorConstructor.p()
            24 -> com.google.gson.internal.ConstructorConstructor.c()
            25 -> com.google.gson.internal.ConstructorConstructor.j()
            26 -> com.google.gson.internal.ConstructorConstructor.a()
            27 -> com.google.gson.internal.ConstructorConstructor.h()
            28 -> com.google.gson.internal.ConstructorConstructor.b()
            else -> com.google.gson.internal.ConstructorConstructor.l()
        }
    }

    override fun createUIManager(context: ReactApplicationContext): UIManager {
        return ReactNativeHost.a(context)
    }

    override fun fetchRegistrationToken(task: TaskResult): Any {
        // Variants 19 and 20 return the fixed Ints 403 and -1 without reading the task.
        return when (variant) {
            19 -> 403
            20 -> -1
            else -> {
                // Tries the bundle keys in order: registration_id, then unregistered, then error.
                // For example, a bundle holding only error="RST" throws
                // IOException("INSTANCE_ID_RESET"), error="X" throws IOException("X"), and a
                // bundle with none of the three keys is logged as a warning and then throws
                // SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    // A null bundle gets the same message as a bundle with no known keys.
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                val string = bundle.getString("registration_id")
                if (string != null) return string
                val string2 = bundle.getString("unregistered")
                if (string2 != null) return string2
                val string3 = bundle.getString("error")
                if ("RST" == string3) {
                    throw IOException("INSTANCE_ID_RESET")
                } else if (string3 != null) {
                    throw IOException(string3)
                } else {
                    SentryLogcatAdapter.w("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
        }
    }

    override fun e(host: IInterface): Any? {
        // The cast matches each variant: 3 expects IAppHost, 4 expects ICarHost, and 7 and every
        // other variant expect INavigationHost. A host of the wrong type throws
        // ClassCastException, and a successful call returns null.
        when (variant) {
            3 -> (host as IAppHost).invalidate()
            4 -> (host as ICarHost).finish()
            7 -> (host as INavigationHost).navigationEnded()
            else -> (host as INavigationHost).navigationStarted()
        }
        return null
    }

    override fun resolveExecutor(container: ScriptProperties): Any {
        // Variants 11, 12 and 13 take the executor from different ExecutorsRegistrar fields, and
        // the cast fails if that value is not a ScheduledExecutorService.
        return when (variant) {
            11 -> (ExecutorsRegistrar.a.get() as ScheduledExecutorService)
            12 -> (ExecutorsRegistrar.c.get() as ScheduledExecutorService)
            13 -> (ExecutorsRegistrar.b.get() as ScheduledExecutorService)
            else -> {
                val lazyExecutor = ExecutorsRegistrar.a
                FallbackExecutor.INSTANCE
            }
        }
    }

    override fun get(): Any {
        return DebugCorePackage.c()
    }

    override fun getDefaultEventTypes(): NativeMap {
        return ReactInstance.b()
    }

    override fun onSerializedEvent(serializable: Serializable?, value: Any?) {
    }

    /**
     * Logs at debug level under the tag SCANNER, and uses the fixed text when the exception has no
     * cause or the cause has no message.
     */
    override fun onFailure(exception: Exception) {
        Log.d(
            "SCANNER",
            (exception.cause?.message ?: "Barcode scanning failed")
        )
    }

    override fun onScreenResult(result: Any?) {
    }

    override fun onStopRecording() {
    }
}
