package com.facebook.react;

import android.app.Application;

import com.jalderix.nitro.NitroModulesPackage;
import com.jalderix.nitro.nitrogeolocation.NitroGeolocationPackage;
import com.jalderix.nitro.swe.zalnenex.livenotification.LiveNotificationPackage;
import nl.solretia.perfstats.PerformanceStatsPackage;

import java.util.ArrayList;
import java.util.Arrays;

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
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new NitroModulesPackage(),
      new LiveNotificationPackage(),
      new NitroGeolocationPackage(),
      new PerformanceStatsPackage()
    ));
  }
}
