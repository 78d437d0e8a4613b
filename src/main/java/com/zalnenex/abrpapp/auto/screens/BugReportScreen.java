/*
 * Shows a four-tile grid, and each tile sends one fixed category string to the app service's
 * reportBug and then closes the screen. The screen keeps no state beyond the service it reports
 * to. Each tap is one report call followed by finish, which pops this screen off the stack.
 */
package com.zalnenex.abrpapp.auto.screens;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.GridItem;
import androidx.car.app.model.GridTemplate;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;

public class BugReportScreen extends Screen {

    /**
     * Receives every report; it is set once in the constructor and kept for the life of the
     * screen.
     */
    private final ABRPCarAppService service;

    /**
     * Protected, so only code in this package or a subclass can create this screen.
     */
    protected BugReportScreen(CarContext carContext, ABRPCarAppService service) {
        super(carContext);
        this.service = service;
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // Tiles appear in the order they are added here. Each tile is tied to its category string
        // only through the method reference in its click listener.
        ItemList items = new ItemList.Builder().addItem(
                new GridItem.Builder()
                        .setTitle("Ref")
                        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_bundesautobahn)).build(), GridItem.IMAGE_TYPE_LARGE)
                        .setOnClickListener(this::reportRef)
                        .build()).addItem(
                new GridItem.Builder()
                        .setTitle("Off Route")
                        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_position)).build(), GridItem.IMAGE_TYPE_LARGE)
                        .setOnClickListener(this::reportOffPosition)
                        .build()
        ).addItem(
                new GridItem.Builder()
                        .setTitle("Instruction")
                        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.car_icon)).build(), GridItem.IMAGE_TYPE_LARGE)
                        .setOnClickListener(this::reportInstruction)
                        .build()
        ).addItem(
                new GridItem.Builder()
                        .setTitle("Other")
                        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_bug_report_24)).build(), GridItem.IMAGE_TYPE_LARGE)
                        .setOnClickListener(this::reportOther)
                        .build()
        ).build();
        // BACK in the header lets the user leave without sending any report.
        return new GridTemplate.Builder()
                .setTitle("Bug Report")
                .setHeaderAction(Action.BACK)
                .setSingleList(items)
                .build();
    }

    /**
     * Each report method sends first and finishes second, so the call reaches the service before
     * the screen is removed.
     */
    private void reportOther() {
        this.service.reportBug("other");
        finish();
    }

    private void reportInstruction() {
        this.service.reportBug("instruction");
        finish();
    }

    private void reportOffPosition() {
        // The "Off Route" tile sends "offRoute", not its displayed title.
        this.service.reportBug("offRoute");
        finish();
    }

    private void reportRef() {
        this.service.reportBug("ref");
        finish();
    }
}
