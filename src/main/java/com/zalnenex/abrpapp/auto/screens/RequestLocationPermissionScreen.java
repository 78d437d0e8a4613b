/*
 * Asks for fine location permission with a single button that works only while the car is parked.
 * The button calls CarContext.requestPermissions, which asks the user on the phone. The screen
 * closes itself only when the permission is granted.
 */
package com.zalnenex.abrpapp.auto.screens;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.Arrays;
import java.util.List;

public class RequestLocationPermissionScreen extends Screen implements DefaultLifecycleObserver {
  public RequestLocationPermissionScreen(CarContext carContext) {
    super(carContext);
  }

  @NonNull @Override
  public Template onGetTemplate() {
    final List<String> requiredPermissions = Arrays.asList(
            "android.permission.ACCESS_FINE_LOCATION"
    );

    final String message = "Please allow location access on the phone. " +
            "Make sure your car is parked.";

    return new MessageTemplate.Builder(message)
      .addAction(
        new Action.Builder().setTitle("Go to Phone")
          .setBackgroundColor(CarColor.GREEN)
          .setOnClickListener(
            ParkedOnlyOnClickListener.create(
              () -> getCarContext().requestPermissions(
                      requiredPermissions,
                      (granted, rejected) -> {
                        // Only fine location is requested, so a non-empty granted list means it
                        // was allowed. On rejection the screen stays open, so the user can try
                        // again.
                        if (!granted.isEmpty()) {
                          finish();
                        }
                      }
              )
            )
          )
          .build()
      )
      .setHeaderAction(Action.APP_ICON)
      .build();
  }
}
