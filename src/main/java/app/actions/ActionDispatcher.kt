/*
 * ActionDispatcher is a single-argument function object whose behaviour is fixed by the integer
 * variant given at construction; each call casts its argument to the type that variant expects and
 * applies the stored string to it. Most variants write the string into a StorageEditor as query,
 * audio URI, label or a one-entry text list, sometimes with a position, player, volume or playing
 * flag. Variant 4 tests a View and variant 5 passes a Long to Scheduler.schedule; only these two
 * return a computed result. An argument of the wrong type fails with ClassCastException.
 */
package app.actions

import android.view.View
import android.widget.TextView
import app.priority.Priority
import app.scheduling.Scheduler
import app.source.Source2
import app.storage.StorageEditor
import app.storage.StorageKeys
import app.storage.markPlaying
import app.storage.setAudioUri
import app.storage.setCurrentPosition
import app.storage.setPlayer
import app.storage.setQuery
import app.storage.setVolume
import app.text.TextEntry
import app.util.CollectionsUtil
import com.facebook.react.bridge.WritableMap

/**
 * Any variant number other than 0 to 16 takes the else branch, which behaves like 17. Value may be
 * null everywhere except variant 4, where it is force-unwrapped.
 */
class ActionDispatcher(val value: String?, val variant: Int) : (Any?) -> Any? {

  // The scheduler is not used; this form always dispatches to the timer variant.
  constructor(scheduler: Scheduler, value: String?) : this(value, 5)

  override fun invoke(param: Any?): Any? {
    when (variant) {
      0 -> {
        val editor = param as StorageEditor
        editor.setCurrentPosition(1)
        editor.setQuery(value)
      }

      1 -> (param as StorageEditor).set(StorageKeys.Label, value)

      2 -> {
        val map = param as WritableMap
        // A null value leaves the map untouched instead of storing a null uri.
        if (value != null) {
          map.putString("uri", value)
        }
      }

      3 -> {
        val editor = param as StorageEditor
        editor.setAudioUri(value)
        editor.setPlayer(5)
      }

      4 -> {
        val view = param as View
        // The match is case-sensitive and needs a shown, clickable TextView. For example, text
        // "Play now" with value "Play" gives true, while a hidden view gives false whatever its
        // text.
        return if (view is TextView && view.isShown && view.isClickable) {
          val textValue = view.text?.toString()
          val coefficient = if (textValue != null) {
            textValue.contains(value!!, ignoreCase = false)
          } else {
            false
          }
          coefficient
        } else {
          false
        }
      }

      5 -> {
        // The scheduler's return value goes straight back to the caller.
        val playerInfo = param as Long
        return Scheduler.schedule(
          value,
          Priority.None, Source2.Timer, playerInfo, null, null
        )
      }

      6 -> (param as StorageEditor).setAudioUri(value)

      7 -> {
        val editor = param as StorageEditor
        editor.setCurrentPosition(0)
        editor.setAudioUri(value)
      }

      8 -> {
        val editor = param as StorageEditor
        // This replaces the stored text entries with a one-element list rather than appending to
        // them.
        editor.set(StorageKeys.TextEntries, CollectionsUtil.listOf(TextEntry(value)))
        editor.setPlayer(0)
      }

      9 -> (param as StorageEditor).setQuery(value)

      10 -> {
        val editor = param as StorageEditor
        editor.set(StorageKeys.TextEntries, CollectionsUtil.listOf(TextEntry(value)))
        editor.setPlayer(0)
      }

      11 -> {
        val editor = param as StorageEditor
        editor.setCurrentPosition(0)
        editor.setAudioUri(value)
      }

      12 -> (param as StorageEditor).setQuery(value)

      13 -> {
        val editor = param as StorageEditor
        editor.setAudioUri(value)
        editor.setPlayer(5)
      }

      14 -> {
        val editor = param as StorageEditor
        editor.setQuery(value)
        editor.setVolume(0.0f)
      }

      15 -> {
        val editor = param as StorageEditor
        editor.markPlaying()
        editor.setAudioUri(value)
      }

      16 -> {
        val editor = param as StorageEditor
        editor.setPlayer(3)
        editor.setAudioUri(value)
      }

      17 -> (param as StorageEditor).setAudioUri(value)

      else -> (param as StorageEditor).setAudioUri(value)
    }
    // Every variant except 4 and 5 ends here, since those two return early.
    return Unit
  }
}
