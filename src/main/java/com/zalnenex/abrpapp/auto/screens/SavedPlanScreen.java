/*
 * Lists saved plans by title, showing a loading list until updateSavedPlans supplies the array.
 * Tapping a row passes that plan's uuid to the inherited calculateRoute. Each update of the data
 * invalidates the screen, so the list is rebuilt from the newest array.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.util.Log;

import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;

public class SavedPlanScreen extends ScreenWithRoutePreview {
    private final static String TAG = SavedPlanScreen.class.getSimpleName();

    private ReadableArray savedPlans;

    public SavedPlanScreen(CarContext carContext, MapRenderer mapRenderer, ABRPCarAppService service) {
        super(carContext, mapRenderer, service);
    }

    @Override
    public Template onGetTemplate() {
        Log.i(TAG, "In SavedPlanScreen.getTemplate()");

        final ItemList.Builder savedPlanList = new ItemList.Builder();

        // Only a null array counts as loading; an empty array gives an empty list.
        if (savedPlans == null) {
            return new ListTemplate.Builder()
                    .setTitle(Translations.getText("saved_plans"))
                    .setLoading(true)
                    .setHeaderAction(Action.BACK)
                    .build();
        }

        // Rows are capped at the smaller of the plan count and the content limit reported for this
        // car.
        for (int i = 0; i < Math.min(savedPlans.size(), Utils.getMaxContentSize(getCarContext(), 0)); i++) {
            ReadableMap plan = savedPlans.getMap(i);
            String title = plan.getString("title");
            String uuid = plan.getString("uuid");

            // Each row's listener captures its own uuid, so a tap refers to the plan on that row
            // even if the array is replaced later.
            savedPlanList.addItem(
                    new Row.Builder()
                            .setTitle(title)
                            .setOnClickListener(() -> this.calculateRoute(uuid))
                            .build()
            );
        }

        return new ListTemplate.Builder()
                .setSingleList(savedPlanList.build())
                .setTitle(Translations.getText("saved_plans"))
                .setHeaderAction(Action.BACK)
                .build();

    }

    /**
     * Replaces the whole array and invalidates, so the next template is built from it and no
     * longer shows loading when the array is not null.
     */
    public void updateSavedPlans(ReadableArray savedPlans) {
        this.savedPlans = savedPlans;
        invalidate();
    }
}
