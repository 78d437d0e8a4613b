/*
 * Loads the native library once. The flag is set only after a successful load, so a failed attempt
 * logs the error, rethrows it and is tried again on the next call.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification

import android.util.Log

class LiveNotificationOnLoad {
  companion object {
    private const val TAG = "LiveNotificationOnLoad"
    private var didLoad = false
    @JvmStatic
    fun initializeNative() {
      if (didLoad) return
      try {
        Log.i(TAG, "Loading LiveNotification C++ library...")
        System.loadLibrary("LiveNotification")
        Log.i(TAG, "Successfully loaded LiveNotification C++ library!")
        didLoad = true
      } catch (e: Error) {
        Log.e(TAG, "Failed to load LiveNotification C++ library! Is it properly installed and linked? " +
                    "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", e)
        throw e
      }
    }
  }
}
