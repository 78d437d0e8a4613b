/*
 * Formats a TabsScreen message from a tab index and an event.
 */
package app.util

fun logTabEvent(index: Int, event: String) {
  // The message is built but not written anywhere
  val msg = "TabsScreen [$index] emits event: $event"
}
