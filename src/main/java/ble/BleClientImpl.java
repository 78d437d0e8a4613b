/*
 * Holds the adapter, the state stream, the factories, the mapper, the retry handler and the
 * executor bundle passed to it, and stores each one unchanged. getDevice first checks that the
 * wrapped BluetoothAdapter exists and then leaves creation to the DeviceFactory, so every device
 * comes from that factory. finalize shuts down the three executors in the PackageCompat bundle,
 * which ties their lifetime to this client becoming unreachable.
 */
package ble;

import bleadapter.BleAdapterHandle;

import blewrappers.AdapterWrapper;

import connections.ConnectionFactory;
import connections.OperationFactory;

import devices.DeviceFactory;

import functions.Mapper;

import rx.EventStream;
import rx.RetryHandler;

import java.util.HashMap;

public final class BleClientImpl extends DeviceProvider {

    public final BleAdapterHandle adapter;

    public final AdapterWrapper adapterHolder;

    public final EventStream stateObservable;

    public final DeviceFactory deviceFactory;

    public final ConnectionFactory connectionFactory;

    public final OperationFactory operationFactory;

    public final Mapper mapper;

    public final RetryHandler retryHandler;

    public final PackageCompat executors;

    public BleClientImpl(AdapterWrapper holder,
                         BleAdapterHandle adapter,
                         EventStream stateObservable,
                         DeviceFactory deviceFactory,
                         ConnectionFactory connectionFactory,
                         OperationFactory operationFactory,
                         Mapper mapper,
                         RetryHandler retryHandler,
                         PackageCompat executors) {
        new HashMap<>();
        this.adapter = adapter;
        this.adapterHolder = holder;
        this.stateObservable = stateObservable;
        this.deviceFactory = deviceFactory;
        this.connectionFactory = connectionFactory;
        this.operationFactory = operationFactory;
        this.mapper = mapper;
        this.retryHandler = retryHandler;
        this.executors = executors;
    }

    @Override
     public final SurfaceStoppedEvent getDevice(String address) {
        // A null adapter, as on hardware without Bluetooth, makes every lookup fail with
        // UnsupportedOperationException instead of returning a device.
        if (adapterHolder.bluetoothAdapter == null) {
            throw new UnsupportedOperationException("RxAndroidBle library needs a BluetoothAdapter to be available in the system to work. If this is a test on an emulator then you can use 'https://github.com/Polidea/RxAndroidBle/tree/master/mockrxandroidble'");
        } else {
            return deviceFactory.create(address);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        PackageCompat exec = executors;
        exec.callbackExecutor.shutdown();
        exec.interactionScheduler.shutdown();
        exec.queueExecutor.shutdown();
        super.finalize();
    }
}
