/*
 * Tracks one cache key's two value files and hands out read snapshots of them. The constructor
 * builds a clean and a temporary file name for each index. snapshot opens every clean file,
 * wrapping each one in a counted reader unless the cache allows untracked reads, and removes the
 * entry from the cache when a clean file has gone.
 */
package app.cache

import app.async.Editor
import app.internal.Util
import app.io.Buffers
import app.io.Source
import app.io.Stream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayList

class CacheEntry(val cache: Cache, val key: String) {
    var readable = false
    var writable = false
    var currentEditor: Editor? = null
    var readerCount = 0
    var sequenceNumber: Long = 0
    val lengths: LongArray = LongArray(2)
    val cleanFiles = ArrayList<File>()
    val dirtyFiles = ArrayList<File>()

    init {
        val builder = StringBuilder(key)
        builder.append('.')
        // Keeps the length of "key." so each pass can cut back to it; key "abc" yields abc.0,
        // abc.0.tmp, abc.1 and abc.1.tmp.
        val length = builder.length
        repeat(2) {
            builder.append(it)
            cleanFiles.add(File(cache.directory, builder.toString()))
            builder.append(".tmp")
            dirtyFiles.add(File(cache.directory, builder.toString()))
            builder.setLength(length)
        }
    }
    fun snapshot(): Snapshot? {
        if (!readable) {
            return null
        }
        // With tracked reads, an entry that is being edited or written gives no snapshot.
        if (!cache.untrackedReads && (currentEditor != null || writable)) {
            return null
        }

        val list = ArrayList<Stream>()
        // The array is cloned so the snapshot keeps the lengths as they are now.
        val ls = lengths.clone()

        for (i in 0 until 2) {
            try {
                val file = cleanFiles[i]
                val source = Buffers.source(file)
                val stream = wrapStream(source)
                list.add(stream)
            } catch (e: FileNotFoundException) {
                for (stream in list) {
                    Util.closeQuietly(stream)
                }
                try {
                    cache.removeEntry(this)
                    return null
                } catch (e1: IOException) {
                    return null
                }
            }
        }

        return Snapshot(cache, key, sequenceNumber, list, ls)
    }

    private fun wrapStream(source: Source): Stream {
        if (cache.untrackedReads) {
            return source
        }
        // The count goes up only for tracked reads; SharedStreamWrapper receives this entry.
        readerCount++
        return SharedStreamWrapper(source, cache, this)
    }
}
