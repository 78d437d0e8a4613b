/*
 * A layout shadow node that, when disposed, queues a main-thread task if its manager still maps
 * this node's React tag to a view.
 */
package app.map.bridge2;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.rnmapbox.rnmbx.components.mapview.RNMBXMapViewManager;

import tasks.MainThreadTask;

public final class MapShadowNode extends LayoutShadowNode {

    public static final int kind = 0;
    public final RNMBXMapViewManager manager;

    public MapShadowNode(RNMBXMapViewManager manager) {
        this.manager = manager;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // super.dispose runs first; the tag lookup then decides whether any UI-thread work is
        // queued, and nothing is posted when the tag is unknown.
        if (manager.getByReactTag(getReactTag()) != null) {

            UiThreadUtil.runOnUiThread(new MainThreadTask(2));
        }
    }
}
