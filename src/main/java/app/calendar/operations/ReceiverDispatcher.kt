/*
 * Routes one-argument calls by kind to unrelated operations, casting p and the bound receiver to
 * whatever each branch expects. Kind 0 rewrites a queue of CameraRequest objects in place: cancels
 * move to the front, entries ahead of the last CloseAll are drained into it, and superseded
 * DeferredClose and CancelByTag entries are pruned, with their jobs chained to the survivor. Other
 * kinds forward to property reads, lookups, view-state events, camera session activation, crop
 * image source selection, key handling and preview display. Any unlisted kind registers p as a
 * listener.
 */
package app.calendar.operations

import android.util.Log
import app.bridge.PropertyHolder
import app.camera.CameraSession
import app.compat.FileUriCompat
import app.cropper.ImageSourceOption
import app.descriptors.ElementInfo
import app.entries.EntryFactory
import app.entries.EntryKey
import app.errors.IllegalActivityModeException
import app.geometry.RectWrapper
import app.host.StateHolderHost
import app.input.KeyCodes
import app.input.KeyWrapper
import app.insets.DetentManager
import app.lookup.ReceiverHelper
import app.members.MemberTable
import app.names.Identifier
import app.preview.CameraState
import app.preview.CameraStateSource
import app.preview.NodeLocals
import app.preview.PreviewController
import app.promises.PendingPromise
import app.properties.PropertyDescriptor
import app.scopes.ScopeEntry
import app.scopes.ScopeResolver
import app.text.TextInput
import app.textinput.KeyEvents
import app.textinput.KeyHandler
import app.textinput.edit.KeyState
import app.ui.viewstate.Pause
import app.ui.viewstate.Resume
import app.ui.viewstate.ViewStateEvent
import app.ui.viewstate.ViewStateHelper
import app.util.CollectionsUtil
import bk.j0_2
import com.canhub.cropper.CropImageActivity
import expo.modules.kotlin.jni.JavaCallback
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class ReceiverDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : kotlin.jvm.internal.i_2(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {
    /**
     * Casts are unchecked per branch, so a kind paired with the wrong argument types throws
     * ClassCastException.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val l = p as MutableList<CameraRequest>
            val cancels = ArrayList<CameraRequest>()
            // filterTo keeps the cancels in their original relative order.
            l.filterTo(cancels) { it is PendingCancel }
            l.removeAll(cancels)

            // Pending cancellations go to the front, keeping their order
            for (it in cancels.reversed()) {
                // Inserting the reversed list at index 0 one by one restores the original order,
                // e.g. cancels [A, B] insert B then A, giving [A, B, ...].
                l.add(0, it)
            }

            var i = -1
            // Scans backward so i ends as the index of the last CloseAll, or -1 if there is none.
            val iterator = l.listIterator(l.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous() is CloseAll) {
                    // After previous(), nextIndex() is the index of the element just returned.
                    i = iterator.nextIndex()
                    break
                }
            }
            // Everything queued before the last close-all is settled by it
            if (i > 0) {
                val close = l[i] as CloseAll
                // Removing index 0 i times drains exactly the entries ahead of the close-all, e.g.
                // [X, Y, CloseAll, Z] with i = 2 becomes [CloseAll, Z].
                repeat(i) {
                    val obj = l.removeAt(0)
                    val pending = when (obj) {
                        is CancelByTag -> obj.job
                        is CloseAll -> obj.job
                        else -> null
                    }
                    if (pending != null) {
                        // A drained entry's job completes only when the surviving close-all's job
                        // completes.
                        close.job.invokeOnCompletion { pending.complete(Unit) }
                    }
                    if (obj is DeferredClose) {
                        obj.callback.close(null)
                    }
                }
            }

            // Indices of requests superseded by a later request
            val dedup = LinkedHashSet<Int>()
            i = 0
            for (obj in l) {
                val j = i
                i++
                var prunedBy: Int? = null
                when (obj) {
                    is DeferredClose -> {
                        val tag = obj.callback.tag
                        // Combining the ids with the tag into a set makes order and duplicates
                        // irrelevant to the comparison.
                        val ids = (obj.ids + tag).toSet()
                        for (k in (j + 1) until l.size) {
                            val obj2 = l[k]
                            // A later CancelByTag whose tag is among these ids supersedes this
                            // close, as does a later DeferredClose sharing the tag or carrying a
                            // different id set.
                            val pruned = when (obj2) {
                                is CancelByTag -> ids.contains(obj2.tag)
                                is DeferredClose -> {
                                    val tag2 = obj2.callback.tag
                                    val ids2 = (obj2.ids + tag2).toSet()
                                    tag == tag2 || ids != ids2
                                }
                                else -> false
                            }
                            if (pruned) {
                                prunedBy = k
                                break
                            }
                        }
                    }
                    is CancelByTag -> {
                        for (k in (j + 1) until l.size) {
                            val obj2 = l[k]
                            // Only a later cancel with the same tag supersedes a CancelByTag.
                            if (obj2 is CancelByTag && obj2.tag == obj.tag) {
                                prunedBy = k
                                break
                            }
                        }
                    }
                    else -> {}
                }
                if (prunedBy != null) {
                    val pruner = l[prunedBy]
                    Log.d("CXCP", "$obj is pruned by $pruner")
                    // Only the first later pruner is used, and removal is deferred so the loop
                    // over l stays valid.
                    dedup.add(j)
                    if (obj is CancelByTag && pruner is CancelByTag) {
                        // The pruned cancel's job still completes, once its pruner's job does.
                        pruner.job.invokeOnCompletion { obj.job.complete(Unit) }
                    }
                }
            }

            val removedObjects = ArrayList<CameraRequest>()
            for (idx in dedup.sorted()) {
                // Indices go in ascending order, offset by the count already removed, e.g. dedup
                // {1, 3} removes index 1, then index 2.
                removedObjects.add(l.removeAt(idx - removedObjects.size))
            }
            for (obj in removedObjects) {
                if (obj is DeferredClose) {
                    // Callbacks of pruned closes run only after all removals are done.
                    obj.callback.close(null)
                }
            }
            Unit
        }

        // Kinds 1 and 2 behave identically, reading the descriptor's named property from the
        // holder through its owner.
        1 -> {
            val holder = p as PropertyHolder
            val descriptor = receiver as PropertyDescriptor
            descriptor.owner.`__pika$PropertyGet`(holder, descriptor.name)
        }

        2 -> {
            val holder = p as PropertyHolder
            val descriptor = receiver as PropertyDescriptor
            descriptor.owner.`__pika$PropertyGet`(holder, descriptor.name)
        }

        3 -> {
            val l = p as List<ViewStateEvent>
            val state = receiver as ViewStateHelper
            // Events apply in list order; Resume starts undispatched, so execute runs on the
            // calling thread up to its first suspension.
            l.forEach { obj ->
                when (obj) {
                    is Pause -> state.pause(obj.value)
                    is Resume -> state.scope.launch(start = CoroutineStart.UNDISPATCHED) { obj.execute() }
                }
            }
            Unit
        }

        // Kinds 4 to 7 forward p to a lookup, resolution, entry construction or factory call and
        // return that result.
        4 -> (receiver as ReceiverHelper).lookup(p as String)

        5 -> (receiver as ScopeResolver).resolve(p as Identifier)

        6 -> ScopeEntry(receiver as ScopeResolver, p as EntryKey)

        7 -> (receiver as EntryFactory).create(p as ElementInfo)

        8 -> {
            val active = p as Boolean
            val session = receiver as CameraSession
            val outputs = session.outputs
            if (active) {
                session.onActivated()
            } else {
                // Outputs and the pending exit are released only when a config is set; the local
                // state is cleared either way.
                if (session.config != null) {
                    outputs.forEachValue { output ->
                        session.nodeScope().launch { session.release(output) }
                    }
                    session.pending?.let { pending ->
                        session.nodeScope().launch { session.exit(pending) }
                    }
                }
                // clear() does not wait for the launched release coroutines.
                outputs.clear()
                session.pending = null
                session.onDeactivated()
            }
            Unit
        }

        // Kinds 9 and 10 both truncate p to Int and read the detent value at that position.
        9 -> (receiver as DetentManager).valueAt((p as Number).toInt())

        10 -> (receiver as DetentManager).valueAt((p as Number).toInt())

        11 -> {
            val mode = p as ImageSourceOption
            val activity = receiver as CropImageActivity
            // Ordinal 0 creates a temp PNG in the cache dir and stores its URI on the activity
            // before passing it on, ordinal 1 requests any image type, and other ordinals throw.
            when (mode.ordinal) {
                0 -> {
                    val tempFile = File.createTempFile("tmp_image_file", ".png", activity.cacheDir).apply {
                        createNewFile()
                        deleteOnExit()
                    }
                    val uri = FileUriCompat.getUriForFile(activity, tempFile)
                    activity.X = uri
                    activity.Z.a(uri)
                }
                1 -> activity.Y.a("image/*")
                else -> throw IllegalActivityModeException(24)
            }
            Unit
        }

        // Kinds 12 to 14 hand p on and return Unit.
        12 -> {
            (receiver as JavaCallback).f(p)
            Unit
        }

        13 -> {
            (receiver as PendingPromise).resolve(p)
            Unit
        }

        14 -> {
            (receiver as j0_2).k(p as Throwable)
            Unit
        }

        // Kinds 15 and 16 look up members by identifier, functions and variables separately.
        15 -> (receiver as MemberTable).functionsNamed(p as Identifier)

        16 -> (receiver as MemberTable).variablesNamed(p as Identifier)

        17 -> {
            val event = (p as KeyWrapper).event
            val controller = receiver as KeyHandler
            val selectionState = controller.selectionState
            val editable = controller.editable
            var handled = false
            // Only typed events yield text, and consume may return null, in which case the event
            // is checked against the command mapping when its type is 2.
            val textInput = if (KeyEvents.isTyped(event)) {
                controller.codePoints.consume(event)?.let { codePoint ->
                    TextInput(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                }
            } else {
                null
            }
            if (textInput != null) {
                // A typed character on a non-editable input stays unhandled.
                if (editable) {
                    controller.applyCommands(CollectionsUtil.singleton(textInput))
                    selectionState.anchor = null
                    handled = true
                }
            } else if (KeyCodes.typeOf(event) == 2) {
                val command = controller.keyMapping.map(event)
                // Text-editing commands are skipped when not editable; other commands run
                // regardless.
                if (command != null && (!command.editsText || editable)) {
                    var consumed = true
                    // consumed takes the execute result and becomes the returned flag.
                    val action: (KeyState) -> Unit = { state ->
                        consumed = controller.execute(command, state)
                    }
                    val value = controller.value
                    val state = KeyState(value, controller.offsetMapping, controller.layoutState.current(), selectionState)
                    action(state)
                    // Only report a new value when the command changed selection or text
                    if (state.selection != value.selection || state.text != value.text) {
                        controller.onValueChange(value.copy(state.text, state.selection))
                    }
                    // An undo snapshot is flagged after every executed command, whether or not the
                    // value changed.
                    controller.undoState?.snapshotPending = true
                    handled = consumed
                }
            }
            handled
        }

        18 -> {
            val frame = (p as RectWrapper).packedValue
            val controller = receiver as PreviewController
            // Nothing is shown when the controller has no CameraState.
            val state = NodeLocals.read(controller, CameraStateSource.KEY) as CameraState?
            if (state != null) {
                // Wrapping boundsAt in a lambda defers the bounds computation until show calls it.
                val bounds = { controller.boundsAt(frame) }
                controller.nodeScope().launch { state.show(controller, frame, bounds) }
            }
            Unit
        }

        else -> {
            // Any kind not listed above, including negative ones, appends p to the host's
            // listeners.
            val observer = p as (Any?) -> Unit
            (receiver as StateHolderHost).listeners.add(observer)
            Unit
        }
    }
}
