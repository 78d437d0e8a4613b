package ble.gatt

import app.async.CaseLambda
import app.camera.capture.TaggedTask

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler

import io.enode.link.ble.queue.WriteCharacteristicJob
import io.enode.link.util.LinkLog

import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Serializes writes to one characteristic: one job at a time is posted to its handler, and busy
 * marks a job in flight.
 */
class GattCharacteristicQueue(
    val gatt: BluetoothGatt,
    val characteristic: BluetoothGattCharacteristic
) : BluetoothGattCallback(), RemoteGattCharacteristic {


    companion object {
        /**
         * Per-job budget for both setValue retries and writeCharacteristic retries, each retried
         * 100 ms apart.
         */
        const val DEFAULT_WRITE_ATTEMPTS: Int = 10

        /**
         * Standard Client Characteristic Configuration descriptor (0x2902) on the Bluetooth base
         * UUID.
         */
        val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    /** Cache for GATT descriptors */
    private var descriptorCache: HashMap<UUID, GattDescriptorQueue>? = null

    /** Queue of writes */
    val writeQueue: ConcurrentLinkedQueue<WriteCharacteristicJob> =
        ConcurrentLinkedQueue<WriteCharacteristicJob>()

    /** Indicate that the gatt is currently busy or processing */
    var busy: Boolean = false

    /**
     * Created on first use, so no handler exists until the first write or callback needs one.
     */
    private val handler: Handler by lazy { CaseLambda(this, 1).invoke() as Handler }


    /** Check the operation queue */
    fun processQueue() {
        // While a job is in flight nothing is polled; queued jobs wait for a later processQueue
        // call.
        if (busy) {
            // Bail from this check if the queue is currently busy processing an operation
            LinkLog.instance.logInfo(
                "[BluetoothRemoteGATTCharacteristic]  Skipping queue check because a job is currently in progress"
            )
            return
        }
        // Pop the next available operation from the queue
        LinkLog.instance.logInfo("[BluetoothRemoteGATTCharacteristic]  Checking operations queue for pending write operations")
        // poll() does not block and returns null when the queue is empty.
        val w = writeQueue.poll()
        if (w == null) {
            // No remaining operations in the queue
            busy = false
            return
        }

            // Process the operation in FIFO order
            synchronized(this) {
                busy = true
                // The write runs on the handler's thread, not the caller's.
                handler.post(CharacteristicWriteTask(this, w, 0))
            }
    }

    /**
     * Built once from the characteristic's descriptors and reused afterwards; the cache is never
     * rebuilt.
     */
    fun getDescriptorMap(): HashMap<UUID, GattDescriptorQueue> =
        // Return from local cache if descriptor cache exists
        descriptorCache ?: kotlin.run {
            // Enumerate and map descriptors to constructor params
            LinkLog.instance.logInfo("[BluetoothRemoteGATTCharacteristic]  Mapping descriptors since cache did not exist")
            val descriptorCache = HashMap<UUID, GattDescriptorQueue>()
            // Enumerate the remote descriptors and write the local characteristic descriptor map once available
            characteristic.descriptors.forEach { descriptor ->
                val newDescriptor = GattDescriptorQueue(gatt, descriptor)
                descriptorCache[descriptor.uuid] = newDescriptor
            }

            this.descriptorCache = descriptorCache
            descriptorCache;
        }

    /**
     * Returns true when a retry is posted 100 ms later. With 1 attempt left the retry carries 0,
     * and the next failure returns false. A budget of 10 therefore allows 11 tries.
     */
    fun retryWrite(w: WriteCharacteristicJob, hasSetValue: Boolean): Boolean {
        // Assess retry requirements
        if (!hasSetValue && w.valueAttempts > 0) {
            // Failed to set the value, retry logic
            handler.postDelayed(CharacteristicWriteTask(this, w, 1), 100)

            return true;
        } else if (hasSetValue && w.writeAttempts > 0) {
            // Value was set but write failed, retry logic
            handler.postDelayed(CharacteristicWriteTask(this, w, 2), 100)

            return true;
        } else {
            // require the caller to deal with the given condition
            return false;
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // The status is handled on the queue's handler, not on the thread the callback arrives on.
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Log the async callback
        LinkLog.instance.logInfo("[BluetoothRemoteGATTCharacteristic] Queueing async onCharacteristicWrite handler for ${characteristic.uuid}")
        // Post the handler method to the queue's handler
        handler.post(TaggedTask(status, characteristic, this))

    }



}
