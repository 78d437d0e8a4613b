/*
 * Shows a message with two blue buttons titled from the given maps and reports which was pressed
 * through the screen result. A button press sets "buttonLeft" or "buttonRight" and then finishes,
 * so the caller's result listener receives that string. Leaving with BACK yields null.
 */
package com.zalnenex.abrpapp.auto.screens;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;

import com.facebook.react.bridge.ReadableMap;

public class MessageScreen extends Screen {

    private final String title;
    /**
     * Each button map must be non-null and hold a "title" string, which is read on every template
     * build.
     */
    private final ReadableMap leftButton;
    private final ReadableMap rightButton;

    public MessageScreen(@NonNull CarContext carContext, final String title, ReadableMap leftButton, ReadableMap rightButton) {
        super(carContext);
        this.title = title;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // Clears the result on every build, so leaving with BACK after any rebuild still reports
        // null.
        setResult(null);
        return new MessageTemplate.Builder(title)
                .setHeaderAction(Action.BACK)
                .addAction(
                        new Action.Builder()
                                .setBackgroundColor(CarColor.BLUE)
                                .setOnClickListener(() -> {
                                    // The result is set before finish so it is already in place
                                    // when the screen is popped.
                                    setResult(new String("buttonLeft"));
                                    finish();
                                })
                                .setTitle(leftButton.getString("title"))
                                .build())
                .addAction(new Action.Builder()
                        .setBackgroundColor(CarColor.BLUE)
                        .setOnClickListener(() -> {
                            setResult(new String("buttonRight"));
                            finish();
                        })
                        .setTitle(rightButton.getString("title"))
                        .build())
                .build();
    }
}
