/*
 * Shows the charging stations near the car as a list, or a loading template while isLoading is
 * true. Station data arrives as a ReadableArray of maps. The setters replace that state but do not
 * call invalidate, so the template only changes when something else triggers a rebuild. While the
 * list is on screen, each change in the visible rows zooms the map renderer to a box around the
 * car and those stations. Tapping a row sets a five-element result list and finishes the screen.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.text.SpannableString;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ForegroundCarColorSpan;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;
import com.mapbox.geojson.BoundingBox;
import com.mapbox.maps.CoordinateBounds;

import java.util.Arrays;

public class NearbyChargersScreen extends Screen {
  private final String title;
  private final MapRenderer mMapRenderer;
  private boolean isLoading;
  private ReadableArray nearbyChargers;

  public NearbyChargersScreen(CarContext carContext, boolean isLoading, ReadableArray nearbyChargers, MapRenderer mapRenderer, String title) {
    super(carContext);
    this.isLoading = isLoading;
    this.nearbyChargers = nearbyChargers;
    this.mMapRenderer = mapRenderer;
    this.title = title;
  }

  /**
   * Only stores the flag; onGetTemplate reads it on the next rebuild.
   */
  public void setIsLoading(boolean isLoading) {
    this.isLoading = isLoading;
  }

  /**
   * Also read later by the visibility listener, so the zoom always uses the array held at that
   * moment, not the one present when the list was built.
   */
  public void setNearbyChargers(ReadableArray nearbyChargers) {
    this.nearbyChargers = nearbyChargers;
  }

  /**
   * Grows zoomBox in place so it also covers (lat, lon), by writing the min/max values through the
   * coordinate lists of its corner points. Example: SW (lon 10, lat 50) and NE (11, 51) with point
   * lon 12, lat 49 gives SW (10, 49) and NE (12, 51).
   */
  private void updateBoundingBox(BoundingBox zoomBox, double lat, double lon) {
    final double newSWLon = Math.min(zoomBox.southwest().longitude(), lon);
    final double newSWLat = Math.min(zoomBox.southwest().latitude(), lat);
    final double newNELon = Math.max(zoomBox.northeast().longitude(), lon);
    final double newNELat = Math.max(zoomBox.northeast().latitude(), lat);

    // Index 0 of a GeoJSON point's coordinates is longitude and index 1 is latitude, matching the
    // order read above.
    zoomBox.southwest().coordinates().set(0, newSWLon);
    zoomBox.southwest().coordinates().set(1, newSWLat);
    zoomBox.northeast().coordinates().set(0, newNELon);
    zoomBox.northeast().coordinates().set(1, newNELat);
  }

  @Override @NonNull public Template onGetTemplate() {
    if (isLoading) {
      return new RoutePreviewNavigationTemplate.Builder()
              .setHeader(
                      new Header.Builder()
                              .setTitle(title)
                              .setStartHeaderAction(Action.BACK)
                              .build()
              )
              .setLoading(true)
              .build();
    }
    final ItemList.Builder listBuilder = new ItemList.Builder();

    // Runs each time the set of visible rows changes; visibleEnd is exclusive, and a visibleStart
    // of -1 means no row is visible, so there is nothing to zoom to.
    listBuilder.setOnItemsVisibilityChangedListener((visibleStart, visibleEnd) -> {
      if (visibleStart == -1) {
        return;
      }
      // Starts as a zero-size box at the car's position, so the car stays in frame together with
      // every visible station.
      BoundingBox zoomBox = BoundingBox.fromLngLats(
              mMapRenderer.getCurrentCarPosition().longitude(),
              mMapRenderer.getCurrentCarPosition().latitude(),
              mMapRenderer.getCurrentCarPosition().longitude(),
              mMapRenderer.getCurrentCarPosition().latitude()
      );

      final ReadableArray chargers = nearbyChargers;
      for (int index = visibleStart; chargers != null && index < Math.min(visibleEnd, chargers.size()); index++) {
        updateBoundingBox(zoomBox, chargers.getMap(index).getDouble("lat"), chargers.getMap(index).getDouble("lon"));
      }

      mMapRenderer.zoomToBoundingBox(
              new CoordinateBounds(
                      zoomBox.southwest(),
                      zoomBox.northeast(),
                      false
              ),
              true);
    });

    if (nearbyChargers != null) {
      // Rows are capped at the smaller of the array size and the content limit reported for this
      // car; with a null array the list stays empty.
      for (int i = 0; i < Math.min(nearbyChargers.size(), Utils.getMaxContentSize(getCarContext(), 0)); i++) {
        ReadableMap station = nearbyChargers.getMap(i);
        double id = station.getDouble("id");
        // This local shadows the screen title field inside the loop; the header below still uses
        // the field.
        String title = station.getString("title");
        String letter = station.getString("letter");
        int distance = station.getInt("distance");
        String distanceUnits = station.getString("units");
        String status = station.getString("status");
        String statusText = station.getString("statusText");
        int power = station.getInt("power");
        double lat = station.getDouble("lat");
        double lon = station.getDouble("lon");

        // The leading character is replaced by the distance span
        String summary = "  · " + statusText + " · " + power + "kW";

        SpannableString spannableString = new SpannableString(summary);

        // Null or unlisted status values keep the default color.
        CarColor statusColor = CarColor.DEFAULT;
        if (status != null) {
          switch (status) {
            case "AVAILABLE" -> statusColor = CarColor.GREEN;
            case "OPERATIONAL" -> statusColor = CarColor.BLUE;
            case "CHARGING", "BLOCKED" -> statusColor = CarColor.RED;
            case "OUTOFORDER", "INOPERATIVE" -> statusColor = CarColor.YELLOW;
          }
        }
        // The prefix "  · " is four characters, so statusText is found at index 4. For example,
        // "Free" colors characters 4 to 8.
        int spanStart = summary.indexOf(statusText);
        int spanEnd = spanStart + statusText.length();
        spannableString.setSpan(
                ForegroundCarColorSpan.create(statusColor),
                spanStart,
                spanEnd,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        // Covers only index 0, the first of the two leading spaces, which the distance span
        // replaces.
        spannableString.setSpan(
                DistanceSpan.create(
                        Utils.getDistance(
                                distance,
                                distanceUnits
                        )
                ),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );

        listBuilder.addItem(
                new Row.Builder()
                        .setTitle(letter + " · " + title)
                        .addText(spannableString)
                        .setOnClickListener(() -> {
                          // Callers read this list by position: tag, station title, lat, lon, id.
                          // It is set before finish so that it is delivered when the screen is
                          // popped.
                          setResult(
                                  Arrays.asList("destination", title, lat, lon, id)
                          );
                          finish();
                        })
                        .build()
        );
      }
    }

    // Uses the screen's title field, because the station-title local is out of scope here.
    return new PlaceListNavigationTemplate.Builder()
            .setHeader(
                    new Header.Builder()
                            .setTitle(title)
                            .setStartHeaderAction(Action.BACK)
                            .build()
            )
            .setItemList(listBuilder.build())
            .build();
  }
}
