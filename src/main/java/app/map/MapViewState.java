/*
 * Holds an immutable set of user-location display flags plus a scale, compared by value. copy
 * builds a changed instance, using a bit mask to choose which arguments to ignore.
 * isLocationEnabled reports whether the location is shown or followed.
 */
package app.map;

import com.google.android.gms.internal.measurement.t1_2;

import hashing.HashCombiner;

public final class MapViewState {
   public final boolean followUserLocation;
   public final boolean nativeUserLocation;
   public final boolean pulsing;
   public final double scale;
   public final boolean showUserLocation;

   public MapViewState(boolean showUserLocation, boolean followUserLocation, boolean pulsing, double scale, boolean nativeUserLocation) {
      this.showUserLocation = showUserLocation;
      this.followUserLocation = followUserLocation;
      this.pulsing = pulsing;
      this.scale = scale;
      this.nativeUserLocation = nativeUserLocation;
   }

   /**
    * Each set mask bit keeps the old value instead of the argument: 1 for showUserLocation, 2 for
    * followUserLocation and 512 for nativeUserLocation. pulsing and scale are always kept. For
    * example, mask 3 with nativeUserLocation true changes only that flag.
    */
   public static MapViewState copy(MapViewState state, boolean showUserLocation, boolean followUserLocation, boolean nativeUserLocation, int mask) {
      if ((mask & 1) != 0) {
         showUserLocation = state.showUserLocation;
      }

      if ((mask & 2) != 0) {
         followUserLocation = state.followUserLocation;
      }

      boolean pulsing = state.pulsing;
      double scale = state.scale;
      if ((mask & 512) != 0) {
         nativeUserLocation = state.nativeUserLocation;
      }

      return new MapViewState(showUserLocation, followUserLocation, pulsing, scale, nativeUserLocation);
   }

   public final boolean isLocationEnabled() {
      // True if either flag is set, so show false with follow true gives true.
      return this.showUserLocation || this.followUserLocation;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MapViewState)) {
         return false;
      } else {
         MapViewState state = (MapViewState)other;
         if (this.showUserLocation != state.showUserLocation) {
            return false;
         } else if (this.followUserLocation != state.followUserLocation) {
            return false;
         } else if (this.pulsing != state.pulsing) {
            return false;
         } else if (Double.compare(this.scale, state.scale) != 0) {
            return false;
         } else {
            return this.nativeUserLocation == state.nativeUserLocation;
         }
      }
   }

   @Override
   public int hashCode() {
      int hash = t1_2.f(
               HashCombiner.combine(
                  HashCombiner.combine(Boolean.hashCode(this.showUserLocation) * 31, 887503681, this.followUserLocation),
                  31,
                  this.pulsing
               ),
               this.scale,
               31
            );
      return Boolean.hashCode(this.nativeUserLocation) + hash;
   }

   @Override
   public String toString() {
      // Prints fixed null placeholders for several fields that this class does not store.
      return "State(showUserLocation="
            + this.showUserLocation
            + ", followUserLocation="
            + this.followUserLocation
            + ", tintColor=null, bearingImage=null, topImage=null, shadowImage=null, puckBearingSource=null, pulsing="
            + this.pulsing
            + ", scale="
            + this.scale
            + ", nativeUserLocation="
            + this.nativeUserLocation
            + ")";
   }
}
