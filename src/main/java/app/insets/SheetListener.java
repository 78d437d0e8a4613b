package app.insets;

import android.view.View;

/**
 * Receives keyboard transitions and the keyboard offset from ViewTreeListener, and the attached
 * content.
 */
public interface SheetListener {

    void onContentAttached(View view);

    void onKeyboardOffsetChanged(int offset);

    void onKeyboardHidden();

    void onKeyboardShown();

    void onKeyboardWillHide();

    void onKeyboardWillShow();
}
