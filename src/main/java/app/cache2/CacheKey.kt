/*
 * Wraps a base key with a custom string that c() returns, while equals and hashCode still use the
 * base class's c() and b.a(), so instances differing only in cacheKey or signature compare equal.
 */
package app.cache2

import A5.j_2
import A5.k_2

internal class CacheKey(source: String?, owner: k_2?, private val cacheKey: String, val signature: String?) : j_2(source, owner) {
    private var hash = 0

    override fun c() = cacheKey

    override fun equals(other: Any?): Boolean {
        if (other is CacheKey) {
            if (super.c() != other.superCacheKey() || b.a() != other.b.a()) return false
        } else if (other is j_2) {
            if (super.c() != other.c() || b.a() != other.b.a()) return false
        } else {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Zero marks a hash not yet computed; a real hash of zero is simply recomputed on each
        // call.
        if (hash == 0) {
            hash = super.c().hashCode()
            hash = 31 * hash + b.a().hashCode()
        }
        return hash
    }

    // Key of the base class, ignoring the custom cache key
    private fun superCacheKey(): String = super.c()
}
