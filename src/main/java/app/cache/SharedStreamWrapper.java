/*
 * Wraps a stream read from a DiskCache entry and, on the first close, gives back that entry's
 * reader slot. The reader count drops by one under the pool's lock, and the pool releases the
 * entry once the count reaches zero and the entry is writable.
 */
package app.cache;

import app.io.StreamSource;
import app.io.StreamWrapper;

import java.io.IOException;

public final class SharedStreamWrapper extends StreamWrapper {

    public final DiskCache pool;
    public final CacheEntry entry;
    public boolean closed;

    public SharedStreamWrapper(StreamSource source, DiskCache pool, CacheEntry entry) {
        super(source);
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        super.close();

        // The closed flag means repeat close calls decrement the count only once, though the
        // wrapped stream is closed each time.
        if (!closed) {
            closed = true;

            DiskCache pool = this.pool;
            CacheEntry entry = this.entry;

            // Holding the pool's lock keeps the decrement and the zero check as one step against
            // other code locking the pool.
            synchronized(pool) {
                entry.setReaderCount(entry.getReaderCount() - 1);
                if ((0 == entry.getReaderCount()) && entry.getWritable()) {
                    pool.releaseEntry(entry);
                }
            }
        }
    }
}
