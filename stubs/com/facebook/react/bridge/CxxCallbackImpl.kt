// Stand-in for React Native's CxxCallbackImpl (react-android; this class shadows the served one).
// The real one is a C++ function that hands its arguments to the JS runtime, which can't run on
// this JVM; this one hands them to the function the host stand-in gives it.
package com.facebook.react.bridge

class CxxCallbackImpl(private val onInvoke: (Array<out Any?>) -> Unit) : Callback {
  override fun invoke(vararg args: Any?) = onInvoke(args)
}
