/*
 * Shows the car app's settings as a list with one toggle. The screen shows a loading list until
 * updateSettings supplies a settings map, and each later call redraws it. The toggle never sets
 * its own state. It only sends MAP_MODE to JavaScript, and the checked state shown comes from the
 * next map passed to updateSettings.
 */
package com.zalnenex.abrpapp.auto.screens.Settings;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.SectionedItemList;
import androidx.car.app.model.Template;
import androidx.car.app.model.Toggle;

import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;

/**
 * The car app's settings, as JavaScript sends them after LOAD_SETTINGS. Turning "always north up"
 * asks JavaScript to switch the map mode, which answers with the new settings.
 */
public class SettingsScreen extends Screen {
    private final ABRPCarAppService mCarAppService;
    /**
     * Null until the first updateSettings call, which keeps the screen loading.
     */
    private ReadableMap mSettings;

    public SettingsScreen(@NonNull CarContext carContext, ABRPCarAppService carAppService) {
        super(carContext);
        mCarAppService = carAppService;
    }

    public void updateSettings(ReadableMap settings) {
        mSettings = settings;
        // invalidate makes the host call onGetTemplate again, so the new settings are shown.
        invalidate();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Header header = new Header.Builder()
                .setTitle(getCarContext().getString(R.string.settings_title))
                .setStartHeaderAction(Action.BACK)
                .build();
        if (mSettings == null) {
            // The loading list keeps the header, so the back action still works before settings
            // arrive.
            return new ListTemplate.Builder().setHeader(header).setLoading(true).build();
        }
        // A map without alwaysNorthUp shows the toggle as off.
        boolean northUp = mSettings.hasKey("alwaysNorthUp") && mSettings.getBoolean("alwaysNorthUp");
        Row northUpRow = new Row.Builder()
                .setTitle(getCarContext().getString(R.string.settings_always_north_up_label))
                .setToggle(new Toggle.Builder(checked -> mCarAppService.sendEventToABRP(ABRPEvents.MAP_MODE))
                        .setChecked(northUp).build())
                .build();
        return new ListTemplate.Builder()
                .setHeader(header)
                .addSectionedList(SectionedItemList.create(
                        new ItemList.Builder().addItem(northUpRow).build(),
                        getCarContext().getString(R.string.settings_section_map_label)))
                .build();
    }
}
