/*
 * Asks the user to turn off battery optimization for this app, and closes itself once that is no
 * longer needed. While the screen is started, a main-thread Handler checks once per second whether
 * the app already ignores optimizations or whether the skip flag is set in shared preferences, and
 * finishes when either is true. The lifecycle observer starts and stops this loop. Both buttons
 * respond only while the car is parked: one opens the system request dialog on the phone, the
 * other writes the skip flag.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.ParkedOnlyOnClickListener;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.TimeUnit;

public class RequestBatteryOptimizationScreen extends Screen implements DefaultLifecycleObserver {
  /**
   * Name of the shared preferences file where the skip flag is written and read.
   */
  public static final String SETTINGS_NAME = "react-native";
  private static final long POLL_FREQUENCY_MILLIS = TimeUnit.SECONDS.toMillis(1);
  /**
   * Message code that identifies poll messages in the handler callback and in removeMessages.
   */
  private static final int MSG_SEND_POLL_BAT_OPTIMIZATION = 3;
  private final SharedPreferences mSharedPreferences;
  private final PowerManager pm;
  /**
   * Bound to the main looper, so polls run on the same thread as lifecycle callbacks and finish.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper(), new HandlerCallback());


  public RequestBatteryOptimizationScreen(CarContext carContext) {
    super(carContext);
    mSharedPreferences = carContext.getSharedPreferences(
                      SETTINGS_NAME,
                      Context.MODE_PRIVATE
              );
    pm = (PowerManager) getCarContext().getSystemService(Context.POWER_SERVICE);

    // Registration is what makes onStart and onStop drive the polling loop.
    getLifecycle().addObserver(this);
  }

  @Override public void onStart(@NonNull LifecycleOwner owner) {
    // Schedules only the first check; each later check is scheduled by the handler callback.
    mHandler.sendMessageDelayed(
            mHandler.obtainMessage(MSG_SEND_POLL_BAT_OPTIMIZATION),
            POLL_FREQUENCY_MILLIS
    );
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    // Cancels the pending poll so that nothing finishes the screen while it is stopped; onStart
    // schedules a new one.
    mHandler.removeMessages(MSG_SEND_POLL_BAT_OPTIMIZATION);
  }

  @NonNull @Override
  public Template onGetTemplate() {
    final String message = "Please turn off battery optimization on your phone. " +
            "This is required to get position updates on some phones.";

    // The Ignore action only stores the flag and does not finish the screen itself; the next poll,
    // within about one second, sees the flag and closes it.
    return new MessageTemplate.Builder(message)
      .setHeaderAction(Action.APP_ICON)
      .addAction(
        new Action.Builder()
                .setBackgroundColor(CarColor.BLUE)
                .setOnClickListener(
                        ParkedOnlyOnClickListener.create(
                                this::startBatteryOptimizationDialogIntent
                        )
                )
                .setTitle("Go to Phone")
                .build()
      )
      .addAction(
        new Action.Builder()
                .setBackgroundColor(CarColor.BLUE)
                .setOnClickListener(
                        ParkedOnlyOnClickListener.create(() ->
                        mSharedPreferences.edit()
                        .putBoolean("skipBatteryOptimizationCheck", true)
                        .apply()
                ))
                .setTitle("Ignore")
                .build()
      )
      .build();
  }

  private void startBatteryOptimizationDialogIntent() {
    // Opens the dialog only when the app is not already exempt, so a tap after the user has
    // granted the exemption does nothing.
    if (pm != null && !pm.isIgnoringBatteryOptimizations(getCarContext().getPackageName())) {
      final Intent intent = new Intent();
      intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
      intent.setData(Uri.parse("package:" + getCarContext().getPackageName()));
      // A new-task flag is needed to start an activity from the car context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getCarContext().startActivity(intent);
    }
  }

  private final class HandlerCallback implements Handler.Callback {
    /**
     * Returning false for unknown codes lets the Handler fall back to its own handleMessage.
     */
    @Override public boolean handleMessage(Message msg) {
      boolean result = true;
      switch (msg.what) {
        case MSG_SEND_POLL_BAT_OPTIMIZATION -> {
          // Keep polling until the check is skipped or optimization is disabled
          if (!mSharedPreferences.getBoolean("skipBatteryOptimizationCheck", false)
                  && !pm.isIgnoringBatteryOptimizations(getCarContext().getPackageName())) {
            mHandler.sendMessageDelayed(
                    mHandler.obtainMessage(MSG_SEND_POLL_BAT_OPTIMIZATION),
                    POLL_FREQUENCY_MILLIS
            );
          } else {
            // Reached on the first check after the skip flag is set or the exemption is granted;
            // no further poll is scheduled after this.
            finish();
          }
        }
        default -> result = false;
      }
      return result;
    }
  }
}
