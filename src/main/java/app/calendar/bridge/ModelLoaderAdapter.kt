/*
 * Picks, by the kind code, which model type a loader accepts and how a model becomes a cache key
 * plus a fetcher. source is cast to whatever that kind needs: a DataConverter for kinds 0 to 2, an
 * HttpClient for 3 and a CallFactory for any other. handles and buildLoadData must run with the
 * same kind, because buildLoadData repeats the casts.
 */
package app.calendar.bridge

import app.fetch.HttpStreamFetcher
import app.httpclient.CallFactory
import app.httpclient.HttpClient
import app.imageload.LoadOptions
import app.keys.ModelKey
import app.remoteimage.ModelInterceptor
import app.remoteimage.RemoteImageModel
import java.io.File

class ModelLoaderAdapter(@JvmField val source: Any?, @JvmField val kind: Int) : ModelHandler {
  constructor(client: HttpClient) : this(client, 3)
  
  /**
   * Only kind 1 can return false, through a "data:image" prefix test on toString. The other kinds
   * check by casting, so an unexpected model throws instead of returning false.
   */
  override fun handles(model: Any): Boolean {
     when(kind) {
         0 -> {
           model as ByteArray
           return true
         }
         1 -> {
           return model.toString().startsWith("data:image")
         }
         2 -> {
           model as File
           return true
         }
         3 -> {
           model as RemoteImageModel
           return true
         }
         else -> {
           model as ImageUrl
           return true
           }
         }
  }
  
  override fun buildLoadData(model: Any, width: Int, height: Int, options: LoadOptions): LoadEntry {
      return when(kind) {
        0 -> {
          val modelBytes = model as ByteArray
          LoadEntry(ModelKey(modelBytes), BytesDataFetcher(modelBytes, 1, source as DataConverter))
        }
        // Kind 1 keys the cache on the model itself but hands the fetcher its string form.
        1 -> LoadEntry(ModelKey(model), PathDataFetcher(model.toString(), source as DataConverter, 0))
        2 -> {
          val modelFile = model as File
          LoadEntry(ModelKey(modelFile), PathDataFetcher(modelFile, source as DataConverter, 1))
        }
        // Kind 3 copies the shared client's builder and adds an interceptor for this model, so
        // each load gets its own client and the shared one is left unchanged.
        3 -> {
          val imageModel = model as RemoteImageModel
          val builder = (source as HttpClient).newBuilder()
          val interceptor = ModelInterceptor(imageModel)
          builder.interceptors.add(interceptor)
          val client = HttpClient(builder)
          val url = imageModel.url
          LoadEntry(url, HttpStreamFetcher(client, url))
        }
        else -> {
          val url = model as ImageUrl
          LoadEntry(url, HttpStreamFetcher(source as CallFactory, url))
        }
      }
  }
}
