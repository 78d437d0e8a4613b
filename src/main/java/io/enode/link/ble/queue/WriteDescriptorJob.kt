package io.enode.link.ble.queue

import androidx.annotation.Keep

// Holds a request to write a byte array to a descriptor.
@Keep
data class WriteDescriptorJob (
    val callback: (success: Boolean?) -> Unit,
    val data: ByteArray,
    val valueAttempts: Int,
    val writeAttempts: Int
)
