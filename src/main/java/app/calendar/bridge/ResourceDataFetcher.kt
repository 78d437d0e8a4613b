/*
 * Serves local data to Glide by kind. Kind 0 reads a File into a ByteBuffer, kind 1 hands data
 * back as it is, and any other kind, such as the 2 used by the Drawable constructor, returns it as
 * a Drawable. getDataClass reports the class that matches each kind, and every load is reported as
 * LOCAL. cancel and cleanup do nothing.
 */
package app.calendar.bridge

import android.graphics.drawable.Drawable
import android.util.Log
import app.bytes.ByteBuffers
import app.imageload.DataSourceKind
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
class ResourceDataFetcher(@JvmField val data: Any?, @JvmField val kind: Int) : DataFetcher<Any> {
  constructor(drawable: Drawable) : this(drawable, 2)
  
  private fun releaseResources() {
  }
  
  private fun releaseDrawable() {
  }
  
  private fun releaseBuffer() {
  }
  
  private fun releaseStream() {
  }
  
  private fun releaseFile() {
  }
  
  private fun releaseHandle() {
  }
  
  override fun cleanup() {
  }
  
  override fun getDataClass(): Class<Any> {
     when(kind) {
       0 -> {
         return ByteBuffer::class.java as Class<Any>
       }
       1 -> {
         // Kind 1 reports the runtime class of data, so a null data throws here.
         return data!!.javaClass
       }
       else -> {
         return Drawable::class.java as Class<Any>
       }
     }
  }
  
  override fun getDataSource(): DataSourceKind {
     return DataSourceKind.LOCAL
  }
  
  override fun cancel() {
  }
  
  override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Any>) {
     when(kind) {
       // Kind 0 calls either onDataReady or onLoadFailed, and logs a failed read when debug
       // logging is on.
       0 -> try {
         callback.onDataReady(ByteBuffers.fromFile(data as File))
       } catch (e: IOException) {
         if (Log.isLoggable("ByteBufferFileLoader", 3)) {
           Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e)
         }
         callback.onLoadFailed(e)
       }
       1 -> {
         callback.onDataReady(data)
       }
       else -> {
         // A non-Drawable value fails the cast outside any catch, so the exception reaches the
         // caller of loadData instead of onLoadFailed.
         callback.onDataReady(data as Drawable)
         }
       }
  }
}
