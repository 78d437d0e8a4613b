// Stand-in for Nitro's NullType (react-native-nitro-modules, npm only): JS's `null` as a value of
// a variant.
package com.jalderix.nitro.core

class NullType private constructor() {
  override fun toString() = "null"

  companion object {
    @JvmField val NULL = NullType()
  }
}
