/*
 * Lists saved places as tappable rows in a navigation place list, and a tap asks the inherited
 * route-preview logic to calculate a route there. Favorites arrive from outside through
 * updateFavorites, which stores the array and invalidates the screen so the host calls
 * onGetTemplate again. Until the first update the screen shows a loading list. Each favorite map
 * must carry name, icon, lat, lon, distance and units.
 */
package com.zalnenex.abrpapp.auto.screens;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.PlaceListNavigationTemplate;
import androidx.core.graphics.drawable.IconCompat;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalnenex.abrpapp.R;
import com.zalnenex.abrpapp.Translations;
import com.zalnenex.abrpapp.Utils;
import com.zalnenex.abrpapp.auto.ABRPCarAppService;
import com.zalnenex.abrpapp.auto.model.PlaceInfo;
import com.zalnenex.abrpapp.auto.renderer.MapRenderer;
import com.mapbox.geojson.Point;

public final class FavoritesScreen extends ScreenWithRoutePreview {

    private static final String TAG = FavoritesScreen.class.getSimpleName();

    /**
     * Null until updateFavorites first runs, and null is what selects the loading template.
     */
    private ReadableArray mFavorites;

    public FavoritesScreen(CarContext carContext, @NonNull MapRenderer mapRenderer, ABRPCarAppService service) {
        super(carContext, mapRenderer, service);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Log.i(TAG, "In FavoritesScreen.getTemplate()");
        final ItemList.Builder itemListBuilder = new ItemList.Builder();

        // Returns before any entry is read, with a loading list and no items.
        if (mFavorites == null) {
            return new PlaceListNavigationTemplate.Builder()
                    .setTitle(Translations.getText("favourites"))
                    .setLoading(true)
                    .setHeaderAction(Action.BACK)
                    .build();
        }

        // Rows are capped at the smaller of the array size and the limit from
        // Utils.getMaxContentSize, so favorites past that limit are not shown.
        for (int i = 0; i < Math.min(mFavorites.size(), Utils.getMaxContentSize(getCarContext(), 0)); i++) {
            ReadableMap fav = mFavorites.getMap(i);
            String name = fav.getString("name");
            String icon = fav.getString("icon");
            double lat = fav.getDouble("lat");
            double lon = fav.getDouble("lon");
            double distance = fav.getDouble("distance");
            String units = fav.getString("units");

            PlaceInfo place = new PlaceInfo(name, null, Point.fromLngLat(lon, lat));

            // Icon lookup tries three names in order, treating 0 as no match. For icon
            // "star-outline" the first try is "favorite_star": the dash becomes an underscore to
            // give "star_outline", and "_outline" is then removed. The second try is
            // "star-outline" lower-cased, and the last fallback is the heart drawable.
            int iconId = getIconByName("favorite_" + icon.replace("-", "_").replace("_outline", ""));
            if (iconId == 0) {
                iconId = getIconByName(icon.toLowerCase());
            }
            if (iconId == 0) {
                iconId = R.drawable.favorite_heart;
            }
            CarIcon iconCar = new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), iconId)).build();
            // The DistanceSpan needs a character to sit on, so the text is a single space and the
            // span covers exactly that character, from 0 to 1.
            final SpannableString distanceSpan = new SpannableString(" ");
            distanceSpan.setSpan(DistanceSpan.create(Utils.getDistance(distance, units)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            itemListBuilder.addItem(new Row.Builder()
                    .setTitle(name)
                    .setImage(iconCar)
                    .addText(distanceSpan)
                    .setOnClickListener(() -> calculateRoute(place))
                    .setMetadata(new Metadata.Builder()
                            .setPlace(new Place.Builder(CarLocation.create(lat, lon))
                                    .build())
                            .build())
                    .build());
        }

        return new PlaceListNavigationTemplate.Builder()
                .setItemList(itemListBuilder.build())
                .setTitle(Translations.getText("favourites"))
                .setHeaderAction(Action.BACK)
                .build();
    }

    /**
     * Replaces the whole list rather than merging into it, and invalidate makes the host request a
     * fresh template.
     */
    public void updateFavorites(ReadableArray favorites) {
        this.mFavorites = favorites;
        invalidate();
    }
}
