/*
 * Cancels a listener registration by taking the list stored under the key in the registry's
 * entries map and removing matching items from it.
 */
package bridge.listeners;

import app.callbacks.LambdaDispatcher;
import app.dispatch2.DispatchLambda;

import com.mapbox.common.Cancelable;

import java.util.List;

import lists.ListUtils;

public final class ListenerCancelable implements Cancelable {

    public final String key;
    public final LambdaDispatcher listener;
    public final CalendarDataSource registry;


    public ListenerCancelable(String key, LambdaDispatcher listener, CalendarDataSource registry) {
        this.key = key;
        this.listener = listener;
        this.registry = registry;
    }

    @Override
    public void cancel() {
        List list = (List) this.registry.entries.get(this.key);
        if (list == null) {
            return;
        }
        // A key with no list means there is nothing to cancel; otherwise DispatchLambda with
        // selector 23 is built around this cancelable to do the matching.
        ListUtils.removeMatching(list, new DispatchLambda(this, 23));
    }
}
