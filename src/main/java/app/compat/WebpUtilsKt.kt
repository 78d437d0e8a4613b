/*
 * Starts fragment transactions with reordering allowed. It also checks whether the first T7.j_2
 * chunk of a stream has the 0x2 flag set, passing through the "RIFF" and "WEBP" tag steps and then
 * reading chunks in turn with readChunk.
 */
package app.compat

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.penfeizhou.animation.io.Reader
import java.io.IOException

fun FragmentManager.newTransaction(): FragmentTransaction {
    return beginTransaction().setReorderingAllowed(true)
}

fun Reader.isWebp(): Boolean {
    val reader = if (this is U7.a_2) this else U7.a_2(this)
    try {
        if (reader.d("RIFF")) {
            // Skips the four bytes between the two tags.
            reader.skip(4)

            if (reader.d("WEBP")) {
                var chunk: T7.e_2
                do {
                    // Running out of input before any T7.j_2 chunk means false.
                    if (reader.available() <= 0) return false
                    chunk = readChunk(reader)
                } while (chunk !is T7.j_2)
                if (((chunk as T7.j_2).c.toInt() and 2) == 2) {
                    return true
                }
            }
        }
    } catch (e: IOException) {
        // T7.l errors end the check silently, any other IOException is printed, and both cases
        // return false.
        if (e !is T7.l) {
            e.printStackTrace()
        }
    }
    return false
}

@Throws(IOException::class)
fun readChunk(reader: U7.a_2): T7.e_2 {
    val start = reader.position()
    val type = reader.a()
    val size = reader.c()
    val next = when (type) {
        T7.j_2.f -> T7.j_2()
        T7.b_2.e -> T7.b_2()
        T7.c_2.j -> T7.c_2()
        T7.a_2.c -> T7.a_2()
        T7.h_2.c -> T7.h_2()
        T7.i_2.c -> T7.i_2()
        T7.g_2.c -> T7.g_2()
        T7.m.c -> T7.m()
        T7.f_2.c -> T7.f_2()
        else -> T7.e_2()
    }
    next.a = size
    next.b = start

    // Bytes consumed by parsing are measured as the drop in available(). For example, a size of 5
    // pads to 6, so a chunk that read 4 bytes has 2 more skipped, leaving the reader at the next
    // chunk.
    val available = reader.available()
    next.b(reader)
    val actualConsumed = available - reader.available()
    // Chunk payloads are padded to an even number of bytes
    val totalArea = next.a + (next.a and 1)
    if (actualConsumed > totalArea) {
        throw IOException("Out of chunk area")
    }
    if (actualConsumed < totalArea) {
        reader.skip((totalArea - actualConsumed).toLong())
    }
    return next
}
