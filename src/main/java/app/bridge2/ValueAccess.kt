package app.bridge2

import java.io.Serializable

class ValueAccess {
    companion object {
        /**
         * Retrieves the value stored under the key, returning a copy if it is a byte array,
         * or the default value if the key is missing or its value is null
         *
         * @param key The key to read
         * @param defaultValue The value to return if the key does not exist or the value is null
         * @return The retrieved copy of the value or the default value
         */
        @JvmStatic
        fun V3.b_2.getValueOrDefault(key: V3.d_2, defaultValue: Serializable?): Any? {
            // Byte arrays are returned as a fresh copy, so writes to the result don't reach the
            // stored value. A missing key and a stored null both yield defaultValue.
            return when (val value = this.a[key]) {
                is ByteArray -> value.copyOf()
                else -> value
            } ?: defaultValue
        }
    }
}
