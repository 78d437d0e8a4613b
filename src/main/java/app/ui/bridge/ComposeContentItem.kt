/*
 * Adapts an ExpoComposeView into an item-content callback. invoke takes a composer and change
 * flags, then either skips the current group or renders the view's Content for the stored content
 * inside a replace group. caseIndex only chooses the group key: 0 takes the first key and every
 * other value takes the second.
 */
package app.ui.bridge

import app.dispatch3.ComposeContent
import app.dispatch3.ComposerImpl
import app.functions.ItemContentFunction
import app.ui.compose.ComposableContent
import expo.modules.kotlin.views.ExpoComposeView

class ComposeContentItem(
    val content: ComposableContent,
    val view: ExpoComposeView,
    val caseIndex: Int
) : ItemContentFunction {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        when (caseIndex) {
            0 -> {
                val contentComposer = composer as ComposeContent
                // A null or non-numeric changed value throws here, before any group is opened.
                val changedFlags = (changed as Number).toInt()
                // Nothing changed and the composer may skip: jump past this group.
                if ((changedFlags and 0x11) == 16 && (contentComposer as ComposerImpl).isSkipping()) {
                    // Example: changed 0x10 masks to 16 and may skip, while 0x11 masks to 17 and
                    // 0x00 masks to 0, so both of those render.
                    contentComposer.skipToGroupEnd()
                } else {
                    val composerImpl = contentComposer as ComposerImpl
                    // This call must stay paired with end(false) below, which closes the group
                    // after Content returns; dropping either call leaves the composer's groups
                    // unbalanced.
                    composerImpl.startReplaceGroup(885733247)
                    view.Content(
                        content,
                        contentComposer,
                        ExpoComposeView.`$stable` shl 3
                    )
                    composerImpl.end(false)
                }
            }
            else -> {
                val contentComposer = composer as ComposeContent
                val changedFlags = (changed as Number).toInt()
                // Nothing changed and the composer may skip: jump past this group.
                if ((changedFlags and 0x11) == 16 && (contentComposer as ComposerImpl).isSkipping()) {
                    contentComposer.skipToGroupEnd()
                } else {
                    val composerImpl = contentComposer as ComposerImpl
                    // This is the same render path as case 0, and only this group key differs.
                    composerImpl.startReplaceGroup(1373887891)
                    view.Content(
                        content,
                        contentComposer,
                        ExpoComposeView.`$stable` shl 3
                    )
                    composerImpl.end(false)
                }
            }
        }
        // Both branches reach this line, so the result is always Unit whether the group was
        // skipped or rendered.
        return Unit
    }
}
