package com.jalderix.nitro.swe.zalnenex.livenotification

import android.content.Context
import android.content.SharedPreferences

/**
 * Picks the root layout per notification id. An unchanged structural
 * signature keeps the previous root layout, and a changed one switches to
 * the other of the two root layouts. The choice is cached in memory and
 * persisted in shared preferences.
 */
internal class ReapplyGuard(
    context: Context,
) {
    /**
     * The signature last seen for an id and whether root layout B was chosen for it.
     */
    data class State(
        val signature: String,
        val useB: Boolean,
    )

    private val prefs =
        context.getSharedPreferences("live_notification_reapply_guard", Context.MODE_PRIVATE)
    private val memory = HashMap<Int, State>()

    @Synchronized
    fun forget(notificationId: Int) {
        memory.remove(notificationId)
        /**
         * Both keys go together, so the next rootLayout call for this id finds no state and starts
         * again on layout A.
         */
        prefs.edit().remove("sig_$notificationId").remove("b_$notificationId").apply()
    }

    /**
     * The root layout to use for this update: the previous one while the
     * signature is unchanged, the other one when the signature changed.
     */
    @Synchronized
    fun rootLayout(
        notificationId: Int,
        signature: String,
    ): Int {
        val previous = load(notificationId)
        val useB =
            when {
                // A first update for an id always gets layout A.
                previous == null -> false
                previous.signature == signature -> previous.useB
                else -> !previous.useB
            }
        // Saved even when unchanged; save itself skips writing when the state is the same.
        save(notificationId, State(signature, useB))
        return if (useB) R.layout.lnt_root_b else R.layout.lnt_root_a
    }

    /**
     * Memory is checked first. Prefs are read only on a miss and the result is cached. A stored
     * signature with no flag reads as layout A.
     */
    private fun load(notificationId: Int): State? =
        memory[notificationId] ?: prefs
            .getString("sig_$notificationId", null)
            ?.let { State(it, prefs.getBoolean("b_$notificationId", false)) }
            ?.also { memory[notificationId] = it }

    private fun save(
        notificationId: Int,
        state: State,
    ) {
        // Identical repeated updates return here, so preferences are written only when the
        // signature or layout changes.
        if (memory[notificationId] == state) return
        memory[notificationId] = state
        prefs
            .edit()
            .putString("sig_$notificationId", state.signature)
            .putBoolean("b_$notificationId", state.useB)
            .apply()
    }

    companion object {
        /**
         * Structural signature of the given node trees: per node its kind,
         * parent index, flex flag and font padding flag. A missing tree
         * counts as `_`.
         */
        fun signature(vararg trees: Array<LiveNotificationNode>?): String =
            trees.joinToString("|") { nodes ->
                nodes?.joinToString(",") {
                    "${it.kind.value}:${it.parent.toInt()}:" +
                        "${if (it.flex == true) 1 else 0}:${if (it.hasFontPadding()) 1 else 0}"
                } ?: "_"
            }
    }
}
