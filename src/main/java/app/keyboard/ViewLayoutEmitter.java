/*
 * Takes two ints and four doubles and, when an input is focused, sends them as an InputChangeData
 * event from the tracker's host view. Before sending, it refreshes the focused input's layout.
 */
package app.keyboard;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;

import app.ease.EaseEvent;

import functions.Callback6;

import keyboardevents.InputChangeData;

import results.EmptyResult;

import uiutil.EventEmitter;

public final class ViewLayoutEmitter implements Callback6 {
    public final ViewFocusTracker owner;

    public ViewLayoutEmitter(ViewFocusTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // These casts unbox the arguments, so a null or wrongly typed argument throws here before
        // anything is emitted.
        int intValue = (Integer) obj;
        int intValue2 = (Integer) obj2;
        double doubleValue = (Double) obj3;
        double doubleValue2 = (Double) obj4;
        double doubleValue3 = (Double) obj5;
        double doubleValue4 = (Double) obj6;

        ViewFocusTracker tracker = this.owner;

        View view = tracker.focusedView;
        View hostView = tracker.view;

        if (view != null) {
            // Measuring first means any changed-layout event of kind 1 goes out before this kind 2
            // event.
            tracker.measureFocusedView();
            ThemedReactContext themedReactContext = tracker.context;
            int hostId = hostView.getId();
            int surfaceId = tracker.surfaceId;
            int hostId2 = hostView.getId();
            int focusedId = view.getId();

            // The two ints move to the end of the data, after the focused id and the four doubles.
            InputChangeData data = new InputChangeData(focusedId, doubleValue, doubleValue2, doubleValue3, doubleValue4, intValue, intValue2);

            EventEmitter.emit(themedReactContext, hostId, new EaseEvent(data, surfaceId, hostId2, 2));
        }

        // The same empty result is returned whether or not anything was emitted.
        return EmptyResult.INSTANCE;
    }
}
