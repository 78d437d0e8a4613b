package haptics

/** An argument outside the presets; [code] is the error code the module reports. */
class HapticsArgumentException(message: String, val code: Int) : IllegalArgumentException(message)
