/*
 * Glide fetcher that opens a local file as an InputStream, passes it through FileTracingHelpers,
 * and reports the stream or the error to the callback; cleanup closes whatever loadData opened.
 */
package app.cache2

import app.util.FileTracingHelpers
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FileDataFetcher(private val file: File) : DataFetcher<InputStream> {
    private var stream: FileInputStream? = null

    /**
     * Nothing to interrupt, since the file is opened inside the loadData call itself.
     */
    override fun cancel() {
    }

    /**
     * Close errors are swallowed and the field is always reset, so cleanup is harmless after a
     * failed load or a second call.
     */
    override fun cleanup() {
        try {
            if (stream != null) {
                stream!!.close()
            }
        } catch (e: Exception) {
        }

        stream = null
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            // A missing or unreadable file throws here and is reported through onLoadFailed rather
            // than propagating.
            stream = FileTracingHelpers.openTracedFile(file, FileInputStream(file))
            callback.onDataReady(stream)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }
}
