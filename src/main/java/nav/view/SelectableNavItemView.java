/*
 * Navigation bar view that reads its styled attributes at construction, installs an insets
 * listener and reports selections to a ViewContainer. Callers may set selectionSource before
 * calling setSelectedItemId. A call without a source counts as USER, and only USER selections
 * notify the container through onUserSelected. The source is cleared after every call.
 */
package nav.view;

import android.content.res.TypedArray;

import app.util.TransportRequest;

import insets.InsetsListener;

import navigation.NavigationBarView;

import styles.NavigationStyleable;

import theme.ContextThemeWrapper;

import views.ViewUtils;

public final class SelectableNavItemView extends NavigationBarView {

    public final ViewContainer container;
    public SelectionSource selectionSource;

    public SelectableNavItemView(ContextThemeWrapper wrapper, ViewContainer container) {
        super(wrapper);

        // 2130968715 is the default style attribute, 2132018237 the default style resource.
        TransportRequest desc = ViewUtils.obtainStyledAttributes(getContext(), null, NavigationStyleable.SelectableNavItemView, 2130968715, 2132018237, new int[0]);
        TypedArray arr = (TypedArray) desc.value;
        // Index 2 toggles horizontal item translation and defaults to true; index 0 sets the
        // minimum height only when the style supplies it.
        setItemHorizontalTranslationEnabled(arr.getBoolean(2, true));
        if (arr.hasValue(0)) {
            setMinimumHeight(arr.getDimensionPixelSize(0, 0));
        }

        // The attributes are recycled only after both values are read, so arr must not be used
        // after this point.
        desc.recycle();

        ViewUtils.setInsetsListener(this, new InsetsListener(26));
        this.container = container;
    }

    public final ViewContainer getContainer() {
        return container;
    }

    @Override
    public void setSelectedItemId(int id) {
        if (selectionSource == null) {
            selectionSource = SelectionSource.USER;
        }

        SelectionSource source = selectionSource;
        if (source == null) {
            throw new IllegalStateException("Required value was null.");
        }
        super.setSelectedItemId(id);
        if (source == SelectionSource.USER) {
            container.onUserSelected();
        }
        selectionSource = null;
    }
}
