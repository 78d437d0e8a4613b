/*
 * Checks PerformanceStatsModule through the app's React host. The choreographer is driven frame by
 * frame while stats run, and the test collects the "performanceStatsUpdate" events the host
 * records. It checks the frame rate, RAM and CPU fields, confirms that stop ends the events, then
 * reads per-thread CPU use through a promise.
 */
package com.zalnenex.abrpapp

import android.os.Looper
import com.facebook.react.bridge.ReadableMap
import expo.modules.ExpoReactHost
import java.io.File
import java.time.Duration
import nl.solretia.perfstats.PerformanceStatsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class PerformanceStatsTest {
  @Test
  fun statsReachJsWhileStartedAndThreadsAreNamed() {
    Robolectric.buildActivity(MainActivity::class.java).setup()
    val host = (RuntimeEnvironment.getApplication() as MainApplication).reactHost as ExpoReactHost
    val stats = host.currentReactContext!!.getNativeModule(PerformanceStatsModule::class.java)!!
    fun updates() = host.events.filter { it.first == "performanceStatsUpdate" }.map { it.second.single() as ReadableMap }

    // The display draws a frame each 16 ms, as a 60 Hz screen does; time passes frame by frame.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    stats.start(true)
    // 125 frames of 16 ms make 2 s of looper time; 125 frames in 2 s is 62.5 fps, the uiFps
    // expected within a tolerance of 5.
    repeat(125) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    val sent = updates()
    assertTrue(sent.size >= 2)
    assertEquals(62.5, sent.last().getDouble("uiFps"), 5.0)
    assertTrue(sent.last().getDouble("usedRam") > 0)
    assertTrue(sent.last().hasKey("usedCpu"))
    stats.stop()
    // Two more seconds of looper time must bring no new event once stopped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertEquals(sent.size, updates().size)

    val promise = TestPromise()
    stats.getPerThreadCPUUsage(promise)
    val threads = (promise.value as ReadableMap).toHashMap()
    // /proc/self/comm holds the kernel's name for this process's main thread, which must be among
    // the reported thread names.
    assertTrue(File("/proc/self/comm").readText().trim() in threads.keys)
    assertTrue(threads.values.all { (it as Double) >= 0 })
  }
}
