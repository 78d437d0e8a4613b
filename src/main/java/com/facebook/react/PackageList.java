package com.facebook.react;

import android.app.Application;

import java.util.ArrayList;

/**
 * The packages that autolinking finds among the app's npm dependencies; a normal build writes this
 * file. The packages added by hand are added in MainApplication.
 */
public class PackageList {
  private final Application application;

  public PackageList(Application application) {
    this.application = application;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
