// Stand-in for Nitro's C++ HybridObjectRegistry (react-native-nitro-modules, npm only) together with
// the registrations that nitrogen's autolinking writes into each Nitro module's C++ library from its
// nitro.json: JS asks for a hybrid object by name, and the library's constructor creates the Kotlin
// class through its default constructor, as JNI does on a device.
package com.jalderix.nitro.core

object HybridObjectRegistry {
  /** Hybrid object name -> Kotlin class, as each module's autolinking registers them. */
  private val autolinked = mapOf(
      "LiveNotificationManager" to "com.jalderix.nitro.swe.zalnenex.livenotification.HybridLiveNotificationManager",
      "NitroGeolocation" to "com.jalderix.nitro.nitrogeolocation.NitroGeolocation",
      "NitroGeolocationCompat" to "com.jalderix.nitro.nitrogeolocation.NitroGeolocationCompat",
      "NitroBackgroundLocation" to "com.jalderix.nitro.nitrogeolocation.NitroBackgroundLocation",
  )

  private val constructors = LinkedHashMap<String, () -> HybridObject>()

  init {
    for ((name, className) in autolinked) {
      registerHybridObjectConstructor(name) {
        Class.forName(className).getDeclaredConstructor().newInstance() as HybridObject
      }
    }
  }

  @Synchronized
  fun registerHybridObjectConstructor(name: String, constructor: () -> HybridObject) {
    constructors[name] = constructor
  }

  fun createHybridObject(name: String): HybridObject {
    val constructor = synchronized(this) { constructors[name] }
        ?: throw IllegalStateException(
            "Cannot create an instance of HybridObject \"$name\" - it has not been registered in the HybridObjectRegistry!")
    return constructor()
  }
}
