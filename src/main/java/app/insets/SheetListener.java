package app.insets;

import android.view.View;

/**
 * Receives keyboard transitions from ViewTreeListener and changes in sheet state.
 */
public interface SheetListener {

    void onContentAttached(View view);

    void onDetentIndexChanged(int i);

    void onKeyboardHidden();

    void onKeyboardShown();

    void onKeyboardWillHide();

    void onKeyboardWillShow();
}
