/*
 * Resolves a search query into either a planned route or a list of places to pick from. The
 * constructor looks at the query: text holding two comma-separated numbers plans a route straight
 * away, "name,address" text plans by text, and a bare term sends a SEARCH event. Those results
 * later arrive through setSuggestion. It pops the screen when there are none, routes directly when
 * there is exactly one, and otherwise fills mItemList and clears mIsLoading. onGetTemplate shows a
 * loading template until then.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.core.graphics.drawable.IconCompat;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;
import com.zalnenex.abrpapp.auto.model.PlaceInfo;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;
import com.mapbox.geojson.Point;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchResultsScreen extends ScreenWithRoutePreview {
  private static final String TAG = SearchResultsScreen.class.getSimpleName();
  private final String mSearchQuery;
  private ItemList mItemList;
  /**
   * Stays true until setSuggestion has built a list, and decides which template onGetTemplate
   * returns.
   */
  private boolean mIsLoading = true;

  /**
   * Two numbers joined by a comma, each written as an optional minus sign, digits, any one
   * character, then digits, as in "48.85,2.35" or "-33.87,-70.65".
   */
  private static final String coordinatePattern = "-?\\d+.\\d+,-?\\d+.\\d+";
  /**
   * Captures the shortest text inside the first pair of parentheses, which becomes the place name.
   */
  private static final String namePattern = "\\((.*?)\\)";

  public SearchResultsScreen(
          @NonNull CarContext carContext,
          @NonNull MapRenderer mapRenderer,
          String searchQuery,
          ABRPCarAppService appService) {
    super(carContext, mapRenderer, appService);
    mItemList = new ItemList.Builder().build();
    mSearchQuery = searchQuery;
    // Example: for "48.85,2.35 (Home)" this finds "48.85,2.35" and the name pattern gives "Home".
    // Without parentheses, the coordinate text itself serves as the name.
    Pattern p = Pattern.compile(coordinatePattern);
    Matcher m = p.matcher(searchQuery);
    if (m.find()) {
      String coordinates = m.group(0);
      p = Pattern.compile(namePattern);
      m = p.matcher(searchQuery);
      String name;
      if (m.find()) {
        name = m.group(1);
      }
      else {
        name = coordinates;
      }
      String[] l_s = coordinates.split(",");
      // The query gives latitude first, but Point.fromLngLat takes longitude first, hence index 1
      // before index 0.
      Point l = Point.fromLngLat(Double.parseDouble(l_s[1]), Double.parseDouble(l_s[0]));
      // calculateRoute sends PLAN and calls finish from inside the constructor, and no SEARCH
      // event is sent in this case.
      calculateRoute(new PlaceInfo(name, null, l));
    }
    else {
      // A limit of 2 keeps later commas in the address: "Cafe, Main St, Town" gives the name
      // "Cafe" and the address " Main St, Town", leading space included.
      String[] nd = searchQuery.split(",", 2);
      if (nd.length == 1) {
        // With no comma, the whole query goes out as a SEARCH, and the answer comes back through
        // setSuggestion.
        mAppService.sendEventToABRP(ABRPEvents.SEARCH, Collections.singletonList(nd[0]));
      }
      else {
        // There is no position here, so calculateRoute sends null latitude and longitude.
        calculateRoute(new PlaceInfo(nd[0], nd[1], null));
      }
    }
  }

  /**
   * A null or empty array pops this screen. A single suggestion is routed at once without being
   * shown.
   */
  public void setSuggestion(ReadableArray suggestion) {
    ItemList.Builder itemListBuilder = new ItemList.Builder();
    if (suggestion != null) {
      if (suggestion.size() == 0) {
        getScreenManager().pop();
        return;
      }
      if (suggestion.size() == 1) {
        ReadableMap place = suggestion.getMap(0);
        String vicinity = place.getString("vicinity");
        vicinity = vicinity != null ? vicinity : "";
        // The position array is [latitude, longitude], so index 1 goes into fromLngLat first.
        ReadableArray positionList = place.getArray("position");
        PlaceInfo arrival = new PlaceInfo(place.getString("title"),
                vicinity,
                Point.fromLngLat(positionList.getDouble(1), positionList.getDouble(0)));
        if (place.hasKey("id")) {
          // The ID, when present, is forwarded as the last PLAN argument.
          arrival.setId(place.getDouble("id"));
        }
        calculateRoute(arrival);
        return;
      }
      // The row count is capped by Utils.getMaxContentSize for this car context.
      for (int i = 0; i < Math.min(suggestion.size(), Utils.getMaxContentSize(getCarContext(), 0)); i++) {
        ReadableMap place = suggestion.getMap(i);
        ReadableArray positionList = place.getArray("position");
        String title = place.getString("title");
        String vicinity = place.getString("vicinity");
        boolean isCharger = place.hasKey("is_charger") && place.getBoolean("is_charger");

        PlaceInfo arrival = new PlaceInfo(title, vicinity != null ? vicinity : "",
                Point.fromLngLat(positionList.getDouble(1), positionList.getDouble(0)));
        if (place.hasKey("id")) {
          arrival.setId(place.getDouble("id"));
        }
        String units = mAppService.getUnits();
        // Location.distanceBetween writes the distance in meters to results[0], measured from the
        // place to the car's current map position.
        float[] results = new float[2];
        Location.distanceBetween(arrival.getPosition().latitude(), arrival.getPosition().longitude(),
                getMapRenderer().getCurrentCarPosition().latitude(), getMapRenderer().getCurrentCarPosition().longitude(),
                results);
        DistanceSpan distance = DistanceSpan.create(Utils.getFormattedDistance(results[0], units));
        Row.Builder rowBuilder = new Row.Builder()
                .setTitle(title)
                .setOnClickListener(() -> calculateRoute(arrival));

        // A DistanceSpan needs a character to cover, so it sits on index 0. With the display
        // address "Main St" the text becomes "  · Main St" and the span covers its first space.
        // With an empty address only that single space carries the distance.
        SpannableString spannableString = new SpannableString(" ");
        if (!arrival.getDisplayAddress().isEmpty()) {
          spannableString = new SpannableString("  " + "\u00B7" + " " + arrival.getDisplayAddress());
        }
        spannableString.setSpan(distance, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        rowBuilder.addText(spannableString);
        // The icon is set only for chargers whose icon_name resolves to a drawable; a resId of 0
        // means none was found.
        if (isCharger) {
          String iconName = place.getString("icon_name");
          if (iconName != null) {
            int resId = getIconByName(iconName);
            if (resId != 0) {
              CarIcon icon = new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), resId)).build();
              rowBuilder.setImage(icon);
            }
          }
        }
        itemListBuilder.addItem(rowBuilder.build());
      }
      mItemList = itemListBuilder.build();
      mIsLoading = false;
      // invalidate makes the host call onGetTemplate again, which now returns the list.
      invalidate();
    }
    else {
      // A null result also pops the screen.
      getScreenManager().pop();
    }
  }

  @NonNull
  @Override
  public Template onGetTemplate() {
    Template template;
    // While loading, the template is built without an item list, since the car library does not
    // accept both a loading state and an item list.
    if (mIsLoading) {
      template = new PlaceListNavigationTemplate.Builder()
              .setTitle(Translations.getText("search") + ": " + mSearchQuery)
              .setLoading(mIsLoading)
              .setHeaderAction(Action.BACK)
              .build();
    }
    else {
      template = new PlaceListNavigationTemplate.Builder()
              .setTitle(Translations.getText("search") + ": " + mSearchQuery)
              .setItemList(mItemList)
              .setHeaderAction(Action.BACK)
              .build();
    }
    return template;
  }
}
