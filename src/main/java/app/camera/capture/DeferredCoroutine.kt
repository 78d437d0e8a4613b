/*
 * Defers one of three suspending actions chosen by kind, which only the private constructor
 * accepts. Each public constructor fixes the kind and places its inputs into receiver, controller
 * and the three ints. The controller slot holds a list, an Intent or an ItemState depending on
 * kind, and invoke casts it back.
 */
package app.camera.capture

import android.content.Intent
import bk.z_2
import bridge.ActivityResultHost
import items.ItemState
import scroll.ScrollController

/** Suspending task selected by [kind]; see the constructors for the inputs of each kind. */
class DeferredCoroutine private constructor(
    kind: Int,
    val receiver: Any?,
    val controller: Any?,
    val label: Int,
    val offset: Int,
    val status: Int
) : suspend (z_2) -> Any? {

    constructor(
        owner: Controller,
        list: ArrayList<*>?,
        label: Int,
        offset: Int,
        status: Int
    ) : this(0, owner, list, label, offset, status)

    constructor(
        host: ActivityResultHost,
        offset: Int,
        status: Int,
        data: Intent?
    ) : this(1, host, data, 0, offset, status)

    constructor(
        scroller: ScrollController,
        offset: Int,
        item: ItemState,
        status: Int
    ) : this(2, scroller, item, 0, offset, status)

    val kind: Int

    init {
        this.kind = kind
    }

    override suspend fun invoke(scope: z_2): Any? {
        when (kind) {
            0 -> {
                return Controller.sessionOf(receiver as Controller)
                    .process(controller as ArrayList<*>?, label, offset, status)
            }

            1 -> {
                val k = receiver as ActivityResultHost
                // k.ready.o() runs before the listener, which gets offset as the request code and
                // status as the result code.
                k.ready.o()
                k.listener.onActivityResult(offset, status, controller as Intent?)
                return Unit
            }

            else -> {
                val d = receiver as ScrollController
                // The target is relative to the anchor: anchor 5 with offset -2 scrolls to 3.
                val i = d.layout.anchor.index() + offset
                d.scrollTo(i)
                (controller as ItemState).update(status, true)
                return Unit
            }
        }
    }
}
