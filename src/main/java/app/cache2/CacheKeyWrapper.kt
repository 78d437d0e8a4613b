/*
 * Pairs a key with a mutable owner callback; equality, hashing and toString use only the key, so
 * setting owner never changes map lookups.
 */
package app.cache2

import A5.j_2
import app.progress.ProgressCallback

class CacheKeyWrapper(val key: j_2) {
    var owner: ProgressCallback? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKeyWrapper) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = key.c()
}
