// Stand-in for com.facebook.jni.annotations.DoNotStrip (fbjni) under its renamed name (no library
// has it): a marker that keeps what native code reaches from being stripped. Nothing reads it here.
package Zd

@Retention(AnnotationRetention.BINARY)
annotation class a_2
