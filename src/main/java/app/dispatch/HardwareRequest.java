/*
 * Holds the arguments of one operation so it can be run later through call() or apply(). The first
 * constructor stores a HardwareHostHolder, serializer and CarResultStub with a caller-chosen mode;
 * call() then fetches the host lazily and sends either a one-shot result request or a subscription
 * under requestId. The second constructor fixes mode at 2 and stores a GATT characteristic, client
 * and bytes, which apply() uses to decide whether and how a characteristic write runs around an
 * upstream stream. The fields are typed Object because both shapes share them.
 */
package app.dispatch;

import app.lang.Ordinals;

import app.compat.Operation;

import app.adapters.StreamAdapter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.RemoteException;

import androidx.car.app.hardware.common.CarResultStub;

import app.ble.BleOperations;
import app.ble.GattClient;
import app.ble.ObserverAction;

import app.fusion.StreamConvertible;

import app.rx.Stream;
import app.rx.StreamTransformer;

import app.streams.CombinedStream;
import app.streams.ConnectingStream;
import app.streams.PublishedStream;
import app.streams.ReplayStream;
import app.streams.SharedSource;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Dispatches a car hardware get/subscribe call, or applies a characteristic write
 * to a stream.
 */
public final class HardwareRequest implements androidx.car.app.utils.b_2, StreamTransformer {

    public final int mode;
    public final Object payload;
    /**
     * Request id handed to the host in the car shape; in the Bluetooth shape an ordinal that
     * apply() maps through Ordinals.of to a write mode.
     */
    public final int requestId;
    public final Object serializer;
    public final Object data;

    public HardwareRequest(
            HardwareHostHolder payload, int requestId,
            androidx.car.app.serialization.b_2 serializer,
            CarResultStub data, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.requestId = requestId;
        this.serializer = serializer;
        this.data = data;
    }

    public HardwareRequest(
            int requestId,
            BluetoothGattCharacteristic payload, GattClient serializer,
            byte[] data) {
        this.mode = 2;
        this.requestId = requestId;
        this.payload = payload;
        this.serializer = serializer;
        this.data = data;
    }

    @Override
    public Object call() throws RemoteException {
        // Mode 0 asks for a single result and every other mode value subscribes; results reach the
        // stub, so call() always returns null.
        switch (this.mode) {
            case 0: {
                HardwareHostHolder hostRef = (HardwareHostHolder) this.payload;
                androidx.car.app.serialization.b_2 serializer = (androidx.car.app.serialization.b_2) this.serializer;
                CarResultStub stub = (CarResultStub) this.data;
                hostRef.getHost2().getCarHardwareResult(this.requestId, serializer, stub);
                break;
            }
            default: {
                HardwareHostHolder hostRef = (HardwareHostHolder) this.payload;
                androidx.car.app.serialization.b_2 serializer = (androidx.car.app.serialization.b_2) this.serializer;
                CarResultStub stub = (CarResultStub) this.data;
                hostRef.getHost2().subscribeCarHardwareResult(this.requestId, serializer, stub);
                break;
            }
        }
        return null;
    }

    @Override
    public Stream apply(Stream upstream) {
        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) payload;
        GattClient client = (GattClient) serializer;
        byte[] data = (byte[]) this.data;
        // Besides mode 1, mode 2 turns the write into a shared stream joined with upstream, and
        // every other value runs the write and then chains upstream through andThen.
        int writeMode = Ordinals.of(requestId);
        // Mode 1 leaves the stream as it is.
        if (writeMode != 1) {
            if (writeMode != 2) {
                return BleOperations.writeCharacteristic(characteristic, client, data).andThen(upstream);
            }
            Operation write = BleOperations.writeCharacteristic(characteristic, client, data);
            Stream flow;
            // Operations that can present themselves as a Stream are used as they are; all others
            // are wrapped in a StreamAdapter, so flow is a Stream either way.
            if (write instanceof StreamConvertible) {
                flow = ((StreamConvertible) write).toStream();
            } else {
                flow = new StreamAdapter(write, 1);
            }
            flow.getClass();
            // The same AtomicReference is handed to both SharedSource and PublishedStream, so they
            // share one slot; the published flow is then wrapped by ConnectingStream and
            // ReplayStream before CombinedStream joins it with upstream.
            AtomicReference target = new AtomicReference();
            SharedSource observable = new SharedSource(target);
            PublishedStream subscriber = new PublishedStream(observable, flow, target);
            ConnectingStream emitter = new ConnectingStream(subscriber, 2);
            ReplayStream observer = new ReplayStream(emitter);
            CombinedStream taken = new CombinedStream(upstream, observer, 3);
            // The ObserverAction wraps the same ReplayStream that was combined above, so the
            // attached action and the combined stream act on one replay instance.
            ObserverAction opened = new ObserverAction(observer, 1);
            upstream = taken.attach(opened);
        }
        return upstream;
    }
}
