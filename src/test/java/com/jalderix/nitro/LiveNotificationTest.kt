/*
 * Posts live notifications through the LiveNotificationManager hybrid object and checks them as
 * the system would show them. Each test builds content as a flat node list whose parents are
 * indices into that list, posts it, and then inflates the collapsed RemoteViews to inspect the
 * resulting views. Notification state is read from the shadowed NotificationManager, and
 * time-driven work runs by idling the main looper.
 */
package com.jalderix.nitro

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalderix.nitro.swe.zalnenex.livenotification.HybridLiveNotificationManagerSpec
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationActionEvent
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationChronometer
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationChronometerDirection
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationContent
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNode
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNodeKind
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNodeKind.CHRONOMETER
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNodeKind.COLUMN
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNodeKind.PROGRESS
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNodeKind.ROW
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationNodeKind.TEXT
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationProgress
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationProgressPoint
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationProgressSegment
import com.zalnenex.abrpapp.MainActivity
import com.zalnenex.abrpapp.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveNotificationTest {
  private val app get() = RuntimeEnvironment.getApplication() as MainApplication
  private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  /** The app starts, and JS asks Nitro for the hybrid object by its name. */
  private fun manager(): HybridLiveNotificationManagerSpec {
    Robolectric.buildActivity(MainActivity::class.java).setup()
    val nitro = app.reactHost.currentReactContext!!.getNativeModule(NitroModules::class.java)!!
    return nitro.createHybridObject("LiveNotificationManager") as HybridLiveNotificationManagerSpec
  }

  /**
   * parent is the index of an earlier node in the array, passed as a Double; -1 marks the root,
   * which must come first.
   */
  private fun node(kind: LiveNotificationNodeKind, parent: Int, text: String? = null, actionId: String? = null,
                   chronometer: LiveNotificationChronometer? = null, progress: LiveNotificationProgress? = null) =
      LiveNotificationNode(kind, parent.toDouble(), null, null, null, null, null, actionId, text, null, chronometer, null, progress)

  /**
   * The channel id "trip" and name "Trip" set here are what the first test reads back from the
   * notification and its channel.
   */
  private fun content(id: Int, vararg nodes: LiveNotificationNode) =
      LiveNotificationContent(id.toDouble(), "trip", "Trip", "missing_icon", null, null, arrayOf(*nodes), null, null)

  /**
   * A trip: title, progress along two legs with a charger, time to arrival and a stop button. The
   * arrival is a minute away on the device's clock (Robolectric's, which the module reads).
   */
  private fun trip(id: Int, title: String): LiveNotificationContent {
    // Segment lengths 1000 and 500 make a 1500-long bar, and the point at 1000 sits where the
    // first leg meets the second. Colors are ARGB values packed into Doubles.
    val progress = LiveNotificationProgress(
        300.0,
        arrayOf(LiveNotificationProgressSegment(1000.0, 0xFF2196F3.toDouble(), null),
            LiveNotificationProgressSegment(500.0, 0xFF4CAF50.toDouble(), 0xFFFFFFFF.toDouble())),
        arrayOf(LiveNotificationProgressPoint(1000.0, 0xFFFF9800.toDouble(), null, null, null)),
        null, null, true, null, null)
    val arrival = LiveNotificationChronometer(LiveNotificationChronometerDirection.DOWN,
        (ShadowSystem.currentTimeMillis() + 60_000).toDouble(), null, "Arrived")
    // Index 0 is the root column; 1 (title), 2 (progress) and 3 (row) are its children; 4
    // (countdown) and 5 (stop button) sit in the row.
    return content(id,
        node(COLUMN, -1), node(TEXT, 0, text = title), node(PROGRESS, 0, progress = progress),
        node(ROW, 0), node(CHRONOMETER, 3, chronometer = arrival), node(TEXT, 3, text = "Stop", actionId = "stop"))
  }

  /** What the notification shows: its collapsed content view as the system inflates it. */
  private fun shown(id: Int): ViewGroup {
    val notification = shadowOf(notifications).getNotification(id)!!
    // RemoteViews.apply inflates the content into the FrameLayout parent, and its first child is
    // the root column.
    val root = notification.contentView.apply(app, FrameLayout(app)) as ViewGroup
    return root.getChildAt(0) as ViewGroup
  }

  /**
   * Lists the children in layout order, so destructuring follows the node order under each parent.
   */
  private fun ViewGroup.children(): List<View> = (0 until childCount).map(::getChildAt)

  @Test
  fun postShowsTheContentInTheNotificationManager() {
    val manager = manager()
    assertFalse(manager.isHeadless)
    manager.post(trip(7, "Ionity Ulm"))

    assertTrue(manager.isActive(7.0))
    val notification = shadowOf(notifications).getNotification(7)!!
    assertEquals("trip", notification.channelId)
    assertEquals("Trip", notifications.getNotificationChannel("trip").name)
    assertTrue(notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

    // The column holds exactly the three nodes whose parent is 0.
    val (title, bar, row) = shown(7).children()
    assertEquals("Ionity Ulm", (title as TextView).text.toString())
    val bitmap = ((bar as ImageView).drawable as BitmapDrawable).bitmap
    val density = app.resources.displayMetrics.density
    // The progress is drawn as a bitmap 28dp high and as wide as the screen less 64dp. At density
    // 2 that is 56 px high and widthPixels minus 128 wide.
    assertEquals(Math.round(28 * density), bitmap.height)
    assertEquals(app.resources.displayMetrics.widthPixels - Math.round(64 * density), bitmap.width)
    val (arrival, stop) = (row as ViewGroup).children()
    assertTrue((arrival as Chronometer).isCountDown)
    assertEquals("Stop", (stop as TextView).text.toString())
    // The stop node carries an actionId, and that gives its view a click listener.
    assertTrue(stop.hasOnClickListeners())
  }

  @Test
  fun updateReplacesTheContentAndCancelRemovesIt() {
    val manager = manager()
    manager.post(trip(8, "Ionity Ulm"))
    // Posting the same id again replaces the notification instead of adding a second one.
    manager.post(trip(8, "Tesla Aichstetten"))
    assertEquals(1, shadowOf(notifications).size())
    assertEquals("Tesla Aichstetten", (shown(8).getChildAt(0) as TextView).text.toString())

    // The id 8.9 cancels notification 8 and makes isActive(8.0) false, so the Double id is
    // truncated to an Int.
    manager.cancel(8.9)
    assertFalse(manager.isActive(8.0))
    // The repost for the end of the countdown is dropped with it.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
    // Two minutes run past the one-minute countdown; had the repost survived, the count would be
    // back at 1.
    assertEquals(0, shadowOf(notifications).size())
  }

  @Test
  fun tappingAnActionReachesTheJsCallback() {
    val manager = manager()
    val events = mutableListOf<LiveNotificationActionEvent>()
    manager.setActionListener { events.add(it) }
    manager.post(trip(9, "Ionity Ulm"))

    val row = shown(9).getChildAt(2) as ViewGroup
    // Child 1 of the row is the Stop text, and its click reaches the listener only once the main
    // looper idles.
    row.getChildAt(1).performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    // The event carries the notification id and the node's actionId.
    assertEquals(listOf(LiveNotificationActionEvent(9.0, "stop")), events)
  }

  @Test
  fun contentThatBreaksTheTreeRulesIsRefused() {
    val manager = manager()
    val textRoot = assertThrows(IllegalArgumentException::class.java) {
      // The checks refuse the content with IllegalArgumentException before anything is posted.
      manager.post(content(10, node(TEXT, -1, text = "no container")))
    }
    assertEquals("The first node must be the root column or row", textRoot.message)
    val noParent = assertThrows(IllegalArgumentException::class.java) {
      manager.post(content(10, node(COLUMN, -1), node(TEXT, -1, text = "orphan")))
    }
    // Every node after the first needs a parent index other than -1, so a second root is refused.
    assertEquals("Node 1 has invalid parent -1", noParent.message)
    // Neither refused post leaves notification 10 active.
    assertFalse(manager.isActive(10.0))
  }
}
