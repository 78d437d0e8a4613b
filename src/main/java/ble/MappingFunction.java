/*
 * Implements one Mapper whose setIndex picks among five conversions, so a single class can serve
 * as several stream operators. Index 0 builds a new CallableSource over a StateCallable(1) on
 * every call, index 1 unwraps ValueWrapper.value, and indexes 2, 3 and anything from 4 upward hand
 * a BleEvent or an EventStream to static BleModule methods. An input of the wrong type for the
 * chosen index fails with ClassCastException.
 */
package ble;

import bletasks.StateCallable;

import blewrappers.ValueWrapper;

import com.bleplx.adapter.BleModule;

import functions.Mapper;

import rx.EventStream;

import rxadapters.CallableSource;

/**
 * Mapping function whose behaviour is selected by {@code setIndex}.
 */
public final class MappingFunction implements Mapper {

    public final int setIndex;
    public MappingFunction(int index) {
        this.setIndex = index;
    }

    @Override

    public final Object apply(Object input) {
        switch (this.setIndex) {
            case 0:
                AssistChipColorsSerializer serializer = (AssistChipColorsSerializer) input;
                StateCallable intf = new StateCallable(1);
                CallableSource callableSource = new CallableSource(intf);
                return callableSource;
            case 1:
                return ((ValueWrapper) input).value;
            case 2:
                BleEvent event = (BleEvent) input;
                return BleModule.T(event);
            case 3:
                final BleEvent otherEvent = (BleEvent) input;
                return BleModule.c(otherEvent);
            default:
                final EventStream stream = (EventStream) input;
                return BleModule.R(stream);
        }
    }
}
