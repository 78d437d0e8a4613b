/*
 * Tells a user without a premium account to log in on the phone. A button that works only while
 * parked opens MainActivity. The screen never finishes itself; it stays until it is popped from
 * elsewhere.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.zalnenex.abrpapp.MainActivity;

public class RequestPremiumScreen extends Screen implements DefaultLifecycleObserver {
  public RequestPremiumScreen(CarContext carContext) {
    super(carContext);
    getLifecycle().addObserver(this);
  }

  @NonNull @Override
  public Template onGetTemplate() {
    final String message = "Please log in to your premium account to use ABRP on Android Auto. " +
            "Make sure your car is parked.";

    // The new-task flag is needed because the activity is started from the car context rather than
    // from an activity.
    return new MessageTemplate.Builder(message)
      .setHeaderAction(Action.APP_ICON)
      .addAction(
              new Action.Builder()
                      .setBackgroundColor(CarColor.BLUE)
                      .setOnClickListener(
                              ParkedOnlyOnClickListener.create(
                                      () -> getCarContext().startActivity(
                                              new Intent(getCarContext(), MainActivity.class)
                                              .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                      )
                              )
                      )
                      .setTitle("Go to Phone")
                      .build()
      )
      .build();
  }
}
