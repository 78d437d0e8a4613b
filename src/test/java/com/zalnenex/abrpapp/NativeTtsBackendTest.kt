/*
 * Runs NativeTtsBackend end to end on Robolectric. A local HTTP server on a free port acts as the
 * TTS endpoint: it records each request's headers and JSON body and answers with a base64 payload.
 * ShadowMediaPlayer records every data source the module plays. Each test starts MainActivity to
 * reach the module through the React host and, if needed, initialises it with the server URL,
 * session id and headers. It then calls ttsTalk and steps the main looper until the promise
 * settles. The status and release fields let a test make the server fail or hold back its answer.
 */
package com.zalnenex.abrpapp

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.sun.net.httpserver.HttpServer
import com.zalnenex.abrpapp.modules.NativeTtsBackend
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Base64
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class NativeTtsBackendTest {
  private lateinit var server: HttpServer
  /**
   * The server's handler thread adds to this list, which is why the add is synchronized; each
   * entry pairs the request headers (first value per name) with the parsed JSON body.
   */
  private val requests = mutableListOf<Pair<Map<String, String>, JSONObject>>()
  private val played = mutableListOf<DataSource>()
  private var status = 200
  /**
   * A count of 0 lets the handler answer at once; a test that sets a count of 1 holds every
   * response until stopServer counts it down.
   */
  private var release = CountDownLatch(0)
  private val audio = Base64.getEncoder().encodeToString(byteArrayOf(1, 2, 3))

  @Before
  fun serve() {
    // Port 0 lets the system pick a free port, read back later from server.address; a backlog of 0
    // takes the system default.
    server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/tts") { exchange ->
      val headers = exchange.requestHeaders.mapValues { it.value.first() }
      synchronized(requests) { requests.add(headers to JSONObject(String(exchange.requestBody.readBytes()))) }
      // Blocks the handler thread until release reaches zero, so with a held latch the module's
      // request stays in flight.
      release.await()
      val body = JSONObject().put("status", "ok").put("result", audio).toString().toByteArray()
      exchange.sendResponseHeaders(status, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    ShadowMediaPlayer.setMediaInfoProvider { source ->
      played.add(source)
      // Every source gets the same media info, a 200 ms duration with a 10 ms preparation delay,
      // so playback can prepare and finish under the shadow.
      ShadowMediaPlayer.MediaInfo(200, 10)
    }
  }

  @After
  fun stopServer() {
    // Counting down first frees a handler still held by stopSettlesAPendingTalk, so it can finish
    // before the server stops with no grace period.
    release.countDown()
    server.stop(0)
  }

  private fun module(): NativeTtsBackend {
    Robolectric.buildActivity(MainActivity::class.java).setup()
    val app = RuntimeEnvironment.getApplication() as MainApplication
    return app.reactHost.currentReactContext!!.getNativeModule(NativeTtsBackend::class.java)!!
  }

  private fun initialised(): NativeTtsBackend = module().also {
    val params = JavaOnlyMap.of(
        "url", "http://127.0.0.1:${server.address.port}/tts",
        "sessionId", "session-1",
        "headers", JavaOnlyMap.of("Authorization", "Bearer token"))
    val promise = TestPromise()
    it.init(params, promise)
    // init is expected to settle its promise before returning, with no looper steps in between.
    assertTrue(promise.settled)
  }

  private fun talk(tts: NativeTtsBackend): TestPromise = TestPromise().also {
    tts.ttsTalk(JavaOnlyMap.of("voice", "en-GB", "msg", "Charge for 20 minutes", "voiceVolumeLevel", 0.8), it)
  }

  private fun awaitSettled(promise: TestPromise) {
    val main = shadowOf(Looper.getMainLooper())
    // At most 500 rounds, each moving the main looper on by 50 ms and sleeping 10 ms of real time
    // so the server and network threads can run. That is up to 25 s of looper time. On a timeout
    // it returns quietly, and the caller's asserts report the failure.
    repeat(500) {
      if (promise.settled) return
      main.idleFor(Duration.ofMillis(50))
      Thread.sleep(10)
    }
  }

  @Test
  fun talkBeforeInitRejects() {
    val promise = talk(module())
    assertEquals("missing essential request properties", promise.message)
  }

  @Test
  fun talkPostsTheTextAndPlaysTheAnswer() {
    val promise = talk(initialised())
    awaitSettled(promise)
    assertTrue(promise.settled)
    assertFalse(promise.rejected)
    val (headers, body) = requests.single()
    assertEquals("Bearer token", headers["Authorization"])
    // The JDK HttpServer normalises header names (first letter upper case, the rest lower case),
    // so the module's content type is looked up as "Content-type".
    assertTrue(headers["Content-type"]!!.startsWith("application/json"))
    assertEquals("en-GB", body.getString("voice"))
    assertEquals("Charge for 20 minutes", body.getString("text"))
    assertEquals("session-1", body.getString("session_id"))
    // The module is expected to play the base64 result as an mp3 data URI, e.g.
    // "data:audio/mp3;base64,AQID" for the bytes 1, 2, 3.
    assertEquals(DataSource.toDataSource("data:audio/mp3;base64,$audio"), played.single())
  }

  @Test
  fun serverErrorRejects() {
    status = 500
    val promise = talk(initialised())
    awaitSettled(promise)
    assertTrue(promise.rejected)
    assertTrue(played.isEmpty())
  }

  @Test
  fun stopSettlesAPendingTalk() {
    release = CountDownLatch(1)
    val tts = initialised()
    val promise = talk(tts)
    // Waits for the request to reach the server, where the held latch blocks it, so stop is called
    // while the talk is still pending.
    while (requests.isEmpty()) Thread.sleep(10)
    tts.stop()
    // stop must settle the pending promise as resolved once the main looper runs, without waiting
    // for the server's answer.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(promise.settled)
    assertFalse(promise.rejected)
  }
}
