/*
 * Runs one of four background jobs chosen by kind, each acting on target cast to the type that job
 * expects: trimming a disk cache and rebuilding its journal, invoking a supplied function,
 * evicting idle pooled connections, or sending an HTTP/2 ping. The cast happens on every run, so a
 * target of the wrong type throws ClassCastException when the task runs, not when it is built. The
 * secondary constructor takes the name first and forwards to the primary one. Only the pool job
 * computes its Long result from state: a delay in nanoseconds, or 0 after an eviction or a lost
 * recheck; the other jobs return -1.
 */
package app.cache

import concurrent.Task2
import concurrent.TaskBackend
import connection.CertificateHolder
import connection.ConnectionPool
import functions.Supplier
import http2.Http2Connection
import stream.Buffer2
import stream.Buffers
import util.Util
import java.io.IOException

/** Task whose body is selected by [kind]; [target] is the object that body works on. */
class CleanupTask(
    val target: Any,
    name: String,
    val kind: Int,
) : Task2(name, true) {
    constructor(name: String, target: Any, kind: Int) : this(target, name, kind)

    override fun runTask(): Long =
        when (kind) {
            0 -> {
                val cache = target as DiskCache
                // Holds the cache's monitor for the whole job, so trim and rebuild cannot
                // interleave with other code that locks the same cache; an uninitialized or closed
                // cache is skipped.
                synchronized(cache) {
                    if (cache.initialized && !cache.closed) {
                        try {
                            cache.trimToSize()
                        } catch (e: IOException) {
                            // A trim failure is only recorded, and the journal step below still
                            // runs.
                            cache.mostRecentTrimFailed = true
                        }
                        try {
                            if (cache.journalRebuildRequired()) {
                                cache.rebuildJournal()
                                cache.redundantOpCount = 0
                            }
                        } catch (e: IOException) {
                            cache.mostRecentRebuildFailed = true
                            // After a failed rebuild the writer is replaced by one over a fresh
                            // in-memory Buffer2, so later journal writes stop reaching the
                            // previous writer.
                            cache.journalWriter = Buffers.buffer(Buffer2())
                        }
                    }
                }
                -1L
            }

            1 -> {
                (target as Supplier).invoke()
                -1L
            }

            2 -> {
                val pool = target as ConnectionPool
                val now = System.nanoTime()
                var inUseCount = 0
                var idleCount = 0
                // Starting at Long.MIN_VALUE makes the first idle connection seen always become
                // the candidate.
                var longestIdleDurationNs = Long.MIN_VALUE
                var longestIdleConnection: CertificateHolder? = null
                pool.connections.forEach { connection ->
                    synchronized(connection) {
                        // A positive count after pruning marks the connection as in use; only idle
                        // ones compete for eviction.
                        if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                            inUseCount++
                        } else {
                            idleCount++
                            val idleDurNs = now - connection.idleAtNs
                            if (idleDurNs > longestIdleDurationNs) {
                                longestIdleDurationNs = idleDurNs
                                longestIdleConnection = connection
                            }
                        }
                    }
                }

                val keepAliveDurationNs = pool.keepAliveDurationNs
                // Evicts when the oldest idle connection has reached keep-alive or there are more
                // idle connections than allowed; in the second case at least one idle connection
                // was recorded, so the candidate is non-null.
                if (longestIdleDurationNs >= keepAliveDurationNs || idleCount > pool.maxIdleConnections) {
                    val connectionToEvict = longestIdleConnection!!
                    synchronized(connectionToEvict) {
                        if (connectionToEvict.calls.isNotEmpty()) return 0L
                        // The scan set longestIdleDurationNs to now minus idleAtNs, so this sum
                        // differs from now only if idleAtNs changed since; failing either recheck
                        // returns 0 and leaves the connection pooled.
                        if (connectionToEvict.idleAtNs + longestIdleDurationNs != now) return 0L
                        connectionToEvict.noNewExchanges = true
                        pool.connections.remove(connectionToEvict)
                    }

                    // The socket is closed only after the connection's lock is released.
                    Util.closeQuietly(connectionToEvict.socket!!)

                    if (pool.connections.isEmpty()) {
                        (pool.cleanupQueue as TaskBackend).cancelAll()
                    }
                    0L
                } else if (idleCount > 0) {
                    // Example: keep-alive of 300 s with the oldest connection idle for 120 s
                    // returns 180 s in nanoseconds, the time until it reaches keep-alive.
                    keepAliveDurationNs - longestIdleDurationNs
                } else if (inUseCount > 0) {
                    // Only busy connections remain, so a full keep-alive period is returned.
                    keepAliveDurationNs
                } else {
                    -1L
                }
            }

            else -> {
                val connection = target as Http2Connection
                try {
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    // A failed ping write closes the connection and passes the exception along.
                    connection.close(2, 2, e)
                }
                -1L
            }
        }
}
