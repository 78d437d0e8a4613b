// Stand-in for Nitro's generated-code marker (nitrogen, npm only) under its renamed name (no
// library has it): a marker that keeps what native code reaches from being stripped. Nothing reads
// it here.
package annotations

@Retention(AnnotationRetention.BINARY)
annotation class NitroGenerated
