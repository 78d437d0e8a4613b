package ble.gatt

import io.enode.link.util.LinkLog

/**
 * Wraps a descriptor write result for NotifyEnableTask: type 0 logs indicate success, any other
 * type logs notify success. Errors pass through unchanged.
 */
class DescriptorWriteCallback(
    private val callback: (Exception?) -> Unit,
    private val type: Int
) : (Exception?) -> Unit {

    override fun invoke(e: Exception?) {
        when (type) {
            0 -> {
                if (e != null) {
                    // Forward error to callback
                    callback(e)
                    return ;
                } else {
                    LinkLog.instance.logInfo(
                        "[BluetoothRemoteGATTCharacteristic]  Indicate enabled successfully"
                    )
                    callback(null)
                }
            } else -> {
                if(e!=null){
                    // forward the exception to the callback handler and end execution
                    callback(e);
                }else{
                    LinkLog.instance.logInfo(
                        "[BluetoothRemoteGATTCharacteristic]  " + "Notify enabled successfully")
                    // forward the exception (null) to the callback handler and end execution
                    callback(null)
                }
            }
        }
    }
}
