/*
 * Wraps a no-argument callback as a car-app click listener whose type says what role the click
 * plays: action, header, row, item or button handling in Parser for types 0 to 4, and
 * sectioned-item handling for any other type. The listener only chooses the handler.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import androidx.car.app.model.OnClickListener;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.Func_void;

public final class ParserClickListener implements OnClickListener {
    public final int type;
    public final Func_void callback;

    public ParserClickListener(Func_void callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onClick() {
        switch (this.type) {
            case 0:
                Parser.onActionClick(this.callback);
                return;
            case 1:
                Parser.onHeaderClick(this.callback);
                return;
            case 2:
                Parser.onRowClick(this.callback);
                return;
            case 3:
                Parser.onItemClick(this.callback);
                return;
            case 4:
                Parser.onButtonClick(this.callback);
                return;
            default:
                SectionedItemTemplate.onCallbackClick(this.callback);
                return;
        }
    }
}
