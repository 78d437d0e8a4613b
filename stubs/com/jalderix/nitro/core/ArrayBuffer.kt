// Stand-in for Nitro's ArrayBuffer (react-native-nitro-modules, npm only; on a device it may share
// its memory with a JS ArrayBuffer): here a ByteBuffer held by this object.
package com.jalderix.nitro.core

import java.nio.ByteBuffer

class ArrayBuffer(private val buffer: ByteBuffer) {
  fun getBuffer(copyIfNeeded: Boolean): ByteBuffer = if (copyIfNeeded) buffer.duplicate() else buffer
}
