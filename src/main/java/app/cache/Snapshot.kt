/*
 * Holds the streams opened for one cache key at one sequence number; close closes each one
 * quietly.
 */
package app.cache

import app.internal.Util
import app.io.Stream
import java.io.Closeable
import java.util.ArrayList

class Snapshot(val cache: Cache, val key: String, val sequenceNumber: Long, val sources: ArrayList<Stream>, lengths: LongArray) : Closeable {

    override fun close() {
        for (stream in sources) {
            Util.closeQuietly(stream)
        }
    }
}
