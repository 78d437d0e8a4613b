/*
 * Offers a one-to-five star choice as a grid of five tappable items. Tapping an item sets that
 * number as the screen result and finishes, so whoever pushed the screen receives it. Leaving with
 * the back action returns a null result.
 */
package com.zalnenex.abrpapp.auto.screens;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.GridItem;
import androidx.car.app.model.GridTemplate;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;

import com.zalnenex.abrpapp.R;

/**
 * Holds only the header title; the star items are rebuilt on every template request.
 */
public class RatingScreen extends Screen {
  private final String title;

  public RatingScreen(CarContext carContext, String title) {
    super(carContext);

    this.title = title;
  }

  @NonNull @Override public Template onGetTemplate() {
    // Clears any earlier result on each rebuild, so the result is null unless a star is tapped. A
    // star's value is not lost to a later rebuild, because finish is called right after it is set.
    setResult(null);
    // The five items differ only in their title and the number they return; all of them use the
    // same star icon resource, drawn as an icon image.
    final ItemList starList = new ItemList.Builder()
      .addItem(
              new GridItem.Builder()
                      .setTitle("1")
                      .setImage(
                              new CarIcon.Builder(
                                      IconCompat.createWithResource(
                                              getCarContext(),
                                              R.drawable.ic_star_rating
                                      )
                              ).build(),
                              GridItem.IMAGE_TYPE_ICON
                      )
                      .setOnClickListener(() -> {
                        // The result has to be set before finish, because the value is read when
                        // the screen is popped.
                        setResult(1);
                        finish();
                      })
                      .build()
      )
      .addItem(
              new GridItem.Builder()
                      .setTitle("2")
                      .setImage(
                              new CarIcon.Builder(
                                      IconCompat.createWithResource(
                                              getCarContext(),
                                              R.drawable.ic_star_rating
                                      )
                              ).build(),
                              GridItem.IMAGE_TYPE_ICON
                      )
                      .setOnClickListener(() -> {
                        // Same pattern as the first item, with the value 2.
                        setResult(2);
                        finish();
                      })
                      .build()
      )
      .addItem(
              new GridItem.Builder()
                      .setTitle("3")
                      .setImage(
                              new CarIcon.Builder(
                                      IconCompat.createWithResource(
                                              getCarContext(),
                                              R.drawable.ic_star_rating
                                      )
                              ).build(),
                              GridItem.IMAGE_TYPE_ICON
                      )
                      .setOnClickListener(() -> {
                        // Same pattern, with the value 3.
                        setResult(3);
                        finish();
                      })
                      .build()
      )
      .addItem(
              new GridItem.Builder()
                      .setTitle("4")
                      .setImage(
                              new CarIcon.Builder(
                                      IconCompat.createWithResource(
                                              getCarContext(),
                                              R.drawable.ic_star_rating
                                      )
                              ).build(),
                              GridItem.IMAGE_TYPE_ICON
                      )
                      .setOnClickListener(() -> {
                        // Same pattern, with the value 4.
                        setResult(4);
                        finish();
                      })
                      .build()
      )
      .addItem(
              new GridItem.Builder()
                      .setTitle("5")
                      .setImage(
                              new CarIcon.Builder(
                                      IconCompat.createWithResource(
                                              getCarContext(),
                                              R.drawable.ic_star_rating
                                      )
                              ).build(),
                              GridItem.IMAGE_TYPE_ICON
                      )
                      .setOnClickListener(() -> {
                        // Same pattern, with the highest value, 5.
                        setResult(5);
                        finish();
                      })
                      .build()
      )
      .build();

    // Puts the five stars in one grid list under the title, with a back action that leaves the
    // result null.
    return new GridTemplate.Builder()
            .setTitle(title)
            .setHeaderAction(Action.BACK)
            .setSingleList(starList)
            .build();
  }
}
