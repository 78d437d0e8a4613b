/*
 * Runs on a characteristic queue's handler, either to perform one write job or to requeue it for a
 * retry. Type 0 performs the write. Type 1 requeues the job after a failed setValue. Any other
 * type requeues it after a failed writeCharacteristic. Each retry path calls processQueue
 * afterwards. writeValue clears queue.busy on every exit, which lets processQueue start the next
 * job.
 */
package ble.gatt

import io.enode.link.ble.queue.WriteCharacteristicJob
import io.enode.link.util.ByteHexFormatter
import io.enode.link.util.LinkLog

class CharacteristicWriteTask(
    val queue: GattCharacteristicQueue,
    val job: WriteCharacteristicJob,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> writeValue(queue, job)
            // Spends one value attempt and resets the write attempts. Example: valueAttempts 10
            // becomes 9. retryWrite only schedules this path while the count is above 0, so the
            // job ends with an error once the count reaches 0. The retried job goes to the tail,
            // behind any jobs already waiting.
            1 -> {
                queue.writeQueue.add(
                    WriteCharacteristicJob(
                        job.callback,
                        job.data,
                        job.valueAttempts - 1,
                        GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS
                    )
                )
                queue.processQueue()
            }
            else -> {
                queue.writeQueue.add(
                    WriteCharacteristicJob(
                        job.callback,
                        job.data,
                        GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS,
                        job.writeAttempts - 1
                    )
                )
                queue.processQueue()
            }
        }
    }


    /**
     * Two stages, each with its own retry counter: the local setValue, then the GATT write. A
     * failure in the first stage is retried with hasSetValue false, and a failure in the second
     * with true.
     */
    fun writeValue(queue:GattCharacteristicQueue,job: WriteCharacteristicJob) {
        val characteristic = queue.characteristic
        val w = job
        // Set value on characteristic
        if (!characteristic.setValue(w.data)) {
            // Setting value failed, update state and don't expect callback
            queue.busy = false
            val ex = Exception("characteristic.setValue() failed")
            LinkLog.instance.enqueueError(
                "[BluetoothRemoteGATTCharacteristic]  Could not set value of characteristic uuid ${characteristic.uuid} on service ${characteristic.service.uuid}",
                ex
            )

            // A true result means a requeue was posted 100 ms later, so the callback stays silent
            // for now. False means the attempts are used up.
            val retryResult = queue.retryWrite(w, false)
            if (!retryResult) {
                // If setting value failed and retries are exhausted, notify callback about error
                w.callback(Exception("WRITE_TIMED_OUT"))
            }
            return
        }
        // Write value to native characteristic
        try {
            // A false return means the stack did not accept the request.
            if (!queue.gatt.writeCharacteristic(characteristic)) {
                // Writing characteristic failed, update state and don't expect callback
                queue.busy = false
                val ex = Exception("characteristic.writeCharacteristic() failed")
                LinkLog.instance.enqueueError(
                    "[BluetoothRemoteGATTCharacteristic]  Could not write to characteristic uuid ${characteristic.uuid} on service ${characteristic.service.uuid}",
                    ex
                )
                val retryResult = queue.retryWrite(w, true)
                if (!retryResult) {
                    w.callback(Exception("WRITE_TIMED_OUT"))
                }
                return
            }
            LinkLog.instance.logInfo(
                "[BluetoothRemoteGATTCharacteristic]  Writing to characteristic ${characteristic.uuid} on service ${characteristic.service.uuid}: ${
                    w.data.joinToString(
                        separator = "",
                        transform = ByteHexFormatter
                    )
                }"
            )
            // Update state
            queue.busy = false
            // Success is reported as soon as writeCharacteristic accepts the request, not when the
            // stack's write callback arrives.
            w.callback(null)
        } catch (e: Exception) {
            // Writing characteristic threw exception, update state
            queue.busy = false
            // Thrown exceptions are not retried; they go straight to the job's callback.
            LinkLog.instance.enqueueError(
                "[BluetoothRemoteGATTCharacteristic]  Could not write to characteristic uuid ${characteristic.uuid} on service ${characteristic.service.uuid}",
                e
            )
            // Forward errors to callback
            w.callback(e)
        }
    }
}
