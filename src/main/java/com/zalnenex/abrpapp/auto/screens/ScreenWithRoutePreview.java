/*
 * Base for car-app screens that send a chosen destination or saved itinerary to the app service as
 * an ABRPEvents.PLAN event and then close. Subclasses share the map renderer and the app service.
 * The constructor sets the screen result to false, and each calculateRoute overload sets it to
 * true before finish, so the screen that pushed this one gets true only when a plan was sent.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;

import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.ABRPEvents;
import com.zalnenex.abrpapp.auto.model.PlaceInfo;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ScreenWithRoutePreview extends Screen {
  private static final String TAG = ScreenWithRoutePreview.class.getSimpleName();
  protected final ABRPCarAppService mAppService;
  private final MapRenderer mMapRenderer;

  /**
   * getIdentifier returns 0 when this package has no drawable with that name, so callers check for
   * 0 before building an icon.
   */
  protected int getIconByName(String iconName) {
    return getCarContext().getResources().getIdentifier(iconName,
            "drawable", getCarContext().getPackageName());
  }

  public ScreenWithRoutePreview(@NonNull CarContext carContext,
                                @NonNull MapRenderer mapRenderer,
                                ABRPCarAppService appService) {
    super(carContext);
    mMapRenderer = mapRenderer;
    mAppService = appService;
    // A back press without choosing a place leaves this false as the result.
    setResult(false);
  }

  public MapRenderer getMapRenderer() {
    return mMapRenderer;
  }

  protected void calculateRoute(PlaceInfo placeInfo) {
    Log.d(TAG, "calculateRoute");
    String title = placeInfo.getName();
    String additionalTitle = placeInfo.getDisplayAddress();
    // The slots are fixed: a "destination" tag, the label, latitude, longitude, then the ID. For
    // example, name "Depot" with address "Main St" gives the label "Depot, Main St", and a null
    // address gives just "Depot".
    List<Object> args = new ArrayList<>();
    args.add("destination");
    args.add(title + ((additionalTitle != null) ? ", " + additionalTitle : ""));
    if (placeInfo.getPosition() != null) {
      args.add(placeInfo.getPosition().latitude());
      args.add(placeInfo.getPosition().longitude());
    }
    else {
      // Two nulls keep the ID at index 4 when there is no position.
      args.add(null);
      args.add(null);
    }
    args.add(placeInfo.getID());
    mAppService.sendEventToABRP(ABRPEvents.PLAN, args);
    setResult(true);
    finish();
  }

  protected void calculateRoute(String itineraryID) {
    Log.d(TAG, "calculateRoute");
    // The "plan_uuid" tag, a null label slot, then the itinerary ID.
    mAppService.sendEventToABRP(ABRPEvents.PLAN, Arrays.asList(new String[]{"plan_uuid", null, itineraryID}));
    setResult(true);
    finish();
  }
}
