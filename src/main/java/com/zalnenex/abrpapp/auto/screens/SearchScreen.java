/*
 * Search screen that forwards the typed text as a SEARCH event on every change and on submit.
 * Results come back asynchronously through setSuggestion for search hits or updateSearchHistory
 * for past destinations. Both replace mItemList and call invalidate so that onGetTemplate
 * rebuilds. Until either arrives, mItemList is null and a loading template without a search hint
 * is shown. Tapping any row calls calculateRoute, which sends PLAN and finishes the screen.
 */
package com.zalnenex.abrpapp.auto.screens;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;
import com.zalnenex.abrpapp.auto.model.PlaceInfo;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;
import com.mapbox.geojson.Point;

import java.util.Arrays;

public final class SearchScreen extends ScreenWithRoutePreview {
  private static final String TAG = SearchScreen.class.getSimpleName();
  /**
   * Null until the first results or history arrive, and onGetTemplate uses that to choose the
   * loading template.
   */
  private ItemList mItemList;

  public SearchScreen(
          @NonNull CarContext carContext,
          @NonNull MapRenderer mapRenderer,
          ABRPCarAppService appService) {
    super(carContext, mapRenderer, appService);
  }

  @NonNull
  @Override
  public String getMarker() {
    // Identifies this screen in the screen back stack.
    return "SearchScreen";
  }

  @NonNull
  @Override
  public Template onGetTemplate() {
    SearchTemplate.SearchCallback searchCallback =
      new SearchTemplate.SearchCallback() {
        @Override
        public void onSearchTextChanged(String searchString) {
          // Each keystroke sends the full current text, and whichever result list is set last is
          // the one displayed.
          mAppService.sendEventToABRP(ABRPEvents.SEARCH, Arrays.asList(searchString));
        }

        @Override
        public void onSearchSubmitted(String searchString) {
          mAppService.sendEventToABRP(ABRPEvents.SEARCH, Arrays.asList(searchString));
        }
      };
    if (mItemList == null) {
      return new SearchTemplate.Builder(searchCallback)
              .setShowKeyboardByDefault(false)
              .setHeaderAction(Action.BACK)
              .setLoading(true)
              .build();
    }
    else {
      return new SearchTemplate.Builder(searchCallback)
              .setHeaderAction(Action.BACK)
              .setShowKeyboardByDefault(false)
              .setItemList(mItemList)
              .setSearchHint(Translations.getText("search"))
              .build();
    }
  }

  /**
   * History entries carry "text", "latitude" and "longitude" keys rather than a position array.
   * Rows are capped like search results, and each gets a history icon plus place metadata built
   * from the same coordinates.
   */
  private ItemList getHistory(ReadableArray suggestion) {
    ItemList.Builder builder = new ItemList.Builder();
    for (int i = 0; i < Math.min(suggestion.size(), Utils.getMaxContentSize(getCarContext(), 0)); i++) {
      ReadableMap place = suggestion.getMap(i);
      String title = place.getString("text");
      double latitude = place.getDouble("latitude");
      double longitude = place.getDouble("longitude");
      // With a null address, calculateRoute labels the destination with the title alone.
      PlaceInfo arrival = new PlaceInfo(title, null, Point.fromLngLat(longitude, latitude));
      builder.addItem(
              new Row.Builder()
                      .setTitle(title)
                      .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_history_24)).build())
                      .setOnClickListener(() -> calculateRoute(arrival))
                      .setMetadata(
                              new Metadata.Builder()
                                      .setPlace(
                                              new Place.Builder(
                                                      CarLocation.create(latitude, longitude))
                                                      .build())
                                      .build())
                      .build());
    }
    return builder.build();
  }

  public void setSuggestion(ReadableArray suggestion) {
    ItemList.Builder itemListBuilder = new ItemList.Builder();
    if (suggestion != null) {
      // Unlike SearchResultsScreen, a null or empty array here yields an empty list instead of
      // popping, and a single hit is listed rather than routed.
      for (int i = 0; i < Math.min(suggestion.size(), Utils.getMaxContentSize(getCarContext(), 0)); i++) {
        ReadableMap place = suggestion.getMap(i);
        ReadableArray positionList = place.getArray("position");
        String title = place.getString("title");
        String vicinity = place.getString("vicinity");
        boolean isCharger = place.hasKey("is_charger") && place.getBoolean("is_charger");
        PlaceInfo arrival = new PlaceInfo(title, vicinity,
                Point.fromLngLat(positionList.getDouble(1), positionList.getDouble(0)));
        if (place.hasKey("id")) {
          arrival.setId(place.getDouble("id"));
        }

        Row.Builder rowBuilder = new Row.Builder()
                .setTitle(title)
                .setOnClickListener(() -> calculateRoute(arrival));
        if (vicinity != null) {
          // Newlines are flattened so a multi-line vicinity fits one text line: "1 Main St\nTown"
          // becomes "1 Main St, Town".
          rowBuilder.addText(vicinity.replace("\n", ", "));
        }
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
    }
    mItemList = itemListBuilder.build();
    invalidate();
  }

  /**
   * Replaces whatever list is current, including earlier search results.
   */
  public void updateSearchHistory(ReadableArray suggestion) {
    mItemList = getHistory(suggestion);
    invalidate();
  }
}
