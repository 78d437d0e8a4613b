/*
 * Shows the route options from a trip map and lets the user pick one and start driving.
 * setTripData turns each route choice into a row with a span-formatted summary and then
 * invalidates. Until rows exist, the template shows a loading state. Picking a different row sends
 * its index to the app service; the event depends on whether this screen is for alternative
 * routes. Start driving sets the selected index as the result and finishes.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.DurationSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoutePreviewScreen extends Screen {
  private static final String TAG = RoutePreviewScreen.class.getSimpleName();
  private final ABRPCarAppService mAppService;
  private boolean mIsAlternative;
  /**
   * Tracks the highlighted route: it is set from the trip's selectedRouteIndex and updated by user
   * selection.
   */
  private int mPreviewListIndex = 0;
  private String destinationName;

  private List<Row> routeRows;

  public RoutePreviewScreen(ABRPCarAppService appService, boolean isAlternative) {
    super(appService.getCurrentSession().getCarContext());
    mAppService = appService;
    mIsAlternative = isAlternative;
    routeRows = new ArrayList<>();
  }

  /**
   * A null trip is ignored, so the previous rows and selection stay in place.
   */
  public void setTripData(ReadableMap trip) {
    if (trip == null) {
      return;
    }

    // Clears any earlier result, so only a later start-driving tap sets it.
    setResult(null);

    // A new list replaces the old rows rather than adding to them.
    routeRows = new ArrayList<>();

    ReadableArray routeChoices = trip.getArray("routeChoices");
    destinationName = trip.getMap("destination").getString("name");
    // Caps the rows at the smaller of the route count and the content limit reported for this car.
    for (int i = 0; i < Math.min(routeChoices.size(), Utils.getMaxContentSize(getCarContext(), 3)); i++) {
      ReadableMap route = routeChoices.getMap(i);

      // Twelve-character placeholder, indices 0 to 11: '+' at 0, '(' at 3 and 8, '+' at 4, '-' at
      // 9, ')' at 6 and 11. The spans set below cover parts of it, chosen by the signs of the
      // differences.
      SpannableString summary = new SpannableString("+  (+ ) (- )");

      // Index 11, the final ')'; every distance span ends here.
      int lastSpanPos = summary.length() - 1;

      ReadableMap routeDistance = route.getMap("drivingDistance");
      int distance = routeDistance.getInt("distance");
      String units = routeDistance.getString("units");
      double totalChargeDuration = route.getDouble("totalChargeDuration");
      double totalDrivingDuration = route.getDouble("drivingDuration");
      double totalWaitDuration = route.getDouble("totalWaitDuration");
      int numberOfChargingStops = route.getInt("numberOfChargingStops");
      double timeDiff = route.getDouble("time_diff");
      ReadableMap routeDistanceDiff = route.getMap("distance_diff");
      double distanceDiff = routeDistanceDiff.getDouble("distance");
      String distanceDiffUnits = routeDistanceDiff.getString("units");


      // Span positions inside the placeholder summary depend on the sign of the differences
      int durationSpanEnd = 7;
      int distanceSpanStart;
      DistanceSpan distanceSpan;
      // For distanceDiff > 0 the distance span covers 5 to 11 and the duration span ends at 2. For
      // < 0 the distance span covers 10 to 11 and the duration span ends at 7. For a zero
      // difference the absolute driving distance covers 9 to 11.
      if (distanceDiff != 0.0) {
        distanceSpan = DistanceSpan.create(
                Utils.getDistance(
                        distanceDiff,
                        distanceDiffUnits
                )
        );
        if (distanceDiff > 0.0) {
          durationSpanEnd = 2;
          distanceSpanStart = 5;
        } else {
          distanceSpanStart = 10;
        }
      } else {
        distanceSpan = DistanceSpan.create(
                Utils.getDistance(
                        distance,
                        units
                )
        );
        distanceSpanStart = 9;
      }
      summary.setSpan(
              distanceSpan,
              distanceSpanStart,
              lastSpanPos,
              Spanned.SPAN_INCLUSIVE_INCLUSIVE
      );

      DurationSpan durationSpan;
      int durationSpanStart = 0;
      // A positive timeDiff starts the duration span at 1, leaving the leading '+'; zero or a
      // negative value starts it at 0.
      if (timeDiff != 0.0) {
        if (timeDiff > 0.0) {
          durationSpanStart = 1;
        }
        // DurationSpan takes seconds, so the difference is rounded to whole minutes. Example: 90 s
        // becomes 1.5, which rounds to 2, giving 120 s.
        durationSpan = DurationSpan.create(
                (long)(Math.round(timeDiff/60.0)*60)
        );
      } else {
        // With no time difference, the span shows the total trip time: driving plus charging plus
        // waiting, truncated to whole seconds.
        durationSpan = DurationSpan.create(
                (long)(totalDrivingDuration + totalChargeDuration + totalWaitDuration)
        );
      }
      summary.setSpan(
              durationSpan,
              durationSpanStart,
              durationSpanEnd,
              0
      );

      Row.Builder rowBuilder = new Row.Builder().setTitle(summary);

      // The charger line is added only when the route has stops, using the singular text for one
      // stop and the plural for more.
      if (numberOfChargingStops > 0) {
        String chargerText = numberOfChargingStops > 1 ? Translations.getText("charger_stops") : Translations.getText("charger_stop");
        SpannableString chargerTextSpannable = new SpannableString(numberOfChargingStops + " " + chargerText + " ()");
        // Index of the closing ')'; the span starts and ends there, so it has zero width.
        int durationSpanPosition = chargerTextSpannable.length() - 1;
        chargerTextSpannable.setSpan(
                DurationSpan.create(
                        (long)totalChargeDuration
                ),
                durationSpanPosition,
                durationSpanPosition,
                0
        );
        rowBuilder.addText(chargerTextSpannable);
      }

      routeRows.add(rowBuilder.build());
    }

    // Read after the rows are built. It can point past the capped list, which onGetTemplate
    // checks.
    mPreviewListIndex = trip.getInt("selectedRouteIndex");

    // Asks the host for a new template, so onGetTemplate runs again with the new rows.
    invalidate();
  }


  @NonNull @Override
  public Template onGetTemplate() {
    Log.i(TAG, "In RoutePreviewScreen.getTemplate()");
    // Empty before the first setTripData call, and also when the trip has no route choices.
    if (routeRows.isEmpty()) {
      return new RoutePreviewNavigationTemplate.Builder()
              .setTitle(Translations.getText("calculating_route"))
              .setHeaderAction(Action.BACK)
              .setLoading(true)
              .build();
    }

    final ItemList.Builder routeList = new ItemList.Builder();
    routeList.setOnSelectedListener(this::onRouteSelected);
    for (Row row : routeRows) {
      routeList.addItem(row);
    }

    int selectedIndex = mPreviewListIndex;
    // An index beyond the capped rows is skipped, so no selection is set in that case.
    if (selectedIndex < routeRows.size()) {
      routeList.setSelectedIndex(selectedIndex);
    }

    return new RoutePreviewNavigationTemplate.Builder()
            .setItemList(routeList.build())
            .setLoading(false)
            .setTitle(destinationName)
            .setHeaderAction(Action.BACK)
            .setNavigateAction(
                    new Action.Builder()
                            .setTitle(Translations.getText("start_driving"))
                            .setOnClickListener(this::onStartNavigate)
                            .build()
            )
            .build();
  }

  private void onRouteSelected(int index) {
    Log.d(TAG, "onRouteSelected " + index + ", selected: " + mPreviewListIndex);
    // Selecting the route that is already current sends no event.
    if (index == mPreviewListIndex) {
      return;
    }

    mPreviewListIndex = index;
    // The index is sent wrapped in a single-element list; alternative-route screens use their own
    // event.
    mAppService.sendEventToABRP(
            mIsAlternative ? ABRPEvents.SELECT_ALTERNATIVE_ROUTE_INDEX : ABRPEvents.SELECT_ROUTE,
            Arrays.asList(index)
    );
  }

  private void onStartNavigate() {
    // The result is the last selected index, set before finish so the pushing screen receives it.
    setResult(mPreviewListIndex);
    finish();
  }

  @Override
  public String getMarker() {
    return TAG;
  }

  public boolean isAlternative() {
    return mIsAlternative;
  }
}
