/*
 * A bound property reference whose get casts the stored receiver according to kind and reads one
 * value; a receiver whose type does not fit its kind throws ClassCastException.
 */
package maps.animation

import app.dispatch3.AnimatedValue
import kotlin.jvm.internal.PropertyReference0Impl
import maps.render.RenderController

// Bound property reference; kind selects which property of the receiver is read.
class ReceiverPropertyGetter(flags: Int, private val kind: Int, owner: Class<*>, receiver: Any, name: String, signature: String) :
    PropertyReference0Impl(receiver, owner, name, signature, flags) {
        override fun get(): Any? =
            when (kind) {
                // Kind 0 returns the RenderController's renderer maximumFps.
                0 -> (receiver as RenderController).renderer.maximumFps

                // Kinds 1 to 3 and any unlisted kind read AnimatedValue.value.
                1 -> (receiver as AnimatedValue<*>).value

                2 -> (receiver as AnimatedValue<*>).value

                3 -> (receiver as AnimatedValue<*>).value

                // Any receiver type works here.
                4 -> receiver.javaClass.simpleName

                else -> (receiver as AnimatedValue<*>).value

            }
    }
