// Stand-in for com.facebook.proguard.annotations.DoNotStrip under its renamed name (no library has
// it): a marker that keeps what native code reaches from being stripped. Nothing reads it here.
package o7

@Retention(AnnotationRetention.BINARY)
annotation class a_2
