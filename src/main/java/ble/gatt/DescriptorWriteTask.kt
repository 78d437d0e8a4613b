/*
 * Carries out or retries one write job for a GattDescriptorQueue, posted on that queue's handler.
 * Type 0 writes the descriptor. Type 1 requeues the job after a failed setValue, and other types
 * requeue it after a failed writeDescriptor, each then calling processQueue. The attempt budgets
 * use GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS. Every exit from writeDescriptor clears busy
 * so the queue can advance.
 */
package ble.gatt

import app.ui.dispatch.UiTaskRunnable

import io.enode.link.ble.queue.WriteDescriptorJob
import io.enode.link.util.ByteHexFormatter
import io.enode.link.util.LinkLog

class DescriptorWriteTask(
    val queue: GattDescriptorQueue,
    val job: WriteDescriptorJob,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> writeDescriptor(queue, job);
            // Example: valueAttempts 3 becomes 2 and writeAttempts is reset to 10. The job rejoins
            // the queue behind any waiting writes.
            1 -> {
                queue.writeQueue.add(
                    WriteDescriptorJob(
                        job.callback,
                        job.data,
                        job.valueAttempts - 1,
                        GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS
                    )
                )
                queue.processQueue()
            }
            else -> {
                // Mirrors type 1: one write attempt is spent and the value attempts are reset to
                // the default.
                queue.writeQueue.add(
                    WriteDescriptorJob(
                        job.callback, job.data,
                        GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS,
                        job.writeAttempts - 1
                    )
                )
                queue.processQueue()
            }
        }
    }

   fun writeDescriptor(queue:GattDescriptorQueue,job: WriteDescriptorJob){
      val descriptor = queue.descriptor;
       // Set value on descriptor
       if (!descriptor.setValue(job.data)) {
           // Setting value failed, update state and don't expect callback
           queue.busy = false;
           val exception = Exception("Descriptor.setValue() failed");
           LinkLog.instance.enqueueError(
               "[BluetoothRemoteGATTDescriptor]  Failed to set value on descriptor",
               exception
           );
           // Once the value attempts are used up, the callback receives this setValue exception.
           val retryResult = queue.retryWrite(job, false);
           if (!retryResult) {
               // If setting value failed and retries are exhausted, notify callback about error
               job.callback(exception);
           }
           return;
       }
       // Write value to native descriptor
       try {
           if (!queue.gatt.writeDescriptor(descriptor)) {
               // Writing descriptor failed, update state and don't expect callback
               queue.busy = false
               val exception = Exception("gatt.writeDescriptor() failed");
               LinkLog.instance.enqueueError("[BluetoothRemoteGATTDescriptor]  Failed to write data to descriptor", exception);
               // True means a retry was posted 100 ms later, so no error is reported yet.
               val retryResult = queue.retryWrite(job, true);
               if (!retryResult) {
                   job.callback(exception);
               }
               // Posted after every writeDescriptor failure, whether or not a retry was scheduled.
               queue.handler.post(UiTaskRunnable(queue, 4));
               return;
           }
           LinkLog.instance.logInfo(
               "[BluetoothRemoteGATTDescriptor]  " +
                       "Writing to descriptor " + descriptor.uuid.toString() + " on characteristic " +
                       descriptor.characteristic.uuid.toString() + ": " +
                       job.data.joinToString(separator = "", transform = ByteHexFormatter)
           );
           // Update state
           queue.busy = false;
           // Success is signalled once the stack accepts the write request, before any completion
           // callback arrives.
           job.callback(null);
       } catch (ex: Exception) {
           // Thrown exceptions skip the retry budget and are passed to the callback.
           queue.busy = false;
           // Writing descriptor threw exception, update state and forward errors to callback
               LinkLog.instance.enqueueError("[BluetoothRemoteGATTDescriptor]  Exception occurred while write data to descriptor", ex)
               job.callback(ex);
               return;
       }

   }
}
