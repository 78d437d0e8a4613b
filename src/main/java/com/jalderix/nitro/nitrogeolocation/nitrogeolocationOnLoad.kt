/*
 * Loads the native nitrogeolocation library at most once per process through initializeNative,
 * logging before and after the load. didLoad is set only after loadLibrary returns, so a failed
 * load leaves it false and a later call tries again.
 */
package com.jalderix.nitro.nitrogeolocation

import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter

class nitrogeolocationOnLoad {
    companion object {
        private var didLoad = false
        
        @JvmStatic
        fun initializeNative() {
            if (didLoad) return
            
            try {
                Log.i(TAG, "Loading nitrogeolocation C++ library...")
                System.loadLibrary("nitrogeolocation")
                Log.i(TAG, "Successfully loaded nitrogeolocation C++ library!")
                
                didLoad = true
            } catch (error: Error) {
                SentryLogcatAdapter.e(
                    TAG,
                    "Failed to load nitrogeolocation C++ library! Is it properly installed and linked? " +
                    "Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)",
                    error
                )
                // The failure is logged through the logcat adapter first, then the same Error is
                // rethrown so callers still see it.
                throw error
            }
        }
        
        private const val TAG = "nitrogeolocationOnLoad"
    }
}
