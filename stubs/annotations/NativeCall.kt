// Stand-in for fbjni's DoNotStrip under a renamed name (no library has it): marks what native code
// calls, so it is not stripped. Nothing reads it here.
package annotations

@Retention(AnnotationRetention.BINARY)
annotation class NativeCall
