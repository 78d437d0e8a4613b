/*
 * Tracks the text input focused inside a container and reports its position and size to the React
 * host view. measureFocusedView reads focusedView, finds the nearest scrollable ReactScrollView
 * ancestor and passes a FocusedInputLayout to setDimensions. setDimensions emits a kind 1 event
 * only when the layout has changed, and ViewLayoutEmitter reuses this state for its own events.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import callbacks.SwitchCallback;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.views.scroll.ReactScrollView;

import dispatch.Dispatcher;

import app.ease.EaseEvent;

import app.insets.FocusChangeListener;

import keyboardevents.FocusedInputLayout;

import solsara.InputCallback;

import runnables.SwitchRunnable;

import uiutil.EventEmitter;
import uiutil.PixelConverter;

import views.HostView;

public final class ViewFocusTracker {
    /**
     * Starts at DimensionsDefaults.EMPTY, so the first measurement is emitted unless it equals
     * that value exactly.
     */
    public FocusedInputLayout lastDimensions;
    public EditText focusedView;
    public InputCallback inputCallback;
    public Dispatcher dispatcher;

    public final ViewGroup container;
    public final HostView view;
    public final ThemedReactContext context;
    public final int surfaceId;
    public final SwitchCallback scrollListener;
    public final SwitchRunnable layoutRunnable;
    public final ViewLayoutEmitter keyboardCallback;
    public final FocusChangeListener focusChangeListener;

    public ViewFocusTracker(
          ViewGroup container, HostView view, ThemedReactContext context
    ) {
        this.container = container;
        this.view = view;
        this.context = context;
        // Resolved once from the container, and every event this tracker emits carries this
        // surface id.
        this.surfaceId = UIManagerHelper.getSurfaceId((View) container);
        this.lastDimensions = DimensionsDefaults.EMPTY;
        this.scrollListener = new SwitchCallback(this, 6);
        this.layoutRunnable = new SwitchRunnable(this, 15);
        this.keyboardCallback = new ViewLayoutEmitter(this);
        this.focusChangeListener = new FocusChangeListener(this, 1);

        // Registered at construction, so focus changes anywhere in the container's view tree reach
        // focusChangeListener.
        container.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
    }

    public final void setDimensions(FocusedInputLayout dimensions) {
        // Repeated measurements of an input that has not moved or resized send nothing.
        if (dimensions.equals(this.lastDimensions)) return;

        this.lastDimensions = dimensions;

        HostView hostView = this.view;
        int id3 = hostView.getId();
        int id4 = hostView.getId();
        int surfaceId = this.surfaceId;
        // The event targets the host view's id and carries the layout, the surface id and kind 1.
        // ViewLayoutEmitter sends kind 2 events through the same path.
        EaseEvent easeEvent = new EaseEvent(dimensions, surfaceId, id4, 1);

        EventEmitter.emit(this.context, id3, easeEvent);
    }

    public final void measureFocusedView() {
        View view = this.focusedView;
        if (view == null) return;

        int[] positions = new int[2];
        // getLocationOnScreen gives absolute pixel coordinates, while getX and getY are relative
        // to the parent, so both frames are reported. Every value is passed through
        // PixelConverter.toDp.
        view.getLocationOnScreen(positions);
        int screenXInt = positions[0];
        int screenYInt = positions[1];
        double screenX = PixelConverter.toDp(screenXInt);
        double screenY = PixelConverter.toDp(screenYInt);

        double x = PixelConverter.toDp(view.getX());
        double y = PixelConverter.toDp(view.getY());
        double width = PixelConverter.toDp(view.getWidth());
        double height = PixelConverter.toDp(view.getHeight());
        int focusedViewId = view.getId();
        // Id of the nearest enclosing scroll view that can scroll, or -1 if there is none.
        int scrollViewId = -1;
        // The walk starts at the parent, so the focused view itself never matches. Scroll views
        // with scrolling disabled are passed over, and the walk ends with -1 once a parent is not
        // a View.
        while (view != null) {
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
            if ((view instanceof ReactScrollView) && ((ReactScrollView) view).getScrollEnabled()) {
                scrollViewId = view.getId();
                break;
            }
        }

        setDimensions(new FocusedInputLayout(
              x,
              y,
              width,
              height,
              screenX,
              screenY,
              focusedViewId,
              scrollViewId
        ));
    }

}
