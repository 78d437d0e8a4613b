/*
 * Produces a value on demand for one of 29 numbered cases or a fallback, picked by kind: fresh
 * objects, a random UUID, reflection lookups, a background Handler, fixed constants, or an
 * exception for providers that must not be read. Each invoke recomputes its branch, so kinds that
 * build objects or start threads give a new instance on every call. Several branches first read a
 * property and discard it, then return a separate value.
 */
package app.camera.capture

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.MotionEvent
import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk
import anim.AnimatedValue
import anim.Converters
import app.map.bridge2.PendingBatch
import com.facebook.react.uimanager.JSPointerDispatcher
import com.facebook.react.uimanager.events.EventDispatcher
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import config.ConfigDefault
import config.ConfigLocals
import defaults.DefaultLocals
import defaults.DefaultState
import defaults.Defaults
import defaults.IndexedState
import dimens.Dimens
import failure.ProviderException
import locals.HostLocals
import locals.ViewLocals
import motion.MotionState
import provider.ProviderKey
import provider.ProviderOwner
import quirk.QuirkSet
import runtime.Errors
import saveable.StateLocals
import saveable.StateMap
import app.solsara.SheetViewHost
import store.DefaultStore
import java.util.LinkedHashMap
import java.util.UUID
import java.util.regex.Pattern

/** Supplies a default value, selected by [kind]. */
class ProviderFactory(val kind: Int) : Fi.a_2 {

    /**
     * Keeps neither owner nor key; kind 29 has no case of its own and reaches the else branch.
     */
    constructor(owner: ProviderOwner, key: ProviderKey) : this(kind = 29)
    override fun invoke(): Any? {
        return when (kind) {
            0 -> DefaultEntry()
            1 -> UUID.randomUUID()
            2 -> MotionState(AnimatedValue(0f, Converters.floatConverter, null, 12))
            3 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            // Tries the three-argument handleMotionEvent signature first, then the two-argument
            // one, and yields null when neither exists, so the result is a Method or null.
            4 -> try {
                JSPointerDispatcher::class.java.getMethod(
                    "handleMotionEvent",
                    *arrayOf<Class<*>>(
                        MotionEvent::class.java,
                        EventDispatcher::class.java,
                        Boolean::class.javaPrimitiveType!!
                    )
                )
            } catch (e: NoSuchMethodException) {
                try {
                    JSPointerDispatcher::class.java.getMethod(
                        "handleMotionEvent",
                        *arrayOf<Class<*>>(
                            MotionEvent::class.java,
                            EventDispatcher::class.java
                        )
                    )
                } catch (e: NoSuchMethodException) {
                    null
                }
            }
            // Below API 29, or when the reflective read throws anything, the result is -1.
            5 -> if (Build.VERSION.SDK_INT >= 29) {
                try {
                    val getIntMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                    getIntMethod.isAccessible = true
                    val sysprop = getIntMethod.invoke(
                        null,
                        "ro.hwui.max_texture_allocation_size",
                        104857600
                    ) as Int
                    // The property's value is raised to a floor of 104857600: a reading of
                    // 50000000 returns 104857600, while 200000000 passes through; the same number
                    // is the default getInt returns when the property is unset.
                    if (sysprop < 104857600) 104857600 else sysprop
                } catch (t: Throwable) {
                    -1
                }
            } else -1
            6 -> {
                Errors.report("Unexpected call to default provider")
                // Reports first and then throws, so this kind never returns a value.
                throw ProviderException(23)
            }
            7 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
            8 -> throw IllegalStateException("KType is not available for introspected properties, should not be accessed")
            9 -> throw IllegalStateException("KType is not available for introspected properties, should not be accessed")
            // Each call starts its own HandlerThread, and the returned Handler runs work on that
            // thread's looper.
            10 -> Handler(HandlerThread("FrescoAnimationWorker").apply { start() }.looper)
            11 -> Unit
            12 -> PendingBatch().apply { items = ArrayList() }
            13 -> DefaultStore()
            14 -> {
                // The read of DefaultLocals.local is discarded and only Defaults.instance is
                // returned; kinds 17, 18, 21 to 26 and 28 follow the same pattern.
                DefaultLocals.local
                Defaults.instance
            }
            15 -> DefaultState()
            16 -> IndexedState(0)
            17 -> {
                SheetViewHost.initialState
                Unit
            }
            18 -> {
                ConfigLocals.local
                ConfigDefault.DEFAULT
            }
            19 -> null
            20 -> StateMap(LinkedHashMap())
            21 -> {
                StateLocals.local
                null
            }
            22 -> {
                // Returns the message text itself, not an exception.
                ScreenDummyLayoutHelper.v0
                "[RNScreens] ReactContext missing in onHostResume! This should not happen."
            }
            23 -> {
                Dimens.value
                Unit
            }
            24 -> {
                Dimens.value
                true
            }
            25 -> {
                ViewLocals.local
                null
            }
            26 -> {
                HostLocals.local
                null
            }
            // Splits on a single hyphen, slash or space, so "a-b" and "a/b" each give two parts.
            27 -> Pattern.compile("[-/ ]")
            28 -> {
                BackportedFixQuirk.a
                QuirkSet()
            }
            else -> ri.v_2.w
        }
    }
}
