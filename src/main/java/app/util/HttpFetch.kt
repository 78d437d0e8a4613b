/*
 * Decides whether an HTTP response may be cached, and fetches a URL as a stream over React
 * Native's shared OkHttp client. isCacheable filters by status code first, then rejects no-store
 * on either side. It parses the request's cache control only once and keeps the result on the
 * request. fetchStream suspends until the call's callback resumes the coroutine, then either hands
 * the body stream to the caller or closes the response.
 */
package app.util

import com.facebook.react.modules.network.OkHttpClientProvider
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_BAD_METHOD
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_MOVED_PERM
import java.net.HttpURLConnection.HTTP_MOVED_TEMP
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_NOT_AUTHORITATIVE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_NOT_IMPLEMENTED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_REQ_TOO_LONG
import kotlinx.coroutines.suspendCancellableCoroutine

fun isCacheable(
  response: yk.T_2,
  request: yk.M_2
): Boolean {
  // Only the response codes listed here can be cached; any other code is never cached.
  when (response.z) {
    HttpURLConnection.HTTP_OK, // 200
    HTTP_GONE, // 410
    HTTP_REQ_TOO_LONG, // 414
    HTTP_NOT_IMPLEMENTED, // 501
    308 -> { // permanent redirect
      // these response codes are cacheable by default
    }
    HTTP_NOT_AUTHORITATIVE, // 203 - Non-Authoritative Information
    HTTP_NO_CONTENT, // 204 - No Content
    HTTP_MULT_CHOICE, // 300
    HTTP_MOVED_PERM, // 301 - Moved permanently
    HTTP_NOT_FOUND, // 404
    HTTP_BAD_METHOD -> { // 405
      // these response codes are cacheable by default as well
    }
    HTTP_MOVED_TEMP, // 302 temporary redirected
    307 -> { // temporary redirect
      // these response codes are only cacheable with an Expires header or
      // cache-control directives (max-age, public, private)
      if (response.Y.c("Expires") == null &&
        response.a().c == -1 &&
        !response.a().f &&
        !response.a().e
      ) {
        return false
      }
    }
    else -> { // uncacheable response codes
      return false
    }
  }

  // A no-store directive on the response or on the request prevents caching.
  if (!response.a().b) {
    val cacheControlRequest = request.f ?: T8.y5_2.b(request.c).also {
      // cache it, so we avoid having to reparse it later
      request.f = it
    }
    if (!cacheControlRequest.b) {
      // Reaching true requires an allowed status code and no no-store flag on either the response
      // or the request.
      return true
    }
  }

  return false
}

/**
 * Fetch a network resource and return an InputStream.
 *
 * @param url - The url of the resource to fetch.
 * @return An InputStream of a successful response, or null otherwise.
 */
suspend fun fetchStream(url: String): InputStream? {
  val builder = yk.L_2()
  builder.g(url)
  val request = builder.b()
  val client = OkHttpClientProvider.getOkHttpClient()

  // If the coroutine is cancelled while waiting, suspendCancellableCoroutine throws
  // CancellationException here instead of returning a response.
  val response = suspendCancellableCoroutine<yk.T_2> { continuation ->
    client
      .b(request)
      .e(he.e_2(continuation, 0))
  }

  val body = response.Z
  if (response.f() && body != null) {
    // On success the open body stream is returned, and the caller becomes responsible for closing
    // it.
    return body.byteStream()
  }

  // Any response without a usable body stream is closed here, since nothing is handed to the
  // caller.
  response.close()
  return null
}
