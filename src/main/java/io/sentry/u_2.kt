/*
 * Acts as a FilenameFilter with two modes chosen by a: mode 0 hands the decision to b, and any
 * other mode uses the listing to feed frame files to b.
 */
package io.sentry

import io.sentry.android.replay.i_2
import java.io.File
import java.io.FilenameFilter

public class u_2(public val b: Any, public val a: Int) : FilenameFilter {

    override fun accept(dir: File, name: String): Boolean {
        when (a) {
            // In mode 0, the result is whatever b's check returns for the name.
            0 -> return (b as w_2).a(name)
            else -> {
                // Hands each .jpg frame with a parsable timestamp to the cache; no file is accepted
                val cache = b as i_2
                if (Xj.u_2.h(name, ".jpg", false)) {
                    val frameFile = File(dir, name)
                    val frameName: String = frameFile.getName()
                    val timestamp: Long? = Xj.u_2.s(Xj.n_2.a0(frameName, frameName))
                    if (timestamp != null) {
                        cache.a(frameFile, timestamp, null)
                    }
                }
                // Returning false means the listing comes back empty; this mode is used only for
                // its side effect.
                return false
            }
        }
    }
}
