package ble.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler

import app.async.CaseLambda

import io.enode.link.ble.queue.WriteDescriptorJob
import io.enode.link.util.LinkLog

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Serializes writes to one descriptor; each job gets DEFAULT_WRITE_ATTEMPTS retries for setValue
 * and for writeDescriptor.
 */
class GattDescriptorQueue(
    val gatt: BluetoothGatt,
    val descriptor: BluetoothGattDescriptor
) {
    /** Queue of writes */
    val writeQueue: ConcurrentLinkedQueue<WriteDescriptorJob> =
        ConcurrentLinkedQueue<WriteDescriptorJob>()
    /** Indicate that the gatt is currently busy or processing */
    var busy: Boolean = false

    /**
     * Public because DescriptorWriteTask posts follow-up work on it.
     */
    val handler: Handler by lazy { CaseLambda(this, 2).invoke() as Handler }

    /** Check the operation queue */
    fun processQueue() {
        // While a job is in flight, queued jobs stay until a later processQueue call.
        if (busy) {
            // Bail from this check if the queue is currently busy processing an operation
            LinkLog.instance.logInfo(
                "[BluetoothRemoteGATTDescriptor]  Skipping queue check because a job is currently in progress"
            )
            return
        }

        // Pop the next available operation from the queue
        val w = writeQueue.poll();



        if(w == null){
            // No remaining operation in the queue
            busy = false;
            return;
        }
        // Process the operation in FIFO order
        synchronized(this) {
            busy = true
            // Jobs run one at a time on the handler's thread, in FIFO order.
            handler.post(DescriptorWriteTask(this, w, 0))
        }

    }

    /**
     * Returns true when a retry is posted 100 ms later. With 0 attempts left it returns false, and
     * the caller reports the failure.
     */
    fun retryWrite(job: WriteDescriptorJob, hasSetValue: Boolean): Boolean {
        // Assess retry requirements

        if (!hasSetValue && job.valueAttempts > 0) {
            // Failed to set the value, retry logic
            handler.postDelayed(DescriptorWriteTask(this, job, 1), 100);
            return true;
        } else if (hasSetValue && job.writeAttempts > 0) {
            // Value was set but write failed, retry logic
            handler.postDelayed(DescriptorWriteTask(this, job, 2), 100);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queues the write with full attempt budgets and starts it at once if idle; completed receives
     * the result.
     */
    fun enqueueWrite(
        data: ByteArray,
        completed: (Exception?) -> Unit
    ) {
        writeQueue.add( WriteDescriptorJob(completed,
                data,
                GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS,
                GattCharacteristicQueue.DEFAULT_WRITE_ATTEMPTS
            )
        )
        this.processQueue()
    }
}
